/*
 * Counts touch events and builds an encoded signal string from them. a(MotionEvent) tallies downs,
 * moves, ups and cancels, keeps copies of recent ACTION_UP events, and adds up values from the
 * subclass's at results. The private a(...) asks the subclass for a signal, built either from a
 * View or from parsed touch bytes, and encodes it with l.a. It returns a numeric code instead when
 * the signal is empty or a step throws. A view-based signal makes the next touch event clear all
 * counters first.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class q implements o {

    protected MotionEvent a;

    /**
     * Holds copies of the last ACTION_UP events, at most 6, oldest first. Each entry is recycled
     * when it is evicted or cleared.
     */
    protected LinkedList<MotionEvent> b = new LinkedList<MotionEvent>();

    protected long c = 0L;

    protected long d = 0L;

    protected long e_3 = 0L;

    protected long f = 0L;

    protected long g = 0L;

    protected long h = 0L;

    protected long i = 0L;

    /**
     * Set after a view-based signal, so that the next touch event resets the counters and the
     * event list before it counts.
     */
    private boolean resetOnNextTouch = false;

    protected boolean j = false;

    protected DisplayMetrics k;

    /**
     * If l.a() or the metrics lookup throws, k stays null. a(int, int, int) then stores no event,
     * and b(at) is always false.
     */
    protected q(Context context) {
        try {
            l.a();
            this.k = context.getResources().getDisplayMetrics();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the encoded string, or a code: "5" when there is no signal or its f() is 0, "7" on a
     * NoSuchAlgorithmException or UnsupportedEncodingException, and "3" on any other Throwable.
     * Touch bytes are parsed only when non-empty. A parse failure (y) leaves touchSignals null,
     * and signal building goes on without them.
     */
    private String a(Context context, String value, boolean fromView, View view, byte[] data) {
        e.a_2 touchSignals = null;

        if (data != null) {
            try {
                if (data.length > 0) {
                    touchSignals = e.a_2.a(data);
                }
            } catch (y ignored) {
            }
        }
        g.a_2 signal;
        try
        {
            if (fromView) {
                signal = a(context, view);
                this.resetOnNextTouch = true;
            } else {
                signal = a(context, touchSignals);
            }
            if ((signal == null) || (signal.f() == 0)) {
                return Integer.toString(5);
            }
            // The encoder gets the negation of a(fromView). For example, with bs on and bN off,
            // a(...) is false, so true is passed.
            boolean flagResult = a(fromView);
            return l.a(signal, value, !flagResult);
        }
        catch (NoSuchAlgorithmException ignored)
        {
            return Integer.toString(7);
        }
        catch (UnsupportedEncodingException ignored)
        {
            return Integer.toString(7);
        }
        catch (Throwable ignored) {}
        return Integer.toString(3);

    }

    /**
     * A move only adds to h when the at result has non-null d and g.
     */
    private static boolean a(at info) {
        return (info != null) && (info.d != null) && (info.g != null);
    }

    /**
     * When flag bs is off the result is always true. When it is on, the result is true only if bN
     * is on and isOption is true.
     */
    private static boolean a(boolean isOption) {
        if (dd.bs.c().booleanValue()) {
            return dd.bN.c().booleanValue() && isOption;
        }
        return true;
    }

    /**
     * Adding to i also needs display metrics to be present, besides non-null e and h.
     */
    private boolean b(at info) {
        return (this.k != null) && (info != null) && (info.e != null) && (info.h != null);
    }

    protected abstract long a(StackTraceElement[] stackTrace) throws ao;

    protected abstract g.a_2 a(Context context, e.a_2 touchSignals);

    protected abstract g.a_2 a(Context context, View view);

    @Override
    public String a(Context context) {
        // When au.b() holds and flag bM is on, the call is refused with IllegalStateException
        // before any signal is built.
        if (au.b()) {
            boolean checkThread = dd.bM.c().booleanValue();
            if (checkThread) {
                throw new IllegalStateException("The caller must not be called from the UI thread.");
            }
        }
        return a(context, null, false, null, null);
    }

    /**
     * The null view still takes the view branch, so a(Context, View) receives null.
     */
    public String a(Context context, String value) {
        return a(context, value, null);
    }

    @Override
    public String a(Context context, String value, View view) {
        return a(context, value, true, view, null);
    }

    public String a(Context context, byte[] data) {
        if (au.b()) {
            boolean checkThread = dd.bM.c().booleanValue();
            if (checkThread) {
                throw new IllegalStateException("The caller must not be called from the UI thread.");
            }
        }
        return a(context, null, false, null, data);
    }

    @Override
    public void a(int x, int y, int eventTime) {
        // Events still in b are skipped here because b recycles its own entries when they are
        // evicted or reset.
        if (this.a != null && !this.b.contains(this.a)) {
            // The previous event is recycled before it is replaced, unless list b still holds it.
            this.a.recycle();
        }
        if (this.k != null) {
            this.a = MotionEvent.obtain(0L, eventTime, MotionEvent.ACTION_UP, x * this.k.density, y * this.k.density, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0, 0);
        } else {
            this.a = null;
        }
        // Cleared here and set again by the next a(MotionEvent).
        this.j = false;
    }

    @Override
    public void a(MotionEvent motionEvent) {
        if (this.resetOnNextTouch) {
            this.f = 0L;
            this.e_3 = 0L;
            this.d = 0L;
            this.c = 0L;
            this.g = 0L;
            this.i = 0L;
            this.h = 0L;
            Iterator<MotionEvent> iterator = this.b.iterator();
            while (iterator.hasNext())
            {
                MotionEvent event = iterator.next();
                event.recycle();
            }
            this.b.clear();
            this.a = null;
            this.resetOnNextTouch = false;
        }
        // Other actions only set j.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.c += 1L;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.f += 1L;
                break;
            case MotionEvent.ACTION_UP:
                // Takes a copy, so the data survives after the caller's event object is reused.
                this.a = MotionEvent.obtain(motionEvent);
                this.b.add(this.a);
                // For example, a seventh stored up event evicts and recycles the oldest one,
                // leaving 6.
                if (this.b.size() > 6) {
                    this.b.remove().recycle();
                }
                this.e_3 += 1L;
                try {
                    // Overwritten on each up event from this call's stack trace. If ao is thrown,
                    // the previous value stays.
                    this.g = a(new Throwable().getStackTrace());
                } catch (ao ignored) {
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Counts batched historical samples plus the current one, so a move with 3 history
                // entries adds 4.
                this.d += motionEvent.getHistorySize() + 1;
                // The at result is requested only when flag bA or flag bv is on. An ao thrown
                // while building it skips both sums for this move.
                if ((dd.bA.c().booleanValue()) || (dd.bv.c().booleanValue())) {
                    try
                    {
                        at info = b(motionEvent);
                        if (a(info)) {
                            this.h += info.d + info.g;
                        }
                        if (b(info)) {
                            this.i = (this.i + (info.e + info.h));
                        }
                    } catch (ao ignored) {
                    }
                }
                break;
        }

        this.j = true;
    }

    protected abstract at b(MotionEvent motionEvent) throws ao;
}
