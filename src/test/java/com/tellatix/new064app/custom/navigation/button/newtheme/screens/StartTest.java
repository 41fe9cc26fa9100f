/*
 * Robolectric tests of StartActivity and CheckPermissionService, built on the Screens helpers.
 * Each test first calls service(...) with the state it needs. It then builds the activity or
 * service and reads back the intents that the activity or the application started. The polling
 * test changes that state midway and lets later(...) move time on, so the service has to pick up
 * the new state on a later check.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.screens;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.ImageView;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.*;
import com.tellatix.new064app.custom.navigation.button.newtheme.service.CheckPermissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tellatix.new064app.custom.navigation.button.newtheme.screens.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: StartActivity with the service on or off, and CheckPermissionService's polling. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void enabledServiceGoesStraightToMainActivity() {
        service(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The default of true means a missing extra fails this check, so MainActivity must be
        // started with just_enable set to false.
        assertFalse(started(MainActivity.class).getBooleanExtra("just_enable", true));
        assertTrue(start.isFinishing());
    }

    @Test
    public void disabledServiceShowsInstructionsAndTheSettingsButton() throws Exception {
        service(false);
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertFalse(start.isFinishing());
        // The disabled case also starts CheckPermissionService; only the class name is compared,
        // not the whole intent.
        assertEquals(CheckPermissionService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // await is given a condition that holds once both step images have a drawable, and its
        // result must be true.
        assertTrue(await(() -> ((ImageView) start.findViewById(R.id.ivStep1)).getDrawable() != null
                && ((ImageView) start.findViewById(R.id.ivStep2)).getDrawable() != null));

        start.findViewById(R.id.btnGoToSettings).performClick();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The flag is tested with a bitmask, so other flags on the intent do not matter.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        start.findViewById(R.id.iv_back).performClick();
        assertTrue(start.isFinishing());
    }

    /** Where no screen answers the accessibility settings, the button opens the general settings. */
    @Test
    public void settingsButtonFallsBackToGeneralSettings() {
        service(false);
        // With activity checks on, Robolectric only starts intents that resolve, and only
        // ACTION_SETTINGS is registered below, so the accessibility settings intent cannot resolve
        // and the button has to take its fallback.
        shadowOf(app()).checkActivities(true);
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.Settings";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), settingsApp);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.btnGoToSettings).performClick();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void checkPermissionServiceOpensMainActivityOnceTheServiceIsEnabled() {
        service(false);
        CheckPermissionService poll = Robolectric.setupService(CheckPermissionService.class);
        // While the state stays off, two seconds pass with no activity started and without the
        // service stopping itself.
        later(2000);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(shadowOf(poll).isStoppedBySelf());

        service(true);
        later(300);
        Intent main = started(MainActivity.class);
        // Here the default is false, so the extra must be present and true, the opposite of what
        // StartActivity sends.
        assertTrue(main.getBooleanExtra("just_enable", false));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(poll).isStoppedBySelf());

        // The intent from the service is handed to MainActivity, which must in turn start
        // HowToUseActivity.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        started(HowToUseActivity.class);
    }
}
