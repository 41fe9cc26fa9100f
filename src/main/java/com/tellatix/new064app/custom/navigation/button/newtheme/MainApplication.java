/*
 * Application object that stores itself in a static field in onCreate and preloads one
 * interstitial ad there. Activities reach it through getInstance() to check or show that ad.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainApplication extends Application
{
    private static MainApplication instance;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initAds();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes from secondary
        // dex files can load.
        MultiDex.install(this);
    }


    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    /**
     * Any exception is swallowed, which can leave interstitialAd null or not loading. The show and
     * loaded checks then return false.
     */
    public void initAds() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.inter_ad_unit_id));
            adRequest = new AdRequest.Builder()
                    .addTestDevice("64E5F933A52273E3CF6C3300EE324737")
                    .addTestDevice("04FCB4E147BFCAF8ED53B72E3F1CB0E7")
                    .build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e){}
    }

    /**
     * Returns true only when an ad was loaded and shown. A null ad field throws inside the try, so
     * the result is false.
     */
    public boolean showInterstitialAd() {

        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                return true;
            }
        } catch (Exception e){ }
        return false;
    }

    public boolean isInterstitialLoaded(){
        try {
            // isLoaded() runs before the null check, so a null ad reaches the catch block and
            // returns false.
            if (interstitialAd.isLoaded() && interstitialAd != null){
                return true;
            }
        } catch (Exception e){ }
        return false;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MainApplication getInstance()
    {
        return instance;
    }
}
