package com.tellatix.new064app.custom.navigation.button.newtheme.gesture;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Direction of the swipe from (x1, y1) to (x2, y2), its start and end points in screen pixels.
     */
    public Direction getDirection(float x1, float y1, float x2, float y2) {
        return Direction.fromAngle(calculateAngle(x1, y1, x2, y2));
    }

    /**
     * Consumes nothing by default. When the vertical threshold in onScroll is met, the override's
     * result becomes onScroll's return value.
     */
    public boolean onDirection(Direction direction) {
        return false;
    }

    // Swipe angle in degrees [0, 360), counter-clockwise from the positive x axis with y pointing up.
    public double calculateAngle(float x1, float y1, float x2, float y2) {
        // Start y minus end y flips screen y to point up. Example: (0, 10) to (0, 0) gives
        // atan2(10, 0) + pi = 270 degrees, then +180 and mod 360 gives 90, so up.
        return ((Math.atan2(y1 - y2, x2 - x1) + Math.PI) * 180.0d / Math.PI + 180.0d) % 360.0d;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float x2 = motionEvent2.getX();
        float y2 = motionEvent2.getY();
        Log.d("golf", "distance = " + distanceY);
        // Only scroll steps that move more than 1 px vertically reach onDirection. The direction
        // still runs from the initial down event to the current one.
        return (distanceY > 1.0f || distanceY < -1.0f) && onDirection(getDirection(x, y, x2, y2));
    }
}
