package com.tellatix.new064app.custom.navigation.button.newtheme.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    public SharedPreferences prefs;
    public static String MORE_APPS_JSON_PATH = "json/more_app.json";

    @Override
    public void onResume() {
        // initAds() runs again on each onResume() call for as long as no interstitial is loaded.
        super.onResume();
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().initAds();
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.preferences);
        // Same "app" file that the preference rows read and write.
        prefs = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
