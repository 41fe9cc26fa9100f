// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads, so isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Never loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
