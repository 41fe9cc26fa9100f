/*
 * Tests the angle-to-direction mapping of Direction.fromAngle and the check onScroll makes before
 * calling onDirection. Angles are in degrees, with right covering [315, 360) and [0, 45), up [45,
 * 135), left [135, 225) and down [225, 315); each boundary and the value just under it are
 * checked.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.gesture;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SwipeListenerTest {

    @Test
    public void fromAngleRangeEdges() {
        // Each angle pairs with the direction at the same index in expected.
        double[] angles = {0, 44.9, 45, 134.9, 135, 224.9, 225, 314.9, 315, 359.9};
        Direction[] expected = {Direction.right, Direction.right, Direction.up, Direction.up, Direction.left,
                Direction.left, Direction.down, Direction.down, Direction.right, Direction.right};
        for (int i = 0; i < angles.length; i++) {
            assertEquals("angle " + angles[i], expected[i], Direction.fromAngle(angles[i]));
        }
    }

    @Test
    public void scrollReachesOnDirectionOnlyPastOnePixelVertically() {
        final List<Direction> seen = new ArrayList<>();
        SwipeListener listener = new SwipeListener() {
            @Override
            public boolean onDirection(Direction direction) {
                seen.add(direction);
                return true;
            }
        };
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0);
        MotionEvent above = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 10, 0);
        MotionEvent below = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 90, 0);
        // A vertical distance of exactly 1 is rejected in either sign, even with 30 horizontally;
        // 1.5 in either sign is accepted, and onScroll then returns true.
        assertFalse(listener.onScroll(down, above, 0, 1.0f));
        assertFalse(listener.onScroll(down, below, 30, -1.0f));
        assertTrue(listener.onScroll(down, above, 0, 1.5f));
        assertTrue(listener.onScroll(down, below, 0, -1.5f));
        // Only the two accepted scrolls reached onDirection: up for the move to y 10, above the
        // down at y 50, and down for the move to y 90, below it.
        assertEquals(Arrays.asList(Direction.up, Direction.down), seen);
    }
}
