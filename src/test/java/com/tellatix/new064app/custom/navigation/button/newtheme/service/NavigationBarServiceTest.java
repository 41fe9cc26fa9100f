/*
 * Robolectric tests of NavigationBarService at density 2, driving it the way the system would.
 * connect() builds the service and calls its onServiceConnected. announce() sends
 * TYPE_ANNOUNCEMENT events whose content description is a "key,value" pair, and touch() feeds
 * motion events to the service's onTouch for the bar layout. Views are read from the service's
 * fields by name, and settings from the "app" preferences it writes. Time only moves when idle()
 * advances the main looper, which is how swipe and auto-hide delays are stepped through.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Density 2, so the full 32 dp bar is 64 px and the 8 dp strip is 16 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NavigationBarServiceTest {

    /**
     * Same file the service keeps its settings in; Robolectric gives each test a fresh
     * application, so every test starts with no stored keys.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app", 0);
    private NavigationBarService service;

    private void connect() {
        service = Robolectric.setupService(NavigationBarService.class);
        // onServiceConnected is protected in AccessibilityService, so it is called through
        // reflection.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        idle(0);
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs whatever comes due; with 0 it only runs
        // tasks already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends View> T field(String name) {
        return ReflectionHelpers.getField(service, name);
    }

    private void announce(String pkg, String message) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(pkg);
        event.setContentDescription(message);
        service.onAccessibilityEvent(event);
        idle(0);
    }

    private void announce(String message) {
        announce(RuntimeEnvironment.getApplication().getPackageName(), message);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Every touch goes to the bar layout's listener rather than to a button, so the service
        // has to work out the button from the coordinates.
        service.onTouch(field("mainLayout"), event);
        event.recycle();
    }

    private void tap(View button) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // Screen position plus half the size gives the centre; a button at x 0 and 64 px wide is
        // tapped at x 32.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(0);
    }

    /** Checks the bar before the finger lifts, so a release can't stand in for the swipe. */
    private void swipe(float fromY, float toY, boolean shown) {
        touch(MotionEvent.ACTION_DOWN, 100, fromY);
        touch(MotionEvent.ACTION_MOVE, 100, toY);
        // A second passes while the finger is still down, so any delayed hide or show has run
        // before the check.
        idle(1000);
        assertEquals(shown, field("backButton").isShown());
        touch(MotionEvent.ACTION_UP, 100, toY);
        idle(1000);
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void connectedDrawsTheBarFromStoredSettings() {
        // sbHeight 50 gives a 32 px bar, half the 64 px full height, and isIcon 2 picks the
        // ic_back5 to ic_back7 set.
        prefs.edit().putInt("sbHeight", 50).putInt("colorBg", 0xff112233).putInt("colorBtn", 0xffff0000)
                .putInt("isIcon", 2).putBoolean("isReverseBtn", true).commit();
        connect();

        ViewGroup bar = field("mainLayout");
        assertTrue(bar.isShown());
        assertEquals(32, bar.getHeight());
        assertEquals(0xff112233, ((ColorDrawable) bar.getBackground()).getColor());
        ImageView back = field("backButton");
        // Buttons are tinted by multiplying with colorBtn, so the filter compares equal only with
        // the same colour and mode.
        assertEquals(new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY), back.getColorFilter());
        assertEquals(R.drawable.ic_back5, resId(back));
        assertEquals(R.drawable.ic_back6, resId((ImageView) field("homeButton")));
        assertEquals(R.drawable.ic_back7, resId((ImageView) field("recentButton")));
        assertEquals(R.id.vRecent, bar.getChildAt(0).getId());
    }

    @Test
    public void announcementsApplyAndStoreEachKey() {
        connect();
        announce("sbHeight,50");
        assertEquals(32, field("mainLayout").getLayoutParams().height);
        assertEquals(50, prefs.getInt("sbHeight", 0));

        // -16776961 as a signed int is 0xff0000ff, the value both the background and the stored
        // key must show.
        announce("colorBg,-16776961");
        assertEquals(0xff0000ff, ((ColorDrawable) field("mainLayout").getBackground()).getColor());
        assertEquals(0xff0000ff, prefs.getInt("colorBg", 0));

        announce("colorBtn,-65536");
        PorterDuffColorFilter red = new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY);
        for (String button : Arrays.asList("backButton", "homeButton", "recentButton")) {
            assertEquals(red, ((ImageView) field(button)).getColorFilter());
        }
        assertEquals(0xffff0000, prefs.getInt("colorBtn", 0));

        announce("isIcon,3");
        ImageView back = field("backButton");
        assertEquals(R.drawable.ic_back8, resId(back));
        assertTrue(back.isShown());
        assertEquals(3, prefs.getInt("isIcon", 0));

        announce("switchOn,false");
        // switchOn false hides the whole bar, and true brings the buttons back.
        assertFalse(field("mainLayout").isShown());
        assertFalse(prefs.getBoolean("switchOn", true));
        announce("switchOn,true");
        assertTrue(field("backButton").isShown());
        assertTrue(prefs.getBoolean("switchOn", false));
    }

    @Test
    public void announcementFromAnotherPackageIsIgnored() {
        connect();
        announce("com.example.other", "sbHeight,50");
        // 64 px is the default height, so the event from another package changed nothing and
        // stored nothing.
        assertEquals(64, field("mainLayout").getLayoutParams().height);
        assertFalse(prefs.contains("sbHeight"));
    }

    @Test
    public void touchesPerformGlobalActionsAndHighlightTheButton() {
        connect();
        ImageView back = field("backButton");
        int[] at = new int[2];
        back.getLocationOnScreen(at);
        // A point just inside the back button's top-left corner; the down alone gives it a
        // highlight background and the up clears it.
        touch(MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1);
        assertNotNull(back.getBackground());
        touch(MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1);
        assertNull(back.getBackground());

        tap(field("homeButton"));
        tap(field("recentButton"));
        // The down and up on back count as a tap, so three actions are recorded in tap order.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void reversedLayoutPutsRecentsWhereBackWas() {
        connect();
        announce("isReverseBtn,true");
        assertTrue(prefs.getBoolean("isReverseBtn", false));
        // After the reverse the first child is recents, so tapping it performs only
        // GLOBAL_ACTION_RECENTS.
        tap(((ViewGroup) field("mainLayout")).getChildAt(0));
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void vibratesOnATouchOnlyWhenTurnedOn() {
        connect();
        Vibrator vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        tap(field("backButton"));
        // Vibration is off by default, so a tap leaves the vibrator at 0 ms; once turned on, a tap
        // vibrates for 100 ms.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        announce("isVibrate,true");
        assertTrue(prefs.getBoolean("isVibrate", false));
        tap(field("backButton"));
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void swipeDownHidesAndSwipeUpShowsTheBar() {
        connect();
        // Moving down from y 10 to 60 hides the buttons and leaves a 16 px strip, 8 dp at density
        // 2; moving back up restores 64 px, and neither swipe counts as a button tap.
        swipe(10, 60, false);
        assertFalse(field("backButton").isShown());
        assertEquals(16, field("mainLayout").getHeight());

        swipe(60, 10, true);
        assertTrue(field("backButton").isShown());
        assertEquals(64, field("mainLayout").getHeight());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    @Test
    public void autoHideCollapsesToTheStripAfterThreeSecondsAndATouchRestoresIt() {
        connect();
        announce("isAutoHide,true");
        assertTrue(prefs.getBoolean("isAutoHide", false));
        // At 2.9 s the bar still shows and by 3.9 s it has collapsed, so the delay lies between
        // the two, and the strip's background becomes transparent.
        idle(2900);
        assertTrue(field("backButton").isShown());
        idle(1000);
        assertFalse(field("backButton").isShown());
        assertEquals(16, field("mainLayout").getHeight());
        assertEquals(0, ((ColorDrawable) field("mainLayout").getBackground()).getColor());

        // A touch at y 5 on the strip brings the full bar back without performing any global
        // action.
        touch(MotionEvent.ACTION_DOWN, 100, 5);
        touch(MotionEvent.ACTION_UP, 100, 5);
        idle(0);
        assertTrue(field("backButton").isShown());
        assertEquals(64, field("mainLayout").getHeight());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        announce("isAutoHide,false");
        idle(4000);
        assertTrue(field("backButton").isShown());
        assertFalse(prefs.getBoolean("isAutoHide", true));
    }

    @Test
    public void unbindingDropsAPendingHide() {
        prefs.edit().putBoolean("isAutoHide", true).commit();
        connect();
        // onUnbind must cancel the hide scheduled at connect, or it would fire during the 4 s
        // idle.
        service.onUnbind(new Intent());
        idle(4000);
        assertTrue(field("backButton").isShown());
    }
}
