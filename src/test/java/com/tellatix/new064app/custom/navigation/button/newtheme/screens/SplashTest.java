/*
 * Robolectric tests for the launcher screen: its more-apps feed, served by a local HttpServer, and
 * its exit dialog. serve starts the server, points AccessibilityFragment.MORE_APPS_URL at it and
 * holds each request on a latch. answered waits for the request, releases the latch and then waits
 * for the progress dialog to close, so every check runs after the response has been handled. stop
 * runs after each test and is also called between rounds; it releases the latch and stops the
 * server.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.screens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.*;
import com.tellatix.new064app.custom.navigation.button.newtheme.fragment.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.tellatix.new064app.custom.navigation.button.newtheme.screens.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the splash screen, its more-apps feed (served on loopback) and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private HttpServer server;
    /**
     * The handler waits on this latch; counting it down in stop keeps a held handler from waiting
     * out its full 10 s.
     */
    private CountDownLatch answer = new CountDownLatch(1);
    /**
     * This field is volatile because the server's handler thread writes it while the test thread
     * polls it.
     */
    private volatile String asked;

    /** Serves the feed once the test lets it answer; a null body drops the connection unanswered. */
    private void serve(final String body) throws Exception {
        // The field and a local both hold the new latch: stop releases it through the field, while
        // the handler waits on the local.
        final CountDownLatch answer = this.answer = new CountDownLatch(1);
        asked = null;
        // Port 0 picks a free port on loopback, and the port is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            asked = ex.getRequestURI().getPath();
            try {
                // Holding the reply gives the test time to see the request and its progress dialog
                // first, for 10 s at most.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // With a null body no headers are sent and close drops the exchange, so the app sees a
            // failure with no status.
            if (body != null) {
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/json");
                // The content length is the byte count of the UTF-8 body, not its character count.
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
            }
            ex.close();
        });
        server.start();
        // The URL ends in /more_app/; the app appends MORE_APPS_JSON_PATH to it, as the first test
        // checks.
        AccessibilityFragment.MORE_APPS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/more_app/";
    }

    @After
    public void stop() {
        answer.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the launcher activity, as the home screen does. */
    private Activity launch() throws Exception {
        // The intent comes from the package manager, so whichever activity the manifest marks as
        // launcher is the one tested.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /** Once asked (the request's progress dialog is then on its way), lets the feed answer and waits for that dialog to go. */
    private void answered() throws Exception {
        // The test polls until the request arrives, then lets the reply go.
        assertTrue(await(() -> asked != null));
        answer.countDown();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));
    }

    private static String entry(String name, String pack) {
        // Each image link points at port 1 on loopback, which the test does not serve.
        return "{\"name\":\"" + name + "\",\"link\":\"http://127.0.0.1:1/" + name + ".png\",\"pack_name\":\"" + pack + "\"}";
    }

    @Test
    public void feedListsOtherAppsWhoseTilesOpenTheStoreAndStartOpensStartActivity() throws Exception {
        // The feed has three entries; the entry whose pack_name is this app is expected to be
        // dropped, leaving two tiles.
        serve("{\"status\":\"true\",\"load_more_app\":[" + entry("Alpha", "com.example.alpha") + ","
                + entry("Self", app().getPackageName()) + "," + entry("Beta", "com.example.beta") + "]}");
        Activity splash = launch();
        answered();
        assertEquals("/more_app/" + SettingsFragment.MORE_APPS_JSON_PATH, asked);
        RecyclerView grid = splash.findViewById(R.id.rv_ads);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_more_app).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_logo).getVisibility());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Measuring and laying out the grid at 1080x1920 makes it create the children read with
        // getChildAt.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("Alpha", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Beta", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());

        grid.getChildAt(1).findViewById(R.id.iv_ad_image).performClick();
        assertEquals("market://details?id=com.example.beta",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.start).performClick();
        started(StartActivity.class);
    }

    /** Another status, or a failure with no answer (status 0), turns a shown list back to the plain logo. */
    @Test
    public void otherStatusAndUnansweredRequestShowThePlainLogo() throws Exception {
        // There are two rounds, status false and then null for a dropped connection; stop first
        // closes the previous round's server.
        for (String body : new String[] {"{\"status\":\"false\"}", null}) {
            stop();
            serve(body);
            Activity splash = launch();
            // The list state is set by hand so the test can see the response turn it back to the
            // plain logo.
            splash.findViewById(R.id.ll_more_app).setVisibility(View.VISIBLE);
            splash.findViewById(R.id.iv_logo1).setVisibility(View.VISIBLE);
            splash.findViewById(R.id.iv_logo).setVisibility(View.GONE);
            answered();
            assertEquals(body, View.GONE, splash.findViewById(R.id.ll_more_app).getVisibility());
            assertEquals(body, View.GONE, splash.findViewById(R.id.iv_logo1).getVisibility());
            assertEquals(body, View.VISIBLE, splash.findViewById(R.id.iv_logo).getVisibility());
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        serve("{\"status\":\"false\"}");
        Activity splash = launch();
        answered();

        splash.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_no dismisses the dialog without finishing, tv_rate opens this package's store page,
        // and tv_yes finishes the screen.
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rate).performClick();
        assertEquals("market://details?id=" + app().getPackageName(),
                shadowOf(splash).getNextStartedActivity().getDataString());

        splash.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }
}
