// Stand-in for Google Mobile Ads' AdListener: empty callbacks for the screens to override.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
