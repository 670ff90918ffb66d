/*
 * These tests drive MainActivity under Robolectric against ApiStub and check the home fragment's
 * list of widgets. setUp starts the stub, builds the activity and waits until texts from two
 * widgets are on screen, so every test starts from a loaded home. texts gathers every string in a
 * view tree. container reaches the LinearLayout inside the RecyclerView, where each widget is one
 * child view. pull starts a swipe refresh by calling the fragment's listener through reflection,
 * and the tests then wait with ApiStub.idleUntil for the reload to settle.
 */
package com.ixbelio.android.kral.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.BottomTab;
import com.ixbelio.android.kral.controller.activity.MainActivity;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.model.response.GetTopListResponse;
import com.ixbelio.android.kral.view.layout.BottomTabLayout;
import com.ixbelio.android.kral.view.layout.EventLayout;
import com.ixbelio.android.kral.view.layout.ProgramListLayout;
import com.ixbelio.android.kral.view.layout.TopSongLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;
    /**
     * The home fragment's root view, set in setUp; texts and container both read from it, so it
     * must be set before they are called.
     */
    private View home;

    @Before
    public void setUp() {
        ApiStub.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = activity.getSupportFragmentManager().findFragmentById(R.id.frHome).getView();
        // The wait ends only when texts from two different widgets are both present, so tests that
        // count or compare widgets never start on a half-filled home.
        ApiStub.idleUntil(() -> texts(home).contains("Yaz Yagmuru") && texts(home).contains("Radio Alpha"));
    }

    /**
     * A depth-first walk that adds a TextView's own text before its children's. Visibility is not
     * checked, so hidden views count too, and a view that is not a ViewGroup ends the recursion
     * because the loop condition fails at once.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * This relies on the RecyclerView's first child being the LinearLayout that holds all the
     * widgets. If that child is another type the cast throws; if the list is empty, null passes
     * the cast and the caller then fails.
     */
    private LinearLayout container() {
        return (LinearLayout) ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    @Test
    public void homeShowsTheServersWidgetsAcrossTheScreen() {
        List<String> texts = texts(home);
        // The titles come from several kinds of widget, and each assertion uses its title as the
        // message, so a missing widget is named in the failure.
        for (String text : new String[]{"Radio Alpha", "TV Alpha", "Concert news 1", "Morning Talk Episode 1",
                "Acoustic Evening", "Yaz Yagmuru", "Morning Talk"}) {
            assertTrue(text, texts.contains(text));
        }
        // Every widget must span the full width of the container; container() is fetched again on
        // each pass, so the check reads the live hierarchy.
        for (int i = 0; i < container().getChildCount(); i++) {
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container().getChildAt(i).getLayoutParams().width);
        }
    }

    /** A pull shows the spinner and, once its animation has run, calls the layout's listener. */
    private SwipeRefreshLayout pull() throws Exception {
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        // Robolectric draws no frames for that animation, so the test calls the listener itself.
        swipe.setRefreshing(true);
        // mListener is the private field where SwipeRefreshLayout keeps the listener the fragment
        // registered; getDeclaredField throws NoSuchFieldException if the library has no such
        // field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void pullToRefreshReloadsTheHome() throws Exception {
        // The old first widget is kept so the wait can tell a rebuilt list from the old one by
        // object identity.
        View first = container().getChildAt(0);
        int children = container().getChildCount();
        SwipeRefreshLayout swipe = pull();
        // Both conditions are needed: a new first child shows the list was rebuilt, and a stopped
        // spinner shows the refresh has finished.
        ApiStub.idleUntil(() -> container().getChildAt(0) != first && !swipe.isRefreshing());
        // The child count is unchanged, so a reload with the same data neither drops nor
        // duplicates widgets.
        assertEquals(children, container().getChildCount());
    }

    /** A reload with three widgets and no events, after a top list answer without data, then a full one. */
    @Test
    public void refreshBringsBackTheWidgetsThatTheLastLoadLeftOut() throws Exception {
        // The JSON that the stub serves; changing it here changes what the next requests receive,
        // which is why the test restores it.
        JsonObject data = ApiStub.data();
        JsonArray all = data.getAsJsonArray("home");
        JsonArray few = new JsonArray();
        few.add(all.get(0));
        few.add(all.get(1));
        // Entry 3 is deep-copied before _size is set to 0, so the full array held in all keeps its
        // original value and can be put back later.
        JsonObject noEvents = all.get(3).getAsJsonObject().deepCopy();
        noEvents.addProperty("_size", 0);
        few.add(noEvents);
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frHome);
        // An empty GetTopListResponse is handed to the fragment as a successful top-list answer,
        // so the fragment sees a reply that carries no data.
        fragment.onApiResponseReceive(ApiMethod.GET_TOP_LIST, new GetTopListResponse(), true);
        data.add("home", few);
        // The finally block puts the full list back even if the wait fails, so the second pull
        // below loads every widget.
        try {
            SwipeRefreshLayout swipe = pull();
            ApiStub.idleUntil(() -> !swipe.isRefreshing());
        } finally {
            data.add("home", all);
        }
        pull();
        // The wait passes once exactly two EventLayout or TopSongLayout views are visible, which
        // are the kinds that the reduced load left out or emptied.
        ApiStub.idleUntil(() -> {
            int shown = 0;
            for (int i = 0; i < container().getChildCount(); i++) {
                View widget = container().getChildAt(i);
                if ((widget instanceof EventLayout || widget instanceof TopSongLayout) && widget.getVisibility() == View.VISIBLE) shown++;
            }
            return shown == 2;
        });
    }

    @Test
    public void eventStripFilledWithNoEventsDropsItsPages() {
        // The first EventLayout found is used; if the home has none, the loop ends and the test
        // fails with an AssertionError.
        for (int i = 0; i < container().getChildCount(); i++) {
            if (container().getChildAt(i) instanceof EventLayout) {
                EventLayout events = (EventLayout) container().getChildAt(i);
                // A widget whose data object is empty, parsed with Gson, stands for a server
                // answer that has no events.
                events.fillContent(new Gson().fromJson("{\"data\":{}}", Widget.class));
                ViewPager pager = events.findViewById(R.id.viewPager);
                // An exact 1080 by 600 measure makes the pager lay out its pages now, so any page
                // left over from the earlier fill would show up in the child count.
                pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
                assertEquals(0, pager.getChildCount());
                return;
            }
        }
        throw new AssertionError("no event strip on the home");
    }

    @Test
    public void seeAllLinksJumpToTheirTabs() {
        // This maps each widget class to the tab its see-all button should select. getClass is
        // matched exactly, so a subclass of one of these layouts would not be counted.
        Map<Class<?>, BottomTab> tabs = Map.of(TopSongLayout.class, BottomTab.PLAYLIST,
                EventLayout.class, BottomTab.EVENTS, ProgramListLayout.class, BottomTab.PROGRAMS);
        BottomTabLayout bottomTabLayout = activity.findViewById(R.id.bottomTabLayout);
        int clicked = 0;
        for (int i = 0; i < container().getChildCount(); i++) {
            View widget = container().getChildAt(i);
            if (tabs.containsKey(widget.getClass())) {
                widget.findViewById(R.id.btnSeeAll).performClick();
                // The tab switch can happen after queued work, so the check waits for it instead
                // of asserting at once.
                ApiStub.idleUntil(() -> bottomTabLayout.getCurrentTab() == tabs.get(widget.getClass()));
                clicked++;
            }
        }
        // Three clicks means each mapped kind of widget was found; a missing kind lowers the count
        // and a duplicate raises it.
        assertEquals(3, clicked);
    }
}
