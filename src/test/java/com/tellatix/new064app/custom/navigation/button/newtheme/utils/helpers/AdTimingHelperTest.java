/*
 * Tests AdTimingHelper.canShowAd against the "ads" preferences, passing hour then day. The first
 * call only records them and refuses, and the same pair is refused again. A new hour or a new day
 * is allowed.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.utils.helpers;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdTimingHelperTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ads", 0);

    @Test
    public void firstCallRecordsThenOnlyAnotherHourOrDayAllows() {
        assertFalse(AdTimingHelper.canShowAd(prefs, 14, 3));
        assertFalse(AdTimingHelper.canShowAd(prefs, 14, 3));
        assertTrue(AdTimingHelper.canShowAd(prefs, 15, 3));
        assertTrue(AdTimingHelper.canShowAd(prefs, 14, 4));
    }

    @Test
    public void aMissingHourOrDayAllows() {
        // With first_open false and only one of last_date or last_hour stored, the missing one
        // allows the ad.
        prefs.edit().putBoolean("first_open", false).putInt("last_date", 3).commit();
        assertTrue(AdTimingHelper.canShowAd(prefs, 14, 3));
        prefs.edit().remove("last_date").putInt("last_hour", 14).commit();
        assertTrue(AdTimingHelper.canShowAd(prefs, 14, 3));
    }
}
