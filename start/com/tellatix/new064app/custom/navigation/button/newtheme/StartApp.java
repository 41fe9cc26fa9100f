/*
 * Runs the app under Robolectric and prints what it shows instead of asserting anything. First
 * comes the launcher activity, with the more-apps list it loads or its logo when no list arrives.
 * Then NavigationBarService is listed as enabled in the accessibility manager and connected. Last,
 * its bar's height, colours, icon theme and button order are printed.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.tellatix.new064app.custom.navigation.button.newtheme.fragment.AccessibilityFragment;
import com.tellatix.new064app.custom.navigation.button.newtheme.service.NavigationBarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, doing the host's part and no more: the launcher
 * activity with the more-apps feed stand-in, and the accessibility service connected. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The fragment's static feed URL is replaced before the launcher is built, so the
        // launcher's request goes to a server on this machine.
        AccessibilityFragment.MORE_APPS_URL = "http://127.0.0.1:8088/more_app/";
        Context app = RuntimeEnvironment.getApplication();

        // The launcher is found from the manifest rather than named; with no launcher entry this
        // returns null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView list = splash.findViewById(R.id.rv_ads);
        // Up to 100 rounds of 100 ms, about 10 s, sleep in real time so the feed request can
        // return, then run posted main-thread work; the loop stops once the list has an adapter or
        // the logo is visible.
        for (int i = 0; i < 100 && list.getAdapter() == null && splash.findViewById(R.id.iv_logo).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(launcher.getSimpleName() + ":");
        if (list.getAdapter() == null) {
            System.out.println("  the logo (no more-apps list)");
        } else {
            // Without a measure and layout pass the list has no children to print; 1080 by 1920 px
            // gives it room to bind them.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  app: " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_app_name)).getText());
            }
        }

        // Android's accessibility system: the service is enabled, then connected.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // setComponentName is hidden from apps, hence the reflection; the accessibility manager
        // then reports the service as enabled.
        ReflectionHelpers.callInstanceMethod(info, "setComponentName",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, new ComponentName(app, NavigationBarService.class)));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(info));
        NavigationBarService service = Robolectric.setupService(NavigationBarService.class);
        // onServiceConnected is protected, so it is called through reflection, as in the tests.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");

        View bar = ReflectionHelpers.getField(service, "mainLayout");
        SharedPreferences prefs = app.getSharedPreferences("app", 0);
        System.out.println("NavigationBarService's bar:");
        // colorBtn is printed from preferences with white as the default, so a bar whose colour
        // was never stored prints ffffffff; the background is read from the view itself.
        System.out.println("  height " + bar.getLayoutParams().height + " px, background #"
                + Integer.toHexString(((ColorDrawable) bar.getBackground()).getColor())
                + ", buttons #" + Integer.toHexString(prefs.getInt("colorBtn", 0xffffffff))
                + ", icon theme " + prefs.getInt("isIcon", 0));
        StringBuilder buttons = new StringBuilder("  buttons:");
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            // Resource entry names of the children in child order show the button order, such as
            // vRecent first when reversed.
            buttons.append(' ').append(app.getResources().getResourceEntryName(((ViewGroup) bar).getChildAt(i).getId()));
        }
        System.out.println(buttons);
    }
}
