/*
 * Lets the user pick a navigation bar background colour from a four-column grid of swatches built
 * from the al_color string array. A tap parses the tapped swatch's string into an ARGB int. It
 * then writes that int to the "colorBg" key in the "app" SharedPreferences, to
 * SelectedColors.bgColor, to the preview panel held statically by BackgroundColorPreference, and
 * to NavigationBarPrefs under bgColorNameKey. A banner is requested in onCreate. onResume asks
 * MainApplication to load an interstitial when none is loaded, and the back key goes through that
 * interstitial before the screen finishes.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.adapter.ColorSwatchAdapter;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.NavigationBarPrefs;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.SelectedColors;
import com.tellatix.new064app.custom.navigation.button.newtheme.preference.BackgroundColorPreference;

public class BackGroundColorActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private RecyclerView rv_color;
    /**
     * Colour strings in the form Color.parseColor accepts. The adapter and the click handler index
     * this same array, so a swatch position maps directly to an entry.
     */
    public String[] al_color;
    /**
     * Opened by initPreferences inside onCreate, before the adapter is attached, so it is set
     * before any tap can write through it.
     */
    SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_preference);
       // Runs before the views are looked up. loadAd finds the banner itself and catches any
       // failure, so a missing or failing banner does not stop the screen from opening.
       loadAd();
        backButton =  findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView =  findViewById(R.id.tv_title);
        titleView.setText("Background Color");
        al_color = getApplicationContext().getResources().getStringArray(R.array.al_color);
        rv_color = findViewById(R.id.rv_color_view);
        // Four columns per row: for example, ten colours would give rows of four, four and two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_color.setLayoutManager(gridLayoutManager);
        initPreferences();
        ColorSwatchAdapter colorAdapter = new ColorSwatchAdapter(this, al_color);
        rv_color.setAdapter(colorAdapter);
        colorAdapter.setOnColorClickListener(new ColorSwatchAdapter.ItemClickListener() {
            @Override
            public void onColorClick(int position,View view) {
                // When the adapter passes a null view, the announcement is skipped but the colour
                // is still saved below.
                if (view!=null){
                    // Announces the parsed int rather than the string. For example, "#FF0000"
                    // parses to 0xFFFF0000, and the description reads "colorBg,-65536".
                    view.setContentDescription("colorBg,"+Color.parseColor(al_color[position]));
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so other readers of the "app" file see the new value immediately.
                preferences.edit().putInt("colorBg", Color.parseColor(al_color[position])).apply();
                SelectedColors.bgColor=Color.parseColor(al_color[position]);
                // Pushes the new colour to the static preview panel so it shows the choice without
                // rereading preferences.
                BackgroundColorPreference.previewPanel.setColor(  Color.parseColor(al_color[position]));
                // Stores the same int a second time, under NavigationBarPrefs.bgColorNameKey,
                // separately from the "colorBg" key above.
                NavigationBarPrefs.saveValue(BackGroundColorActivity.this,NavigationBarPrefs.bgColorNameKey,Color.parseColor(al_color[position]));
            }
        });
    }
    /**
     * Requests a banner for the adView in the layout. The two addTestDevice ids make the ads SDK
     * serve test ads to those devices.
     */
    private void loadAd(){
        try {
            final AdView adView=(AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("64E5F933A52273E3CF6C3300EE324737")
                    .addTestDevice("04FCB4E147BFCAF8ED53B72E3F1CB0E7")
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                // A failed load hides the banner so it takes no space. onAdLoaded() makes it visible again.
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context, so this is the same "app" file that other screens open by that
     * name.
     */
    private void initPreferences() {
        preferences = getApplicationContext().getSharedPreferences("app",
                MODE_PRIVATE);
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so other views never reach here.
        if (view==backButton){
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps an interstitial loading while this screen is visible, so one may be ready when
        // back is pressed.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().initAds();
        }
    }


    /**
     * If showInterstitialAd returns false, the screen closes at once. Otherwise closing waits for
     * the listener's onAdClosed() callback. That callback detaches the listener, nulls the ad and request,
     * calls initAds again and only then finishes. The other two callbacks leave the screen open.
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
