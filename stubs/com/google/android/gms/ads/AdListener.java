// Stand-in for Google Mobile Ads' AdListener: empty callbacks for the screens to override.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
