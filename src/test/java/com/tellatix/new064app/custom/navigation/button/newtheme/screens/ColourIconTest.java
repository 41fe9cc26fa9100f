/*
 * Robolectric tests for the colour and icon screens reached from MainActivity's rows: what each
 * screen marks when it opens, what a tap stores, previews and announces, and how each screen
 * behaves when no interstitial ad is loaded. Helpers from Screens enable the service, take the
 * intent MainActivity really started and read announcements back from the accessibility manager.
 * The tall screen qualifier lets the rows and swatches be laid out so they can be found and
 * clicked.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.screens;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jrummyapps.android.colorpicker.ColorPanelView;
import com.tellatix.new064app.custom.navigation.button.newtheme.MainApplication;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.*;
import com.tellatix.new064app.custom.navigation.button.newtheme.preference.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.tellatix.new064app.custom.navigation.button.newtheme.screens.Screens.*;
import static com.tellatix.new064app.custom.navigation.button.newtheme.common.NavigationBarPrefs.*;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

/** Jobs 8, 9, 10 and 14: the colour and icon screens opened from MainActivity's rows, and their ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ColourIconTest {

    /** Opens MainActivity, taps the row and opens the screen it asks for. */
    private static <T extends Activity> T fromRow(int row, Class<T> screen) {
        // The service must be enabled before MainActivity opens; with it disabled, MainActivity
        // starts StartActivity instead, as MainScreenTest shows.
        service(true);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(row).performClick();
        // The screen is built from the intent MainActivity started, and started() fails the test
        // if the row opened some other activity.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The adapter positions whose swatch is marked. */
    private static List<Integer> marked(Activity screen) {
        // Pending main-looper work runs first, so a rebind after a tap shows before visibility is
        // read.
        idle();
        RecyclerView grid = screen.findViewById(R.id.rv_color_view);
        List<Integer> out = new ArrayList<>();
        // Only children currently attached to the grid are checked, so the result covers the
        // swatches that are laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View swatch = grid.getChildAt(i);
            if (swatch.findViewById(R.id.iv_color_select).getVisibility() == View.VISIBLE) {
                out.add(grid.getChildAdapterPosition(swatch));
            }
        }
        return out;
    }

    /** Taps a swatch and checks what every colour screen does with it: announce, store, preview, mark. */
    private static void pick(Activity screen, int position, String key, String nameKey, ColorPanelView preview) {
        RecyclerView grid = screen.findViewById(R.id.rv_color_view);
        // Every colour screen must show a 4-column grid with one swatch for each entry of
        // R.array.al_color.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] colours = app().getResources().getStringArray(R.array.al_color);
        assertEquals(colours.length, grid.getAdapter().getItemCount());
        int colour = Color.parseColor(colours[position]);
        View swatch = grid.findViewHolderForAdapterPosition(position).itemView;
        swatch.performClick();
        // The content description and the announcement both read key,colour, with the colour
        // written as a signed decimal int.
        assertEquals(key + "," + colour, String.valueOf(swatch.getContentDescription()));
        assertTrue(said().contains(key + "," + colour));
        // A tap stores the colour twice, under key in the "app" file and under nameKey in the file
        // read by loadValue, and then only the tapped position is marked.
        assertEquals(colour, prefs().getInt(key, 0));
        assertEquals(colour, loadValue(app(), nameKey));
        assertEquals(colour, preview.getColor());
        assertEquals(singletonList(position), marked(screen));
    }

    /** Each row previews its stored colour, copied to the service's key, or its default when none (0) is stored. */
    @Test
    public void backgroundColourRowPreviewsTheColourAndItsScreenStoresAndAnnouncesATap() {
        // The button colour is stored as 0 so that its row shows its fallback colour.
        saveValue(app(), bgColorNameKey, 0xFF123456);
        saveValue(app(), buttonColorNameKey, 0);
        Activity screen = fromRow(R.id.ll_bg, BackGroundColorActivity.class);
        assertEquals(0xFF123456, BackgroundColorPreference.previewPanel.getColor());
        assertEquals(0xFF123456, prefs().getInt("colorBg", 0));
        // A stored 0 previews as white for the button row, while the background row's fallback is
        // R.color.color_background.
        assertEquals(Color.WHITE, ButtonColorPreference.previewPanel.getColor());
        pick(screen, 4, "colorBg", bgColorNameKey, BackgroundColorPreference.previewPanel);
    }

    @Test
    public void buttonColourRowPreviewsTheColourAndItsScreenStoresAndAnnouncesATap() {
        saveValue(app(), buttonColorNameKey, 0xFF654321);
        saveValue(app(), bgColorNameKey, 0);
        Activity screen = fromRow(R.id.cpv_my_lout, ButtonColorActivity.class);
        assertEquals(0xFF654321, ButtonColorPreference.previewPanel.getColor());
        assertEquals(0xFF654321, prefs().getInt("colorBtn", 0));
        assertEquals(app().getResources().getColor(R.color.color_background), BackgroundColorPreference.previewPanel.getColor());
        pick(screen, 7, "colorBtn", buttonColorNameKey, ButtonColorPreference.previewPanel);
    }

    private static List<Integer> markedWith(Class<? extends Activity> screen, String key, int stored) {
        saveValue(app(), key, stored);
        // The screen is built with no intent, so only the stored position decides which swatch is
        // marked.
        return marked(Robolectric.buildActivity(screen).setup().get());
    }

    /** A stored swatch position is marked when a colour screen opens, except 0, which reads as unset until tapped. */
    @Test
    public void colourScreensMarkTheStoredPositionButNotAStoredZero() {
        service(true);
        assertEquals(singletonList(3), markedWith(BackGroundColorActivity.class, bgColorPositionKey, 3));
        assertEquals(emptyList(), markedWith(BackGroundColorActivity.class, bgColorPositionKey, 0));
        assertEquals(singletonList(3), markedWith(ButtonColorActivity.class, buttonColorPositionKey, 3));
        assertEquals(emptyList(), markedWith(ButtonColorActivity.class, buttonColorPositionKey, 0));

        // Opening through MainActivity and tapping swatch 0 does mark it, unlike a stored 0.
        Activity screen = fromRow(R.id.ll_bg, BackGroundColorActivity.class);
        ((RecyclerView) screen.findViewById(R.id.rv_color_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(singletonList(0), marked(screen));
    }

    private static int rowColour(LinearLayout icons, int row) {
        return ((ColorDrawable) icons.getChildAt(row).findViewById(R.id.llMain).getBackground()).getColor();
    }

    @Test
    public void iconScreenHighlightsTheStoredThemeAndATapStoresAndAnnouncesAnother() throws Exception {
        // Icon theme 2 is stored before the screen opens so that row 2 starts highlighted.
        prefs().edit().putInt("isIcon", 2).apply();
        IconSelectionActivity screen = fromRow(R.id.llChooseIcon, IconSelectionActivity.class);
        final LinearLayout icons = screen.findViewById(R.id.llIcon);
        // The rows are not all present straight after setup, so the test polls until all 19 exist.
        assertTrue(await(() -> icons.getChildCount() == 19));
        int black = app().getResources().getColor(R.color.black);
        // The selected row's llMain background is black, and the row it replaced turns
        // colorPrimaryDark after the tap.
        assertEquals(black, rowColour(icons, 2));

        View row = icons.getChildAt(5);
        row.performClick();
        assertEquals("isIcon,5", String.valueOf(row.getContentDescription()));
        assertTrue(said().contains("isIcon,5"));
        assertEquals(5, prefs().getInt("isIcon", 0));
        assertEquals(black, rowColour(icons, 5));
        assertEquals(app().getResources().getColor(R.color.colorPrimaryDark), rowColour(icons, 2));
    }

    /** No interstitial ever loads: the banners hide themselves and back closes each sub-screen at once. */
    @Test
    public void withNoAdLoadedBannersHideAndBackClosesEachSubScreen() {
        service(true);
        MainApplication ads = MainApplication.getInstance();
        // Before initAds no interstitial is loaded and showing one returns false; the same holds
        // with the ad object null, so neither call needs the object to exist.
        assertFalse(ads.isInterstitialLoaded());
        assertFalse(ads.showInterstitialAd());
        ads.interstitialAd = null;
        assertFalse(ads.isInterstitialLoaded());
        assertFalse(ads.showInterstitialAd());
        // initAds creates both the ad and its request, but nothing loads here, so the screens
        // below still see no interstitial.
        ads.initAds();
        assertTrue(ads.interstitialAd != null && ads.adRequest != null);

        for (Class<? extends Activity> screen : Arrays.asList(BackGroundColorActivity.class, ButtonColorActivity.class, IconSelectionActivity.class)) {
            Activity shown = Robolectric.buildActivity(screen).setup().get();
            // Queued main-looper work runs so that each banner has had its chance to hide before
            // its visibility is read.
            idle();
            assertEquals(screen.getSimpleName(), View.GONE, shown.findViewById(R.id.adView).getVisibility());
            // Back finishes each screen straight away, with no ad shown first.
            shown.onBackPressed();
            assertTrue(screen.getSimpleName(), shown.isFinishing());
        }
    }
}
