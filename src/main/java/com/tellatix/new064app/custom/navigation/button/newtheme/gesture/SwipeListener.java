package com.tellatix.new064app.custom.navigation.button.newtheme.gesture;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Direction of the swipe from (f, f2) to (f3, f4), its start and end points in screen pixels.
     */
    public Direction getDirection(float f, float f2, float f3, float f4) {
        return Direction.fromAngle(calculateAngle(f, f2, f3, f4));
    }

    /**
     * Consumes nothing by default. When the vertical threshold in onScroll is met, the override's
     * result becomes onScroll's return value.
     */
    public boolean onDirection(Direction direction) {
        return false;
    }

    // Swipe angle in degrees [0, 360), counter-clockwise from the positive x axis with y pointing up.
    public double calculateAngle(float f, float f2, float f3, float f4) {
        // Start y minus end y flips screen y to point up. Example: (0, 10) to (0, 0) gives
        // atan2(10, 0) + pi = 270 degrees, then +180 and mod 360 gives 90, so up.
        return ((Math.atan2((double) (f2 - f4), (double) (f3 - f)) + 3.141592653589793d) * 180.0d / 3.141592653589793d + 180.0d) % 360.0d;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float x2 = motionEvent2.getX();
        float y2 = motionEvent2.getY();
        Log.d("golf", "distance = " + f2);
        // Only scroll steps that move more than 1 px vertically reach onDirection. The direction
        // still runs from the initial down event to the current one.
        return (f2 > 1.0f || f2 < -1.0f) && onDirection(getDirection(x, y, x2, y2));
    }
}
