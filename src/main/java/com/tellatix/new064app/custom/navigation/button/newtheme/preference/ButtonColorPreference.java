/*
 * A preference row that previews the navigation bar button color and opens ButtonColorActivity
 * when tapped. On each bind it reads the color saved through NavigationBarPrefs under
 * buttonColorNameKey. A non-zero color is copied to "colorBtn" in the "app" file and shown, and
 * zero shows white instead. The tap goes through the same interstitial step as the other rows, so
 * the activity opens at once or after the ad closes. MainActivity.instance supplies the context
 * for reading and launching and must be set before the row binds.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jrummyapps.android.colorpicker.ColorPanelView;
import com.google.android.gms.ads.AdListener;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.ButtonColorActivity;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.MainActivity;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.NavigationBarPrefs;

public class ButtonColorPreference extends Preference {
    /**
     * Static, so it always points at the panel from the latest bind and is shared by every
     * instance.
     */
    public static ColorPanelView previewPanel;
    /**
     * Static as well; it is the cpv_my_lout layout that takes the tap, replaced on each bind.
     */
    public static LinearLayout colorLayout;
    Context context;
    SharedPreferences prefs;

    public ButtonColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPrefs(attrs);
    }

    private void initPrefs(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        previewPanel = (ColorPanelView) holder.findViewById(R.id.cpv_preference_preview_color_panel);
        colorLayout = (LinearLayout) holder.findViewById(R.id.cpv_my_lout);
        // Zero means no saved color, since loadValue() returns 0 for a missing key; a saved fully
        // transparent black, whose int is also 0, is handled the same way.
        if(NavigationBarPrefs.loadValue(MainActivity.instance, NavigationBarPrefs.buttonColorNameKey) != 0) {
            // For example, a saved opaque blue 0xFF0000FF is written to "colorBtn" and also shown
            // in the panel.
            prefs.edit().putInt("colorBtn", NavigationBarPrefs.loadValue(MainActivity.instance, NavigationBarPrefs.buttonColorNameKey)).apply();
            previewPanel.setColor(NavigationBarPrefs.loadValue(MainActivity.instance, NavigationBarPrefs.buttonColorNameKey));
        } else {
            prefs.getInt("colorBtn", -1);
            // With no saved color the panel shows white, and "colorBtn" is not written.
            previewPanel.setColor(Color.WHITE);
        }

        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the color screen at once when no interstitial can be shown. Otherwise it
                // opens only from the listener's onAdClosed(), after the ad fields are cleared and
                // initAds() runs.
                if (!MainApplication.getInstance().showInterstitialAd()) {
                    // Started through MainActivity.instance rather than this preference's own
                    // context.
                    Intent intent = new Intent(MainActivity.instance, ButtonColorActivity.class);
                    MainActivity.instance.startActivity(intent);
                } else {
                    MainApplication.getInstance().interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Clears the listener, the spent interstitial and its request, then
                            // calls initAds() before the color screen starts.
                            MainApplication.getInstance().interstitialAd.setAdListener(null);
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().adRequest = null;
                            MainApplication.getInstance().initAds();
                            Intent intent = new Intent(MainActivity.instance, ButtonColorActivity.class);
                            MainActivity.instance.startActivity(intent);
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
        });
    }
}
