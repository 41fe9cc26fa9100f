/*
 * A preference row that opens IconSelectionActivity when its llChooseIcon layout is tapped. The
 * tap first asks MainApplication to show an interstitial. If none is shown the activity starts at
 * once; otherwise a listener on the shared interstitialAd starts it after the ad closes, once the
 * ad fields are reset and ads are loaded again.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.IconSelectionActivity;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.MainActivity;

public class ChooseIconPreference extends Preference {
    Context context;
    /**
     * The "app" file is opened when the row is built, and nothing in this class reads it.
     */
    SharedPreferences prefs;

    public ChooseIconPreference(Context context, AttributeSet attrs) {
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
        // The listener goes on the llChooseIcon layout, so only that area of the row responds to
        // taps.
        LinearLayout llChooseIcon = (LinearLayout) holder.findViewById(R.id.llChooseIcon);

        llChooseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon selection opens at once when no interstitial can be shown. Otherwise it
                // opens only from the listener's onAdClosed(). MainActivity.instance must be set.
                if (!MainApplication.getInstance().showInterstitialAd()) {
                    Intent intent = new Intent(MainActivity.instance, IconSelectionActivity.class);
                    MainActivity.instance.startActivity(intent);
                } else {
                    MainApplication.getInstance().interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The listener, the shown interstitial and its ad request are cleared
                            // before initAds() runs again.
                            MainApplication.getInstance().interstitialAd.setAdListener(null);
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().adRequest = null;
                            MainApplication.getInstance().initAds();

                            // Started through MainActivity.instance rather than this preference's
                            // own context, just as in the branch with no ad.
                            Intent intent = new Intent(MainActivity.instance, IconSelectionActivity.class);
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
