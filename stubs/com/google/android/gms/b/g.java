// Stand-in for the Play services signal message: named numbers gathered by q's subclasses.
package com.google.android.gms.b;

public final class g {

    private g() {
    }

    /** A signal: "name=value;" entries in the order added. */
    public static final class a_2 {

        private final StringBuilder content = new StringBuilder();

        private int count = 0;

        public a_2 a(String name, long value) {
            content.append(name).append('=').append(value).append(';');
            count++;
            return this;
        }

        /** Number of entries; 0 means the signal is empty. */
        public int f() {
            return count;
        }

        @Override
        public String toString() {
            return content.toString();
        }
    }
}
