// Stand-in for the Play services holder of one move event's readings, which q sums.
package com.google.android.gms.b;

public class at {

    public Long d;

    public Long e;

    public Long g;

    public Long h;
}
