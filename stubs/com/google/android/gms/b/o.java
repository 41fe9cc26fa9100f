// Stand-in for the Play services signal-source interface that q implements.
package com.google.android.gms.b;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface o {

    String a(Context context);

    String a(Context context, String value, View view);

    void a(int x, int y, int eventTime);

    void a(MotionEvent motionEvent);
}
