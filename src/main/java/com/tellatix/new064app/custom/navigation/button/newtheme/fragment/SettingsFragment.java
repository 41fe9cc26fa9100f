package com.tellatix.new064app.custom.navigation.button.newtheme.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.f;

import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;

public class SettingsFragment extends f {
    public SharedPreferences prefs;
    public static String MORE_APPS_JSON_PATH = "json/more_app.json";

    @Override
    public void r() {
        // initAds() runs again on each r() call for as long as no interstitial is loaded.
        super.r();
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().initAds();
        }
    }

    @Override
    public void a(Bundle bundle, String s) {
        d(R.xml.preferences);
        // Same "app" file, in mode 0 (private), that the preference rows read and write.
        prefs = k().getSharedPreferences("app", 0);
    }
}
