/*
 * Shows two instruction images and a button that sends the user to the system accessibility
 * settings, and starts CheckPermissionService each time its view is built. On a tap,
 * MainApplication is asked to show an interstitial ad. If none is shown, settings open straight
 * away. Otherwise a listener is put on the shared interstitialAd, and once the ad closes it resets
 * the app's ad fields, reloads ads and then opens settings. Both paths fall back to the general
 * settings screen when the accessibility screen cannot be started.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.service.CheckPermissionService;

public class AccessibilityFragment extends Fragment {
    public static String MORE_APPS_URL = "http://moreapps.example/more_app/";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_enable_accessibility, viewGroup, false);

        ImageView imageView1 = (ImageView) view.findViewById(R.id.ivStep1);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.ivStep2);

        // Glide takes the drawable resource ids, decodes the images off the main thread and sets
        // them into the two step views.
        Glide.with(getActivity()).load(Integer.valueOf(R.drawable.instruction_1)).into(imageView1);
        Glide.with(getActivity()).load(Integer.valueOf(R.drawable.instruction_2)).into(imageView2);

        view.findViewById(R.id.btnGoToSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no interstitial to show, settings open at once. Otherwise they open only
                // from the listener's onAdClosed() callback.
                if (!MainApplication.getInstance().showInterstitialAd()) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK starts the settings screen as a task of its own
                        // instead of inside this app's task.
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AccessibilityFragment.this.startActivity(intent);

                    } catch (Exception e) {
                        // Used when starting the accessibility screen throws, for example when no
                        // activity handles that action, so the user still reaches the general
                        // settings screen.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AccessibilityFragment.this.startActivity(intent);
                    }
                } else {
                    // The listener is set only after showInterstitialAd() has returned true, so it
                    // acts on the ad that is already showing.
                    MainApplication.getInstance().interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The listener, the shown interstitial and its ad request are all
                            // cleared before initAds() runs, so the closed ad is not kept in
                            // MainApplication's fields.
                            MainApplication.getInstance().interstitialAd.setAdListener(null);
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().adRequest = null;
                            MainApplication.getInstance().initAds();

                            try {
                                // Same launch and fallback as the branch with no ad, now run only
                                // after the ad has been dismissed.
                                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AccessibilityFragment.this.startActivity(intent);

                            } catch (Exception e) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AccessibilityFragment.this.startActivity(intent);
                            }
                        }

                        // onAdFailedToLoad(int) and onAdLoaded() only call super, so no settings screen
                        // opens on those callbacks.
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

        // Runs on every onCreateView, whatever the button does, so the service is started again
        // each time the view is rebuilt.
        getActivity().startService(new Intent(getActivity(), CheckPermissionService.class));
        return view;
    }
}
