/*
 * Converts density-independent pixels to pixels using the display's densityDpi.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.utils.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DimenUtils {
    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline, so at 480 dpi 10 dp gives 480 / 160 * 10 = 30 px.
        float px = metrics.densityDpi / 160.0f * dp;
        return px;
    }
}
