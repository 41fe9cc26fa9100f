/*
 * Lets the user choose one icon set for the navigation bar. Each row shows a back, home and recent
 * icon taken from the same index of three parallel drawable arrays. onCreate requests a banner,
 * opens the "app" preferences, then starts IconLoadTask, whose onPostExecute builds one row per
 * index on the UI thread behind a progress dialog. The chosen index is stored as "isIcon". The row
 * at that index starts with a black background, and a tap saves the new index and recolours every
 * row through highlightIcon. onResume keeps an interstitial loading, and the back key passes
 * through it before finishing.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;

/**
 * This class is use for select icon
 */
public class IconSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read while the rows are built and written on each tap. It must be set by initPreferences
     * before IconLoadTask reaches onPostExecute.
     */
    SharedPreferences preferences;
    private ImageView backButton;
    private LinearLayout iconContainer;
    /**
     * Back icons, one per row. Its length (19) sets the row count, so homeIcons and recentIcons
     * must hold at least as many entries at matching indexes.
     */
    private int[] backIcons = new int[]{R.drawable.ic_back1,
            R.drawable.ic_back2,
            R.drawable.ic_back5,
            R.drawable.ic_back8,
            R.drawable.ic_back11,
            R.drawable.ic_back14,
            R.drawable.ic_back17,
            R.drawable.ic_back20,
            R.drawable.ic_back23,
            R.drawable.ic_back26,
            R.drawable.ic_back29,
            R.drawable.ic_back32,
            R.drawable.ic_back35,
            R.drawable.ic_back38,
            R.drawable.ic_back41,
            R.drawable.ic_back44,
            R.drawable.ic_back47,
            R.drawable.ic_back50,
            R.drawable.ic_back53};
    /**
     * Home icons; entry i sits in the same row as backIcons[i].
     */
    private int[] homeIcons = new int[]{R.drawable.ic_back1_1,
            R.drawable.ic_back3,
            R.drawable.ic_back6,
            R.drawable.ic_back9,
            R.drawable.ic_back12,
            R.drawable.ic_back15,
            R.drawable.ic_back18,
            R.drawable.ic_back21,
            R.drawable.ic_back24,
            R.drawable.ic_back27,
            R.drawable.ic_back30,
            R.drawable.ic_back33,
            R.drawable.ic_back36,
            R.drawable.ic_back39,
            R.drawable.ic_back42,
            R.drawable.ic_back45,
            R.drawable.ic_back48,
            R.drawable.ic_back51,
            R.drawable.ic_back54};
    /**
     * Recent icons; entry i completes row i next to backIcons[i] and homeIcons[i].
     */
    private int[] recentIcons = new int[]{R.drawable.ic_back1_2,
            R.drawable.ic_back4,
            R.drawable.ic_back7,
            R.drawable.ic_back10,
            R.drawable.ic_back13,
            R.drawable.ic_back16,
            R.drawable.ic_back19,
            R.drawable.ic_back22,
            R.drawable.ic_back25,
            R.drawable.ic_back28,
            R.drawable.ic_back31,
            R.drawable.ic_back34,
            R.drawable.ic_back37,
            R.drawable.ic_back40,
            R.drawable.ic_back43,
            R.drawable.ic_back46,
            R.drawable.ic_back49,
            R.drawable.ic_back52,
            R.drawable.ic_back55};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_selection_activity);
        initAds();
        // Must come before loadIcons, because the rows read the saved "isIcon" index while they
        // are being built.
        initPreferences();
        iconContainer = (LinearLayout) findViewById(R.id.llIcon);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        loadIcons();
    }

    /**
     * Method use for load icon
     */
    private void loadIcons() {
        // An AsyncTask instance can execute only once, so each call creates a new task.
        IconLoadTask loadTask = new IconLoadTask();
        loadTask.execute();
    }

    private class IconLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Shown in onPreExecute and dismissed as the last step of onPostExecute.
         */
        ProgressDialog progressDialog;

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(IconSelectionActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot close it before the rows are in place.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg1) {


            // Returning at once passes control straight to onPostExecute on the UI thread, where
            // all inflation happens.
            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog and show data in view
         */

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clears any earlier rows so that child index i keeps matching icon index i, which
            // highlightIcon relies on.
            iconContainer.removeAllViews();
            for (int i = 0; i < backIcons.length; i++) {
                // Inflated without a parent, so the root's layout_ attributes from XML are not
                // applied. The row is attached later by addView.
                View child = LayoutInflater.from(IconSelectionActivity.this).inflate(R.layout.icon_row_item,
                        null);
                LinearLayout llMain = (LinearLayout) child.findViewById(R.id.llMain);
                ImageView backIV = (ImageView) child.findViewById(R.id.ivBack);
                ImageView homeIV = (ImageView) child.findViewById(R.id.ivHome);
                ImageView recentIV = (ImageView) child.findViewById(R.id.ivRecent);
                Drawable backDrawable = getApplicationContext().getResources().getDrawable(backIcons[i]);
                Drawable homeDrawable = getApplicationContext().getResources().getDrawable(homeIcons[i]);
                Drawable recentDrawable = getApplicationContext().getResources().getDrawable(recentIcons[i]);

                backIV.setImageDrawable(backDrawable);
                homeIV.setImageDrawable(homeDrawable);
                recentIV.setImageDrawable(recentDrawable);
                // Only the saved row is painted here; the other rows keep the layout's own
                // background until the first tap recolours them. With nothing saved, the default 0
                // marks the first row.
                if (preferences.getInt("isIcon", 0) == i) {
                    llMain.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.black));
                }
                // Copied into a final local so that each row's click handler keeps its own index.
                final int position = i;
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (view!=null){
                            // For example, tapping the third row announces "isIcon,2".
                            view.setContentDescription("isIcon,"+position);
                            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        }
                        preferences.edit().putInt("isIcon", position).apply();
                        // Repaints at once, because the saved index is only read again when the
                        // rows are rebuilt.
                        highlightIcon(position);

                    }
                });

                iconContainer.addView(child);
            }

            // Dismissed only after the last row is added, so the dialog covers the whole build.
            progressDialog.dismiss();
        }
    }

    /**
     * Method use for admob banner
     */
    private void initAds() {
        // Any exception while loading the banner is printed and the screen continues without it. A
        // failed load hides the banner, and onAdLoaded() shows it again.
        try {
            // The banner view comes from icon_selection_activity. The addTestDevice ids make those
            // two devices receive test ads from the SDK.
            final AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("64E5F933A52273E3CF6C3300EE324737")
                    .addTestDevice("04FCB4E147BFCAF8ED53B72E3F1CB0E7")
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPreferences() {
        preferences = getApplicationContext().getSharedPreferences("app",
                MODE_PRIVATE);
    }

    /**
     * Walks the rows in container order, painting row pos black and every other row
     * colorPrimaryDark. A pos at or beyond the row count leaves all rows colorPrimaryDark.
     */
    private void highlightIcon(int pos) {

        for (int i = 0; i < iconContainer.getChildCount(); i++) {
            // Each child is expected to be an inflated icon_row_item holding llMain, as
            // onPostExecute adds them.
            LinearLayout child = (LinearLayout) iconContainer.getChildAt(i).findViewById(R.id.llMain);
            if (pos == i) {
                child.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.black));
            } else {
                child.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener.
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests an interstitial whenever none is loaded, so one may be ready for the back key.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().initAds();
        }
    }


    /**
     * If showInterstitialAd returns false, the screen closes at once. Otherwise only the
     * listener's onAdClosed() callback finishes it, after clearing the listener, ad and request and calling
     * initAds again.
     */
    @Override
    public void onBackPressed() {


        if (!MainApplication.getInstance().showInterstitialAd()) {
            finish();
        } else {
            MainApplication.getInstance().interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainApplication.getInstance().interstitialAd.setAdListener(null);
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().initAds();
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }

    }
}
