/*
 * Shows two instruction images and closes on the back arrow or the back key. Glide loads new_img1
 * into the ivHide view and new_img2 into ivShow. onResume asks MainApplication to load an
 * interstitial when none is loaded, and onBackPressed tries to show it before the screen finishes.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;

public class HowToUseActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_how_to_use);
        ImageView image1 =  findViewById(R.id.ivShow);
        // Only this view is given the click listener, so onClick needs to check for no other view.
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // Glide.with(this) ties both loads to this activity's lifecycle, so they stop when the
        // activity is destroyed.
        Glide.with(this).load( R.drawable.new_img1).into((ImageView) findViewById(R.id.ivHide));
        Glide.with(this).load( R.drawable.new_img2).into(image1);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps an interstitial loading while the instructions are on screen, so one may be ready
        // when back is pressed.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().initAds();
        }
    }


    /**
     * When showInterstitialAd returns true, finishing is deferred to the listener's onAdClosed() callback.
     * That callback resets the shared ad state and calls initAds before closing.
     */
    @Override
    public void onBackPressed() {


        if (!MainApplication.getInstance().showInterstitialAd()) {
            finish();
        } else {
            MainApplication.getInstance().interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainApplication.getInstance().interstitialAd.setAdListener(null);
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().initAds();
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }

    }
}
