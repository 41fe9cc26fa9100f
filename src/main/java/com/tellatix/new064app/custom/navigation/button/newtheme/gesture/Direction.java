/*
 * Maps a swipe angle in degrees to one of four directions, each covering a 90-degree sector
 * centred on an axis.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.gesture;

public enum Direction {
    up,
    down,
    left,
    right;

    public static Direction fromAngle(double angle) {
        if(isInRange(angle, 45.0f, 135.0f)) {
            return up;
        }
        if(isInRange(angle, 0.0f, 45.0f) || isInRange(angle, 315.0f, 360.0f)) {
            return right;
        }
        if(isInRange(angle, 225.0f, 315.0f)) {
            return down;
        }
        // Angles in [135, 225), plus any value outside [0, 360) such as 360 or NaN, fall through
        // to left.
        return left;
    }

    private static boolean isInRange(double angle, float low, float high) {
        return angle >= low && angle < high;
    }
}
