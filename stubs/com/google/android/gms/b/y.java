// Stand-in for the Play services exception thrown when touch data bytes don't parse.
package com.google.android.gms.b;

public class y extends Exception {

    public y(String message) {
        super(message);
    }
}
