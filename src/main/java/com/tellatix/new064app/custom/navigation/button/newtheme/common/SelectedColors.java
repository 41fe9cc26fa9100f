/*
 * Static fields shared across the whole process hold a background color and the screen width and
 * height.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.common;

public class SelectedColors {
    public static int bgColor, screenWidth;
    public static int screenHeight;
}
