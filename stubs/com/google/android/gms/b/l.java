// Stand-in for the Play services signal encoder: a SHA-256 digest of a signal, in hex.
package com.google.android.gms.b;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class l {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private l() {
    }

    /** Checks that the digest is there; throws IllegalStateException if it is not. */
    public static void a() {
        try {
            MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Digests the signal's content followed by value (when value is non-null and leaveOutValue is
     * false), and returns the 64 hex digits.
     */
    public static String a(g.a_2 signal, String value, boolean leaveOutValue)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(signal.toString().getBytes("UTF-8"));
        if (!leaveOutValue && value != null) {
            digest.update(value.getBytes("UTF-8"));
        }
        byte[] bytes = digest.digest();
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
