/*
 * Returns the display width in pixels from the system Resources, so no Context is needed.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.common;

import android.content.res.Resources;

public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
