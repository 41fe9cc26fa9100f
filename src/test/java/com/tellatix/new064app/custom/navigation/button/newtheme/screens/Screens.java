package com.tellatix.new064app.custom.navigation.button.newtheme.screens;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.tellatix.new064app.custom.navigation.button.newtheme.service.NavigationBarService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the service switched on or off in Android's settings, the "app" file, the announcements. */
final class Screens {
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Accessibility is on (so views send events); NavigationBarService is enabled or not. */
    static void service(boolean enabled) {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        ReflectionHelpers.callInstanceMethod(info, "setComponentName", ReflectionHelpers.ClassParameter.from(
                ComponentName.class, new ComponentName(app(), NavigationBarService.class)));
        AccessibilityManager am = (AccessibilityManager) app().getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabled(true);
        shadowOf(am).setEnabledAccessibilityServiceList(
                enabled ? Collections.singletonList(info) : Collections.<AccessibilityServiceInfo>emptyList());
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("app", 0);
    }

    /** The content descriptions of every announcement sent so far, in order. */
    static List<String> said() {
        List<String> out = new ArrayList<>();
        AccessibilityManager am = (AccessibilityManager) app().getSystemService(Context.ACCESSIBILITY_SERVICE);
        for (AccessibilityEvent e : shadowOf(am).getSentAccessibilityEvents()) {
            if (e.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                out.add(String.valueOf(e.getContentDescription()));
            }
        }
        return out;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity started, by any screen or service; it must be the given one. */
    static Intent started(Class<?> activity) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Idles the main looper until the condition holds, 30 s at most. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
