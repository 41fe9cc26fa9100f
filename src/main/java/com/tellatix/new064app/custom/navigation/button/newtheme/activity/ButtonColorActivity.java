/*
 * Lets the user pick the navigation button colour from a four-column swatch grid, reusing the
 * layout of the background colour screen with its own title. Each tap parses the swatch string
 * from al_color into an ARGB int. It saves that int as "colorBtn" in the "app" preferences, sets
 * it on the static preview panel of ButtonColorPreference, and stores it in NavigationBarPrefs
 * under buttonColorNameKey. A banner is requested in onCreate, onResume keeps an interstitial
 * loading through MainApplication, and the back key shows that interstitial before finishing.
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
import com.tellatix.new064app.custom.navigation.button.newtheme.adapter.ColorSelectAdapter;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.NavigationBarPrefs;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.SelectedColors;
import com.tellatix.new064app.custom.navigation.button.newtheme.preference.ButtonColorPreference;

public class ButtonColorActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView rv_color;
    /**
     * Swatch strings read from the al_color resource. Click positions from ColorSelectAdapter
     * index straight into this array.
     */
    public String[] al_color;
    /**
     * Assigned in initPreferences during onCreate, before the adapter is set, so every tap finds
     * it non-null.
     */
    SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_preference);
        // Requested first so the ad can load while the grid is built. Any exception is caught
        // inside loadAd, and the rest of onCreate still runs.
        loadAd();
        backButton = findViewById(R.id.iv_back);
        titleView =  findViewById(R.id.tv_title);
        titleView.setText("Button Color");
        backButton.setOnClickListener(this);
        al_color = getApplicationContext().getResources().getStringArray(R.array.al_color);
        rv_color = findViewById(R.id.rv_color_view);
        // Four swatches per row; for example, nine colours would fill two full rows and leave one
        // swatch on a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_color.setLayoutManager(gridLayoutManager);
        initPreferences();

        ColorSelectAdapter colorAdapter = new ColorSelectAdapter(this, al_color);
        rv_color.setAdapter(colorAdapter);
        colorAdapter.setOnColorClickListener(new ColorSelectAdapter.ItemClickListener() {
            @Override
            public void onColorClick(int position,View view) {
                // A null view from the adapter only skips the accessibility announcement; the
                // colour is still stored.
                if (view!=null){
                    // The description carries the parsed int. For example, "#0000FF" becomes
                    // 0xFF0000FF, read out as "colorBtn,-16776961".
                    view.setContentDescription("colorBtn,"+Color.parseColor(al_color[position]));
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                }
                // Saved with apply(), so the value is in memory at once while the disk write
                // happens in the background.
                preferences.edit().putInt("colorBtn", Color.parseColor(al_color[position])).apply();
                SelectedColors.bgColor=Color.parseColor(al_color[position]);
                // Refreshes the static preview panel so the chosen colour is visible without
                // reloading preferences.
                ButtonColorPreference.previewPanel.setColor(  Color.parseColor(al_color[position]));
                // Stores the same int again, under NavigationBarPrefs.buttonColorNameKey,
                // separately from the "colorBtn" key.
                NavigationBarPrefs.saveValue(ButtonColorActivity.this,NavigationBarPrefs.buttonColorNameKey,Color.parseColor(al_color[position]));
            }
        });
    }
    /**
     * Requests a banner for the adView in the layout. The addTestDevice ids make those two devices
     * receive test ads from the SDK.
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

                // A failed load removes the banner from the layout. onAdLoaded() shows it again.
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
     * Opened through the application context, so it is the same "app" file that the other screens
     * read and write.
     */
    private void initPreferences() {
        preferences = getApplicationContext().getSharedPreferences("app",
                MODE_PRIVATE);
    }

    @Override
    public void onClick(View view) {
        // The back image is the only view given this listener, so anything else is ignored.
        if (view==backButton){
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh interstitial when none is loaded, so one can be shown when the user
        // presses back.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().initAds();
        }
    }


    /**
     * When showInterstitialAd returns false, the screen finishes right away. When it returns true,
     * finishing happens only in the listener's onAdClosed() callback. That callback first clears the
     * listener, ad and request, then calls initAds. The other callbacks do not close the screen.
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
