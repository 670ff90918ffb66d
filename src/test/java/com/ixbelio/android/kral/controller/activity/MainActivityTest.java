/*
 * Drives MainActivity under Robolectric against ApiStub, which every test starts first. A normal
 * launch goes through SplashActivity: the intent the splash starts becomes MainActivity's launch
 * intent. Tests then wait with ApiStub.idleUntil for the app's API data and check which tab
 * fragment is visible. TABS and FRAGMENTS are parallel arrays, so index i gives both the click
 * target and the fragment it should reveal. The deep-link tests send ACTION_VIEW intents through
 * the same splash path. The update test edits ApiStub's shared JSON in place and restores it in a
 * finally block, so other tests see the original answer.
 */
package com.ixbelio.android.kral.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.BottomTab;
import com.ixbelio.android.kral.view.layout.BottomTabLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tab click targets, in the same order as FRAGMENTS; assertShown relies on that pairing, so
     * index 3 means both the playlist tab and frPlaylist, and reordering one array without the
     * other breaks every index check.
     */
    private static final int[] TABS = {R.id.flHome, R.id.flRadio, R.id.flVideo, R.id.flPlaylist, R.id.flEvents, R.id.flOptions};
    private static final int[] FRAGMENTS = {R.id.frHome, R.id.frRadioTvList, R.id.frPrograms, R.id.frPlaylist, R.id.frEvents, R.id.frOptions};

    @Before
    public void setUp() {
        // Started before each test because every screen here asks the API for data as soon as it
        // is created.
        ApiStub.start();
    }

    /** The splash hands its intent on to MainActivity after its delay, and finishes. */
    private MainActivity startFromSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Two seconds of looper time covers the splash's posted delay; with less, the splash has
        // not finished and has started nothing to hand on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The splash's started intent keeps the original action and data, so a deep link reaches
        // MainActivity as it would on a device.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Only the fragment of the given index is shown, once the tabs' fades have ended. */
    private static void assertShown(MainActivity main, int index) {
        // A second of looper time lets the tab fades run out, so isShown reflects the settled
        // state rather than a fragment still fading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < FRAGMENTS.length; i++) {
            // Exactly one fragment may be shown: for index 2 the expected values run false, false,
            // true, false, false, false.
            assertEquals(i == index, main.findViewById(FRAGMENTS[i]).isShown());
        }
    }

    @Test
    public void splashOpensTheHomeTabFilledFromTheApiAndTheTabsSwitch() {
        MainActivity main = startFromSplash(new Intent(Intent.ACTION_MAIN));
        // Both answers the app stores, the pages and the contact numbers, must have arrived before
        // the home fragment's content is looked at.
        ApiStub.idleUntil(() -> main.getApp().getPages() != null && main.getApp().getGetContactNumbersResponse() != null);
        View home = main.findViewById(R.id.frHome);
        // tvChannels appearing inside the home fragment is the sign that it has filled itself from
        // the API.
        ApiStub.idleUntil(() -> home.findViewById(R.id.tvChannels) != null);
        assertShown(main, 0);
        // Walking from the last tab back to the first makes every click a real change, including
        // the final one back to Home, which was shown at the start.
        for (int i = TABS.length - 1; i >= 0; i--) {
            main.findViewById(TABS[i]).performClick();
            assertShown(main, i);
        }
    }

    @Test
    public void topListAppLinkOpensThePlaylistTabOnThatList() {
        MainActivity main = startFromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.station.example/top-listeler/yabanci-liste")));
        // The bottom tab is already on PLAYLIST when setup returns, before any API wait.
        assertEquals(BottomTab.PLAYLIST, ((BottomTabLayout) main.findViewById(R.id.bottomTabLayout)).getCurrentTab());
        // Index 3 of FRAGMENTS is frPlaylist.
        assertShown(main, 3);
        ViewPager lists = main.findViewById(R.id.frPlaylist).findViewById(R.id.viewPager);
        // The pager's two lists come from the API, so the current item can only be checked once
        // both exist.
        ApiStub.idleUntil(() -> lists.getAdapter().getCount() == 2);
        // Item 1 is the list the link's last path segment names, not the first list the pager
        // would otherwise open on.
        assertEquals(1, lists.getCurrentItem());
    }

    @Test
    public void videoAppLinkOpensThatVideo() {
        MainActivity main = startFromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.station.example/video/video/morning-talk-episode-1")));
        // The link is resolved through the API before the detail screen starts, so the test waits
        // for any started activity instead of checking at once.
        ApiStub.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Morning Talk Episode 1", detail.tvTitle.getText().toString());
    }

    @Test
    public void forcedUpdatePromptForAVersionThatIsNotAllowedOpensTheStore() {
        JsonObject data = ApiStub.data();
        JsonObject answer = data.getAsJsonObject("force_update");
        // The original answer is kept unchanged so it can be put back; only the copy gets the
        // allowed-version list and force_level 1.
        JsonObject forced = answer.deepCopy();
        forced.add("and_allowed_versions", JsonParser.parseString("[368]"));
        forced.addProperty("force_level", 1);
        data.add("force_update", forced);
        // Started without an intent; the prompt appears after MainActivity's API answers,
        // including the altered force_update, arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            ApiStub.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AlertDialog") != null);
        } finally {
            // Restoring in finally keeps ApiStub's shared data intact for other tests even when
            // the dialog never appears and the wait fails.
            data.add("force_update", answer);
        }
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        // Idling lets the dialog fragment create its view before its text and buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A forced prompt cannot be dismissed: it is not cancelable and its negative button is
        // gone.
        assertFalse(prompt.isCancelable());
        assertEquals("Please update the app to go on.", ((TextView) prompt.getView().findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.GONE, prompt.getView().findViewById(R.id.btnNegative).getVisibility());
        prompt.getView().findViewById(R.id.btnPositive).performClick();
        // The positive button opens the store page for the app's package and finishes the
        // activity.
        assertEquals("market://details?id=com.ixbelio.android.kral", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }
}
