// Stand-in for the Play services flag table: every flag q reads is off unless set with a(boolean).
package com.google.android.gms.b;

public final class dd {

    public static final a_2 bs = new a_2();

    public static final a_2 bN = new a_2();

    public static final a_2 bM = new a_2();

    public static final a_2 bA = new a_2();

    public static final a_2 bv = new a_2();

    private dd() {
    }

    /** One on/off flag, read with c(). */
    public static final class a_2 {

        private volatile Boolean value = Boolean.FALSE;

        public Boolean c() {
            return value;
        }

        public void a(boolean on) {
            value = Boolean.valueOf(on);
        }
    }
}
