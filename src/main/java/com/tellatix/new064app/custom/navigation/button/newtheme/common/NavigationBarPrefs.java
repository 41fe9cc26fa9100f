/*
 * Keeps int settings for the navigation bar colors in one private SharedPreferences file named by
 * PREFS_NAME. Static helpers read and write those ints under the public key fields.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.common;

import android.content.Context;
import android.content.SharedPreferences;

public class NavigationBarPrefs {
    private static String PREFS_NAME = "navigation_bar";

    public static String bgColorNameKey = "bg_color_name";
    public static String bgColorPositionKey = "bg_color_position";
    public static String buttonColorPositionKey = "button_color_position";
    public static String buttonColorNameKey = "button_color_name";


    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String key, int value) {
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // not checked.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static int loadValue(Context context, String key) {
        // A missing key gives 0, which the color preference rows take to mean that no color was
        // saved.
        return getPrefs(context).getInt(key, 0);
    }
}
