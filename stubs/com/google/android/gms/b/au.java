// Stand-in for the Play services thread helper: b() tells whether this is the main thread.
package com.google.android.gms.b;

import android.os.Looper;

public final class au {

    private au() {
    }

    public static boolean b() {
        Looper main = Looper.getMainLooper();
        return main != null && main.getThread() == Thread.currentThread();
    }
}
