/*
 * Preference row whose ll_use layout opens HowToUseActivity through MainActivity.instance. When
 * the application reports that an interstitial ad was shown, the screen opens only after that ad
 * closes. On close the ad state is reset and reloaded, so the next click has a fresh ad.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.HowToUseActivity;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.MainActivity;

public class HowToUsePreference extends Preference {
    Context context;
    public HowToUsePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    boolean ready = false;
    Handler handler = new Handler();

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        LinearLayout ll_use = (LinearLayout) holder.findViewById(R.id.ll_use);
        ll_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from showInterstitialAd sends the user straight to the screen,
                // with no listener involved.
                if (!MainApplication.getInstance().showInterstitialAd()) {
                    Intent intent = new Intent(MainActivity.instance, HowToUseActivity.class);
                    MainActivity.instance.startActivity(intent);
                } else {
                    // open the screen once the ad is dismissed
                    MainApplication.getInstance().interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The listener is cleared, the ad and request are set to null, and
                            // then initAds is called, so a new ad is requested before the screen
                            // opens.
                            MainApplication.getInstance().interstitialAd.setAdListener(null);
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().adRequest = null;
                            MainApplication.getInstance().initAds();
                            Intent intent = new Intent(MainActivity.instance, HowToUseActivity.class);
                            MainActivity.instance.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("TAG", "fail add==");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("TAG", "without add== " + 0);
                        }
                    });
                }
            }
        });
    }
}
