/*
 * Robolectric tests of MainActivity's settings list: the service toggle, the exit dialog, the
 * check boxes, the height seek bar, the help screen and the reset flow. Each test checks what a
 * change writes to the "app" preferences file and the "key,value" announcement it sends. Each test
 * sets the service through Screens before opening MainActivity, because resuming with the service
 * disabled starts StartActivity instead.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.angads25.toggle.LabeledSwitch;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.*;
import com.tellatix.new064app.custom.navigation.button.newtheme.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import static com.tellatix.new064app.custom.navigation.button.newtheme.screens.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6, 7, 11 and 12: MainActivity's settings list, on a screen tall enough to show every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainScreenTest {

    private static MainActivity open(Intent intent) {
        // setup runs create, start and resume, so the service check made on resume has already
        // happened when this returns; a null intent is allowed.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The view carries the "key,value" it announced. */
    private static void announced(View view, String text) {
        assertEquals(text, String.valueOf(view.getContentDescription()));
        assertTrue(text, said().contains(text));
    }

    @Test
    public void switchIsStoredAndAnnouncedAndBackAsksBeforeClosingBothScreens() {
        // StartActivity is opened while the service is off, then the service is turned on so
        // MainActivity stays open; the final assertion shows that leaving through the dialog also
        // finishes that StartActivity.
        service(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        service(true);
        MainActivity main = open(null);
        // With the service enabled, MainActivity starts no other activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flPreference) instanceof SettingsFragment);
        assertNotNull(main.findViewById(R.id.chk_auto));
        assertNotNull(main.findViewById(R.id.ll_reset));

        LabeledSwitch toggle = main.findViewById(R.id.actionbar_service_toggle);
        assertTrue(toggle.isOn());
        // One click turns the toggle off, stores switchOn as false and announces it.
        toggle.performClick();
        assertFalse(prefs().getBoolean("switchOn", true));
        announced(toggle, "switchOn,false");

        // The back icon and the back key both open the exit dialog: No dismisses it, the rate
        // button opens this package's store page without finishing, and Yes finishes.
        main.findViewById(R.id.iv_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(main.isFinishing());
        assertTrue(start.isFinishing());
    }

    /** Each category title shows _8sdp at its pixel size, not scaled once more by the density. */
    @Test
    @Config(qualifiers = "+xhdpi")
    public void categoryTitlesKeepTheirSizeOnADenseScreen() {
        service(true);
        MainActivity main = open(null);
        // getDimension already converts to pixels, so the expected size includes the xhdpi factor
        // of 2 exactly once.
        float size = main.getResources().getDimension(R.dimen._8sdp);
        for (int title : new int[] {R.string.cat_options, R.string.cat_colors, R.string.cat_change_button,
                R.string.cat_size, R.string.cat_help, R.string.cat_reset}) {
            ArrayList<View> found = new ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(found, main.getString(title), View.FIND_VIEWS_WITH_TEXT);
            // The first view found with the title's text is taken as that title.
            assertEquals(main.getString(title), size, ((TextView) found.get(0)).getTextSize(), 0.01f);
        }
    }

    @Test
    public void resumingWithTheServiceDisabledOpensStartActivity() {
        service(false);
        open(null);
        // started() fails unless StartActivity is the next activity started.
        started(StartActivity.class);
    }

    @Test
    public void checkBoxesShowStoredValuesAndStoreAndAnnounceChanges() {
        service(true);
        // The stored values mix true and false, so each box's first state shows it was read, and
        // each click flips exactly one value.
        prefs().edit().putBoolean("isAutoHide", true).putBoolean("isVibrate", false).putBoolean("isReverseBtn", true).apply();
        MainActivity main = open(null);
        CheckBox auto = main.findViewById(R.id.chk_auto);
        CheckBox vibrate = main.findViewById(R.id.chk_vibrate);
        CheckBox swap = main.findViewById(R.id.chk_back_recent);
        assertTrue(auto.isChecked() && !vibrate.isChecked() && swap.isChecked());

        auto.performClick();
        vibrate.performClick();
        swap.performClick();
        assertFalse(prefs().getBoolean("isAutoHide", true));
        assertTrue(prefs().getBoolean("isVibrate", false));
        assertFalse(prefs().getBoolean("isReverseBtn", true));
        announced(auto, "isAutoHide,false");
        announced(vibrate, "isVibrate,true");
        announced(swap, "isReverseBtn,false");
    }

    private static void drag(SeekBar bar, float fromX, float toX, boolean release) {
        long t = SystemClock.uptimeMillis();
        // The touches run along the bar's vertical middle; x is in the bar's own pixels, and
        // points past either end pin the value at that end.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        // With no ACTION_UP the drag is still in progress, so only the label and the announcement
        // change, not the stored value.
        if (release) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
        }
    }

    /** The height runs from 10 to 100 %; a drag announces it, the release stores it. */
    @Test
    public void heightSeekBarShowsStoredHeightAnnouncesDragsAndStoresOnRelease() {
        service(true);
        prefs().edit().putInt("sbHeight", 67).apply();
        MainActivity main = open(null);
        SeekBar bar = main.findViewById(R.id.sbHeight);
        TextView value = main.findViewById(R.id.seekbar_value);
        assertEquals(30, bar.getProgress());
        assertEquals("67%", value.getText().toString());

        int w = bar.getWidth();
        // Dragging to twice the width runs past the end, so the height reaches its 100 % maximum.
        drag(bar, w / 2f, 2f * w, false);
        announced(bar, "sbHeight,100");
        assertEquals("100%", value.getText().toString());
        assertEquals(67, prefs().getInt("sbHeight", 0));
        // A drag of zero length followed by a release stores the value already reached.
        drag(bar, 2f * w, 2f * w, true);
        assertEquals(100, prefs().getInt("sbHeight", 0));

        // Dragging to -w pins the value at the 10 % minimum, and this time the release stores it.
        drag(bar, w / 2f, -w, true);
        announced(bar, "sbHeight,10");
        assertEquals(10, prefs().getInt("sbHeight", 0));
    }

    @Test
    public void howToUseShowsTwoImagesAndBackClosesIt() throws Exception {
        service(true);
        open(null).findViewById(R.id.ll_use).performClick();
        final HowToUseActivity help = Robolectric.buildActivity(HowToUseActivity.class, started(HowToUseActivity.class)).setup().get();
        // The two images are not set straight after setup, so the test polls until both drawables
        // exist.
        assertTrue(await(() -> ((ImageView) help.findViewById(R.id.ivShow)).getDrawable() != null
                && ((ImageView) help.findViewById(R.id.ivHide)).getDrawable() != null));
        help.findViewById(R.id.iv_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void resetStoresDefaultsThenRestartsMainActivityWhichAnnouncesThem() {
        service(true);
        // Every key the reset touches first gets a value other than its default, so the checks
        // below prove each one was overwritten.
        prefs().edit().putBoolean("isAutoHide", true).putBoolean("isVibrate", true).putInt("colorBtn", 5)
                .putInt("colorBg", 6).putInt("sbHeight", 40).putBoolean("isReverseBtn", true).putInt("isIcon", 3).apply();
        MainActivity main = open(null);
        main.findViewById(R.id.ll_reset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The default background is black at alpha 85; comparing the sorted toString of all
        // entries makes any extra or missing key fail.
        int bg = Color.argb(85, 0, 0, 0);
        assertEquals("{colorBg=" + bg + ", colorBtn=-1, isAutoHide=false, isIcon=0, isReset=true, isReverseBtn=false, "
                + "isVibrate=false, sbHeight=100}", new TreeMap<>(prefs().getAll()).toString());
        // Reset also rewrites the navigation_bar file, with both positions back to 0.
        assertEquals("{bg_color_name=" + bg + ", bg_color_position=0, button_color_name=-1, button_color_position=0}",
                new TreeMap<>(app().getSharedPreferences("navigation_bar", 0).getAll()).toString());
        assertTrue(main.isFinishing());

        // MainActivity restarts itself with isReset set to true and just_enable set to false.
        Intent restart = started(MainActivity.class);
        assertTrue(restart.getBooleanExtra("isReset", false));
        assertFalse(restart.getBooleanExtra("just_enable", true));
        int before = said().size();
        open(restart);
        // 250 ms on the main looper lets the restarted screen announce every default, in this
        // order, and then clear the stored isReset flag.
        later(250);
        assertEquals(Arrays.asList("isAutoHide,false", "isVibrate,false", "colorBtn,-1", "colorBg," + bg,
                "sbHeight,100", "isReverseBtn,false", "isIcon,0"), said().subList(before, said().size()));
        assertFalse(prefs().getBoolean("isReset", true));
    }

    /** The extra without the stored flag, or the flag without the extra, announces nothing. */
    @Test
    public void resetNeedsBothTheExtraAndTheStoredFlag() {
        service(true);
        // Two rounds run, a stored false with the extra true and then a stored true with the extra
        // false, and each waits 1000 ms for any announcement.
        for (boolean stored : new boolean[] {false, true}) {
            prefs().edit().putBoolean("isReset", stored).apply();
            int before = said().size();
            open(new Intent(app(), MainActivity.class).putExtra("isReset", !stored));
            later(1000);
            assertEquals(before, said().size());
            // The flag is read with the opposite default, so a removed key would also fail, and
            // the stored value is expected to stay as it was.
            assertEquals(stored, prefs().getBoolean("isReset", !stored));
        }
    }
}
