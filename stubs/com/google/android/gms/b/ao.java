// Stand-in for the Play services exception q's subclasses throw when a reading can't be taken.
package com.google.android.gms.b;

public class ao extends Exception {

    public ao() {
        super();
    }

    public ao(String message) {
        super(message);
    }
}
