// Stand-in for the Play services touch data message: points read from bytes.
package com.google.android.gms.b;

import java.nio.ByteBuffer;

public final class e {

    private e() {
    }

    /** Touch data: a run of points, each two big-endian ints (x, then y), so 8 bytes a point. */
    public static final class a_2 {

        private final int[] xs;

        private final int[] ys;

        private a_2(int[] xs, int[] ys) {
            this.xs = xs;
            this.ys = ys;
        }

        /** Throws y unless the length is a whole, non-zero number of 8-byte points. */
        public static a_2 a(byte[] data) throws y {
            if (data == null || data.length == 0 || data.length % 8 != 0) {
                throw new y("Touch data must be a whole number of 8-byte points.");
            }
            ByteBuffer buffer = ByteBuffer.wrap(data);
            int count = data.length / 8;
            int[] xs = new int[count];
            int[] ys = new int[count];
            for (int i = 0; i < count; i++) {
                xs[i] = buffer.getInt();
                ys[i] = buffer.getInt();
            }
            return new a_2(xs, ys);
        }

        public int c(int index) {
            return xs[index];
        }

        public int d(int index) {
            return ys[index];
        }
    }
}
