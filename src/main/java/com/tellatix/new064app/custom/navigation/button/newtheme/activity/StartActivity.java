/*
 * Decides where the user goes after the splash screen. If the accessibility service is already
 * enabled, it opens MainActivity and finishes; otherwise it shows AccessibilityFragment in the
 * flPreference container.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.SelectedColors;
import com.tellatix.new064app.custom.navigation.button.newtheme.gesture.AccessibilityHelper;
import com.tellatix.new064app.custom.navigation.button.newtheme.fragment.AccessibilityFragment;
import com.tellatix.new064app.custom.navigation.button.newtheme.utils.helpers.AdTimingHelper;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate so that MainActivity's exit dialog can finish this screen too; nothing here
     * clears it.
     */
    public static StartActivity instance;

    String tag = "WelcomeActivity";


    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        instance = this;
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // Only the height is refreshed here; the width keeps whatever SplashAdsActivity stored, if
        // it ran.
        SelectedColors.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        if (AccessibilityHelper.isAccessibilityServiceEnabled(this)) {// accessibility service is already enabled

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Both branches open MainActivity with just_enable false; the AdTimingHelper result
            // only decides whether the transition animation is skipped.
            if (AdTimingHelper.canShowAd(preferences, -1, -1)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("just_enable", false);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("just_enable", false);
                startActivity(intent);
            }

            // Finishing right away means this screen is not left underneath MainActivity.
            finish();
        } else {
            // Reached while the service is off, including each time MainActivity's onResume sends
            // the user here.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flPreference, new AccessibilityFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View view) {

        // The back arrow finishes this screen directly, without the exit dialog the other screens
        // use.
        if (view == backButton)
            finish();
    }
}
