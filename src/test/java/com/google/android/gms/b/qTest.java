/*
 * Robolectric tests of what q is expected to record from touch events and return from its signal
 * calls, run through a subclass that fixes the signal, a stack-trace value of 42 and an optional
 * failure to throw. Real events go in through q.a(MotionEvent) and synthetic touches through
 * q.a(x, y, time), and the tests then read q's fields directly. Each test builds a fresh Signals
 * from the Robolectric application, so no counts carry over between tests.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.security.NoSuchAlgorithmException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class qTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** As the SDK subclasses q: a signal for the view or the touch data, or the failure it is given. */
    private static class Signals extends q {
        /**
         * The signal starts with one entry; touchDataSignalOrFailureCodes replaces it with an
         * entry-less one to reach the "5" result.
         */
        g.a_2 signal = new g.a_2().a("taps", 1);
        Throwable failure;
        e.a_2 touches;

        Signals(Context context) {
            super(context);
        }

        @Override
        protected long a(StackTraceElement[] stackTrace) {
            return 42;
        }

        @Override
        protected g.a_2 a(Context context, e.a_2 touchSignals) {
            // The touch data is kept so the test can read back what was built from the byte array
            // it passed in.
            touches = touchSignals;
            // rethrow lets a checked exception such as NoSuchAlgorithmException leave this method
            // even though it declares none.
            if (failure != null) throw Signals.<RuntimeException>rethrow(failure);
            return signal;
        }

        @Override
        protected g.a_2 a(Context context, View view) {
            return signal;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> T rethrow(Throwable failure) throws T {
            throw (T) failure;
        }

        @Override
        protected at b(MotionEvent motionEvent) {
            return null;
        }
    }

    private final Signals q = new Signals(context);

    /**
     * Every event sits at (10, 20) with downTime 0; the event time alone identifies it in the kept
     * list.
     */
    private static MotionEvent event(int action, long time) {
        return MotionEvent.obtain(0, time, action, 10, 20, 0);
    }

    @Test
    public void countsTouchEventsByAction() {
        q.a(event(MotionEvent.ACTION_DOWN, 0));
        MotionEvent move = event(MotionEvent.ACTION_MOVE, 1);
        // The two batched samples make this one MOVE event hold three positions, and the test
        // expects a count of 3 from it.
        move.addBatch(2, 11, 21, 1, 1, 0);
        move.addBatch(3, 12, 22, 1, 1, 0);
        q.a(move);
        q.a(event(MotionEvent.ACTION_UP, 4));
        q.a(event(MotionEvent.ACTION_CANCEL, 5));

        assertEquals(1, q.c);
        assertEquals(3, q.d);
        assertEquals(1, q.e_3);
        assertEquals(1, q.f);
        // 42 is the value the overridden stack-trace method returns.
        assertEquals(42, q.g);
        assertTrue(q.j);
    }

    @Test
    public void keepsCopiesOfTheLastSixUpEvents() {
        // Seven ups with times 1 to 7 go in and each is recycled right after, so the kept events
        // must be copies; only times 2 to 7 are expected to remain, the oldest one dropped.
        for (int t = 1; t <= 7; t++) {
            MotionEvent up = event(MotionEvent.ACTION_UP, t);
            q.a(up);
            up.recycle();
        }
        assertEquals(6, q.b.size());
        assertEquals(2, q.b.getFirst().getEventTime());
        assertEquals(7, q.b.getLast().getEventTime());
        assertSame(q.b.getLast(), q.a);
        assertEquals(7, q.e_3);
    }

    @Test
    public void aViewSignalResetsCountsOnTheNextTouch() throws Exception {
        q.a(event(MotionEvent.ACTION_DOWN, 0));
        q.a(event(MotionEvent.ACTION_UP, 1));

        // Asking for a view signal is expected to reset the counts, so after the next DOWN only
        // that DOWN is counted and the list of up events is empty.
        assertEquals(l.a(q.signal, "v", false), q.a(context, "v", new View(context)));
        q.a(event(MotionEvent.ACTION_DOWN, 2));

        assertEquals(1, q.c);
        assertEquals(0, q.e_3);
        assertTrue(q.b.isEmpty());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void scalesSyntheticTouchesByDensity() {
        q.a(event(MotionEvent.ACTION_MOVE, 0));
        q.a(10, 20, 5);

        // Under xhdpi the density is 2, so the synthetic touch at (10, 20) is expected at (20,
        // 40), and it clears the flag that a real touch sets.
        assertEquals(20f, q.a.getX(), 0f);
        assertEquals(40f, q.a.getY(), 0f);
        assertFalse(q.j);
    }

    @Test
    public void aSyntheticTouchLeavesTheKeptUpEventsAlone() {
        q.a(event(MotionEvent.ACTION_UP, 1));
        q.a(10, 20, 5);
        for (int t = 2; t <= 7; t++) {
            q.a(event(MotionEvent.ACTION_UP, t));
        }
        // Each synthetic touch becomes the latest event but stays out of the list: the list still
        // holds the real ups 2 to 7, with up 1 pushed out by the six after it.
        q.a(10, 20, 5);

        assertEquals(2, q.b.getFirst().getEventTime());
        assertEquals(7, q.b.getLast().getEventTime());
        assertEquals(5, q.a.getEventTime());
    }

    @Test
    public void touchDataSignalOrFailureCodes() throws Exception {
        byte[] point = {0, 0, 0, 1, 0, 0, 0, 2};
        assertEquals(l.a(q.signal, null, false), q.a(context, point));
        assertEquals(1, q.touches.c(0));
        assertEquals(2, q.touches.d(0));

        // A NoSuchAlgorithmException from the signal call is expected to give "7", another runtime
        // failure "3", and a signal with no entry "5" from q.a(context).
        q.failure = new NoSuchAlgorithmException();
        assertEquals("7", q.a(context, point));

        q.failure = new IllegalStateException();
        assertEquals("3", q.a(context, point));

        q.failure = null;
        q.signal = new g.a_2();
        assertEquals("5", q.a(context));
    }
}
