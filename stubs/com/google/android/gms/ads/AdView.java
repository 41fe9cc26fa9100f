// Stand-in for Google Mobile Ads' AdView: an empty view in which no banner ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /** Error code of a request that got no ad. */
    private static final int NO_FILL = 3;

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Never loads. The failure is posted, so a listener set right after this call hears
     * onAdFailedToLoad(3).
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
