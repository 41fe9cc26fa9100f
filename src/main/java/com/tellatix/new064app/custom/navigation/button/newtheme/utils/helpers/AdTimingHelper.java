package com.tellatix.new064app.custom.navigation.button.newtheme.utils.helpers;

import android.content.SharedPreferences;

public class AdTimingHelper {
    // The first call only stores hour and date; later calls return false while both still match the stored ones.
    public static boolean canShowAd(SharedPreferences prefs, int hourOfDay, int dayOfMonth) {
        if (prefs.getBoolean("first_open", true)) {
            prefs.edit()
                    .putBoolean("first_open", false)
                    .putInt("last_hour", hourOfDay)
                    .putInt("last_date", dayOfMonth)
                    .apply();
            return false;
        }

        // Missing keys read as -1 and give true. Example: stored hour 14, day 3. A call with (14,
        // 3) gives false, while (15, 3) or (14, 4) gives true.
        int lastHr = prefs.getInt("last_hour", -1);
        if (lastHr != -1 && (lastHr == hourOfDay)) {
            int lastDate = prefs.getInt("last_date", -1);
            // Only the day of month is compared, so the same hour on the same day a month later
            // also gives false.
            if (lastDate != -1 && (lastDate == dayOfMonth)) {
                return false;
            }
        }
        return true;
    }
}
