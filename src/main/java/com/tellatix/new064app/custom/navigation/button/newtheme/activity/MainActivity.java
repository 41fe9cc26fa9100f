/*
 * Hosts the main settings screen. onCreate binds the views, opens the "app" preferences and calls
 * setupViews. setupViews loads SettingsFragment, opens the instructions screen when asked, and
 * restores the service toggle from the "switchOn" preference. Flipping the toggle saves the new
 * state and also sends it as a "key,value" content description through an accessibility event;
 * ResetSettingsTask uses the same channel to send a series of default values. Each onResume sends
 * the user to StartActivity while the accessibility service is off. Back and the back arrow open
 * an exit dialog instead of closing the screen.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.github.angads25.toggle.LabeledSwitch;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.gesture.AccessibilityHelper;
import com.tellatix.new064app.custom.navigation.button.newtheme.fragment.SettingsFragment;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.ScreenUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in every onCreate, so it refers to the most recently created screen; nothing in
     * this class sets it back to null.
     */
    public static MainActivity instance;
    private ImageView backButton;

    private LabeledSwitch serviceToggle;
    /**
     * Private "app" preferences file, opened in onCreate before setupViews reads it; the toggle
     * listener and ResetSettingsTask write to it later.
     */
    private SharedPreferences prefs;

    /**
     * Loads the settings fragment and sets up the service on/off toggle
     */
    private void setupViews() {

        // Load settings
        getSupportFragmentManager().beginTransaction().replace(R.id.flPreference, new SettingsFragment()).commit();

        // Only a true "just_enable" extra opens the instructions on top, once: the extra is then
        // removed, so recreating this screen does not open them again. StartActivity always
        // passes false.
        if (getIntent() != null && getIntent().getBooleanExtra("just_enable", false)) {

            // Show usage instructions
            startActivity(new Intent(this, HowToUseActivity.class));
            getIntent().removeExtra("just_enable");

        }

        // On/Off toggle
        serviceToggle = (LabeledSwitch) findViewById(R.id.actionbar_service_toggle);
        // Context.getColor exists only from API 23, so older devices keep the switch's own default
        // colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            serviceToggle.setColorOn(getColor(R.color.switch_color_on));
            serviceToggle.setColorOff(getColor(R.color.switch_color_off));
        }
        // A missing "switchOn" entry counts as on, so a fresh install shows the toggle switched
        // on.
        serviceToggle.setOn(prefs.getBoolean("switchOn", true));
        serviceToggle.setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch toggleableView, boolean isOn) {
                // apply() writes in the background, and this stored value is what the next
                // setupViews restores.
                prefs.edit().putBoolean("switchOn", isOn).apply();
                // The description carries one "key,value" pair, for example "switchOn,false" after
                // switching off, and the announcement event is what delivers it.
                toggleableView.setContentDescription("switchOn," + String.valueOf(isOn));
                toggleableView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });


        // Reset all settings to default
        if (getIntent() != null && getIntent().getBooleanExtra("isReset", false)) {
            // Both the intent extra and the stored "isReset" flag must be true. ResetSettingsTask
            // clears the stored flag, so the reset runs once each time the flag is set, and it
            // waits 200 ms after setup.
            if (prefs.getBoolean("isReset", false))
                new Handler().postDelayed(new ResetSettingsTask(this), 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        prefs = getSharedPreferences("app", MODE_PRIVATE);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        // Must run after prefs is assigned, because setupViews reads the toggle state and the
        // reset flag from it.
        setupViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // While the service is off, StartActivity opens on top on every resume; this screen is not
        // finished and stays below it.
        if (!AccessibilityHelper.isAccessibilityServiceEnabled(this)) {
            startActivity(new Intent(this, StartActivity.class));
        }

        // Ads are requested again on each resume until MainApplication reports an interstitial as
        // loaded.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().initAds();
        }


    }

    @Override
    public void onClick(View view) {
        // The back arrow follows the back-key path, so it also opens the exit dialog rather than
        // closing the screen.
        if (view == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key never closes the screen by itself;
        // only Yes in this dialog does.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_editing);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button rateApp = (Button) dialog.findViewById(R.id.rate_app);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Yes also finishes the recorded StartActivity when there is one, so leaving here
                // does not reveal the welcome screen underneath.
                if (StartActivity.instance != null) {
                    StartActivity.instance.finish();
                }
                MainActivity.this.finish();
            }
        });

        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Tries the store app's market: link first; if no activity handles it,
                // ActivityNotFoundException falls back to the web page for the same package name.
                try {
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                }
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog is 90% of the screen width, e.g. 972 px on a 1080 px screen, and its height
        // wraps the content.
        int w = (int) (ScreenUtils.getScreenWidth() * 0.9);
        window.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Sends the default values to the accessibility service through the toggle's content description
     */
    class ResetSettingsTask implements Runnable {

        final MainActivity activity;

        ResetSettingsTask(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on the main thread 200 ms after setupViews posts it, and it uses the enclosing
         * activity's serviceToggle and prefs.
         */
        @Override
        public void run() {

            // Reset all settings
            serviceToggle.setContentDescription("isAutoHide,false");
            // Each pair is set and then announced before the next one, because the description
            // holds one value at a time and only the announcement sends it.
            serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            serviceToggle.setContentDescription("isVibrate,false");
            serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            // Colors go out as signed ints, so Color.WHITE produces the text "colorBtn,-1".
            serviceToggle.setContentDescription("colorBtn," + Color.WHITE);
            serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            // Color.argb(85, 0, 0, 0) packs alpha 85 over black into 0x55000000, so the text
            // becomes "colorBg,1426063360".
            serviceToggle.setContentDescription("colorBg," + Color.argb(85, 0, 0, 0));
            serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            serviceToggle.setContentDescription("sbHeight,100");
            serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            serviceToggle.setContentDescription("isReverseBtn,false");
            serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            serviceToggle.setContentDescription("isIcon,0");
            // After this last value the stored "isReset" flag is cleared, so a later launch with
            // the isReset extra sends nothing until the flag is set again.
            serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            // Set isReset false
            prefs.edit().putBoolean("isReset", false).apply();
        }
    }


}
