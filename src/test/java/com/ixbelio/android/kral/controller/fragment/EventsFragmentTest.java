/*
 * Robolectric tests for the Events tab of MainActivity and for EventDetailActivity. setUp opens
 * the tab through its button, takes the EventsFragment and waits until its list shows rows. The
 * rows helper gathers one view id from every row currently attached, and find searches the view
 * tree depth first. Together they let tests check month and day filtering, the all-events list and
 * the detail screen. The detail screen is opened in three ways: from a list row, from a
 * home-screen card, and from an app link that first passes through a new MainActivity.
 */
package com.ixbelio.android.kral.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbelio.android.kral.ApiStub;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.controller.activity.EventDetailActivity;
import com.ixbelio.android.kral.controller.activity.MainActivity;
import com.ixbelio.android.kral.helper.URLHelper;
import com.ixbelio.android.kral.view.layout.HomeEventItemLayout;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.TextStyle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/** The Events tab of MainActivity (calendar, month and day lists, all events) and the event detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EventsFragmentTest {

    private MainActivity main;
    private EventsFragment events;

    @Before
    public void setUp() {
        ApiStub.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.flEvents).performClick();
        events = (EventsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frEvents);
        // Every test starts only after the first load has attached at least one row.
        ApiStub.idleUntil(() -> events.rvEvents.getChildCount() > 0);
    }

    /** The view of the given id in each row on screen. */
    private List<View> rows(int id) {
        List<View> views = new ArrayList<>();
        // Only attached children are read, so this covers rows on screen, not the whole adapter.
        for (int i = 0; i < events.rvEvents.getChildCount(); i++) {
            views.add(events.rvEvents.getChildAt(i).findViewById(id));
        }
        return views;
    }

    private boolean rowsShow(int id, String text) {
        List<View> views = rows(id);
        // allMatch is true on an empty list, so the isEmpty check keeps a wait from passing before
        // any rows exist.
        return !views.isEmpty() && views.stream().allMatch(v -> ((TextView) v).getText().toString().equals(text));
    }

    /** The first view under the given one that matches, or null. */
    private static View find(View view, Predicate<View> which) {
        // Pre-order and depth first: a view is tested before its children, and the loop stops at
        // the first hit. A matching parent therefore wins over its own matching children.
        View found = which.test(view) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), which);
        }
        return found;
    }

    /** The first of the calendar's cells (month buttons, day numbers) whose text matches, or null. */
    private static TextView cell(View view, Predicate<CharSequence> which) {
        return (TextView) find(view, v -> v instanceof TextView && which.test(((TextView) v).getText()));
    }

    private static EventDetailActivity detail(Intent intent) {
        // Checks which screen the intent targets before building it, so a wrong start fails here
        // and not as a cast error.
        assertEquals(EventDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void monthChangeLoadsThatMonth() {
        YearMonth next = YearMonth.now().plusMonths(1);
        // "›" is the calendar's next-month arrow, found as the text cell that shows it.
        cell(events.calendarView, text -> text.toString().equals("›")).performClick();
        // Every row must show the next month's short name in the default locale, a space and the
        // year.
        ApiStub.idleUntil(() -> rowsShow(R.id.tvMonthAndYear, next.getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault()) + " " + next.getYear()));
    }

    @Test
    public void daySelectionLoadsThatDay() {
        // Days that have events are drawn with a DotSpan in their text, so the first such cell is
        // a day that is known to list events.
        Predicate<CharSequence> dotted = text -> text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), DotSpan.class).length > 0;
        ApiStub.idleUntil(() -> cell(events.calendarView, dotted) != null);
        TextView day = cell(events.calendarView, dotted);
        day.performClick();
        // After the click, every row's day number must equal the text of the tapped cell.
        ApiStub.idleUntil(() -> rowsShow(R.id.tvDayOfMonth, day.getText().toString()));
    }

    @Test
    public void allEventsScrollToTheFirstUpcoming() {
        events.btnShowAll.performClick();
        // Show-all hides the calendar. After more than three items load, a second of looper time
        // lets the list's scroll to the first upcoming event finish.
        assertEquals(View.GONE, events.calendarView.getVisibility());
        ApiStub.idleUntil(() -> events.rvEvents.getAdapter().getItemCount() > 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(rows(R.id.tvName).stream().anyMatch(v -> ((TextView) v).getText().toString().equals("Acoustic Evening")));
    }

    @Test
    public void detailOpensFromAnEventAndFromASlug() {
        // Only rows whose flRoot is clickable open a detail, so the first such row is used.
        View row = rows(R.id.flRoot).stream().filter(View::isClickable).findFirst().get();
        String name = text(row, R.id.tvName);
        row.performClick();
        EventDetailActivity screen = detail(shadowOf(main).getNextStartedActivity());
        View content = screen.findViewById(android.R.id.content);
        assertEquals(name, text(content, R.id.tvName));
        // This event shows a time, whereas the one opened by slug later hides it.
        assertEquals(View.VISIBLE, content.findViewById(R.id.tvTime).getVisibility());
        content.findViewById(R.id.btnBuyTicket).performClick();
        // The buy-ticket button must start a view of the ticket URL.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://tickets.example/"));

        main.findViewById(R.id.flHome).performClick();
        // The home tab's event cards load asynchronously, so the whole window is searched until a
        // HomeEventItemLayout appears.
        ApiStub.idleUntil(() -> find(main.getWindow().getDecorView(), v -> v instanceof HomeEventItemLayout) != null);
        View card = find(main.getWindow().getDecorView(), v -> v instanceof HomeEventItemLayout);
        String cardName = text(card, R.id.tvName);
        card.findViewById(R.id.llContainer).performClick();
        assertEquals(cardName, text(detail(shadowOf(main).getNextStartedActivity()).findViewById(android.R.id.content), R.id.tvName));

        // The link is built from the EVENTS prefix plus a slug. redirectURL starts a new
        // MainActivity, which then has to start the detail by itself.
        new URLHelper().redirectURL(AppLinkDataType.EVENTS.getUrlPrefix() + "/summer-opening", main);
        MainActivity linkedMain = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ApiStub.idleUntil(() -> shadowOf(linkedMain).peekNextStartedActivity() != null);
        View linked = detail(shadowOf(linkedMain).getNextStartedActivity()).findViewById(android.R.id.content);
        // The linked detail loads by slug, so its name is polled for before the time and location
        // fields are checked.
        ApiStub.idleUntil(() -> text(linked, R.id.tvName).equals("Summer Opening"));
        assertEquals(View.GONE, linked.findViewById(R.id.tvTime).getVisibility());
        assertTrue(text(linked, R.id.tvLocation).contains("Beach Arena"));
    }
}
