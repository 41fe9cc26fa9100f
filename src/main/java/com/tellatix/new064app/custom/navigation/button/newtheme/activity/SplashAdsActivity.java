/*
 * Shows the splash screen, which has a grid of other apps fetched from a remote JSON list and a
 * start button that opens StartActivity. onCreate stores the display size in SelectedColors, sets
 * up a three-column grid and calls loadMoreApps. The asynchronous HTTP callbacks in loadMoreApps
 * show a blocking progress dialog, build AdModel entries and switch between the plain logo and the
 * more-apps layout. A reply whose status is "true" shows the list with the alternate logo. A reply
 * with any other status, or a request that got no HTTP response, shows only the plain logo. Back
 * opens an exit dialog with rate, yes and no choices.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.adapter.SplashAdAdapter;
import com.tellatix.new064app.custom.navigation.button.newtheme.fragment.AccessibilityFragment;
import com.tellatix.new064app.custom.navigation.button.newtheme.fragment.SettingsFragment;
import com.tellatix.new064app.custom.navigation.button.newtheme.model.AdModel;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.ScreenUtils;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.SelectedColors;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdsActivity extends AppCompatActivity {

    private LinearLayout moreAppsLayout;
    private RecyclerView adsList;
    private ImageView startButton;
    private ImageView logoView;
    private ImageView logoAltView;

    /**
     * Filled only by a successful reply and then passed to SplashAdAdapter; it is never cleared,
     * and loadMoreApps runs once per onCreate.
     */
    private ArrayList<AdModel> moreApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The display height and width in pixels go into static fields of SelectedColors;
        // StartActivity later overwrites screenHeight.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        SelectedColors.screenHeight = display.getHeight();
        SelectedColors.screenWidth = display.getWidth();

        logoView = (ImageView) findViewById(R.id.iv_logo);
        logoAltView = (ImageView) findViewById(R.id.iv_logo1);


        moreAppsLayout = (LinearLayout) findViewById(R.id.ll_more_app);
        startButton = (ImageView) findViewById(R.id.start);
        adsList = (RecyclerView) findViewById(R.id.rv_ads);

        // Three columns, so twelve apps fill four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        adsList.setLayoutManager(layoutManager);


        loadMoreApps();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartActivity is started without finishing this screen, so going back from there
                // returns here.
                Intent intent = new Intent(SplashAdsActivity.this, StartActivity.class);
                startActivity(intent);
            }
        });
    }


    private void loadMoreApps() {
        AsyncHttpClient client = new AsyncHttpClient();

        // The dialog is not cancelable, so it stays until onFinish() dismisses it. onStart() is what
        // shows it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // The URL joins constants from two fragments. The handler receives onStart, then onSuccess
        // or onFailure, then onFinish, so the progress dialog brackets the whole request.
        client.get(AccessibilityFragment.MORE_APPS_URL + SettingsFragment.MORE_APPS_JSON_PATH, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // The reply is parsed again from its text; a missing "status" key throws
                    // JSONException, and then no view changes.
                    JSONObject parsedObject = new JSONObject(response.toString());
                    // Only the exact string "true" counts; any other status takes the else branch.
                    if (parsedObject.getString("status").equals("true")) {
                        JSONArray jsonMoreApp = parsedObject.getJSONArray("load_more_app");
                        for (int i = 0; i < jsonMoreApp.length(); i++) {
                            // If an entry lacks name, link or pack_name, getString throws. The
                            // entries added so far stay in moreApps, and neither the views nor the
                            // adapter change.
                            JSONObject json = jsonMoreApp.getJSONObject(i);
                            // Entries carrying this app's own package name are skipped, so the
                            // grid never lists the running app.
                            if (!getPackageName().equals(json.getString("pack_name"))) {
                                AdModel model = new AdModel();
                                model.setName(json.getString("name"));
                                // The JSON "link" field is stored as the thumbnail, and
                                // "pack_name" is stored as the model's link.
                                model.setThumbImage(json.getString("link"));
                                model.setLink(json.getString("pack_name"));
                                moreApps.add(model);
                            }

                        }


                        // These changes run even when every entry was filtered out, so an empty
                        // grid can appear together with the alternate logo.
                        moreAppsLayout.setVisibility(View.VISIBLE);
                        logoAltView.setVisibility(View.VISIBLE);
                        logoView.setVisibility(View.GONE);

                        SplashAdAdapter adapter = new SplashAdAdapter(SplashAdsActivity.this, moreApps);
                        adsList.setAdapter(adapter);

                    } else {
                        moreAppsLayout.setVisibility(View.GONE);
                        logoAltView.setVisibility(View.GONE);
                        logoView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // Status 0 means no HTTP response arrived; any other failure code leaves the views
                // as the layout set them.
                if (statusCode == 0) {
                    moreAppsLayout.setVisibility(View.GONE);
                    logoAltView.setVisibility(View.GONE);
                    logoView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so back only opens this dialog, and Yes finishes
        // just this activity.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_exit);
        TextView btnRate = (TextView) dialog.findViewById(R.id.tv_rate);
        TextView btnYes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.tv_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                finish();

            }
        });
        // Same store fallback as the main screen: the market: link first, then the web page when
        // no app handles it.
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 90% of the screen width, with the height wrapping the dialog's content.
        int w = (int) (ScreenUtils.getScreenWidth() * 0.9);
        window.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }
}
