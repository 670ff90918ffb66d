/*
 * Shows a list of events beside a month calendar and switches between two sources: the events of
 * the selected day or month, and a paged list of all events. Calendar callbacks set selectedDate
 * and send daily or monthly requests. toggleShowAll swaps to the paged list, which the endless
 * scroll listener extends page by page. onApiResponseReceive routes each reply into the shared
 * entities list that the adapter displays, and showAllEnabled decides which replies are applied. A
 * broadcast receiver, registered in onStarted and removed in onStopped, adds bottom padding while
 * the radio player is playing or paused.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.activity.EventDetailActivity;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.BaseEntity;
import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.model.entity.TimelyEvent;
import com.ixbelio.android.kral.model.request.GetAllEventDatesRequest;
import com.ixbelio.android.kral.model.request.GetAllEventsRequest;
import com.ixbelio.android.kral.model.request.GetDailyEventsRequest;
import com.ixbelio.android.kral.model.request.GetMonthlyEventsRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetAllEventDatesResponse;
import com.ixbelio.android.kral.model.response.GetAllEventsResponse;
import com.ixbelio.android.kral.model.response.GetDailyEventsResponse;
import com.ixbelio.android.kral.model.response.GetMonthlyEventsResponse;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.EventsListAdapter;
import com.ixbelio.android.kral.view.layout.EventListItemLayout;
import com.ixbelio.android.kral.view.listener.EndlessRecyclerViewScrollListener;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.github.ybq.android.spinkit.SpinKitView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

public class EventsFragment extends BaseFragment
        implements View.OnClickListener {

    @BindView(R.id.btnShowAll) Button btnShowAll;
    @BindView(R.id.calendarView) MaterialCalendarView calendarView;
    @BindView(R.id.ibProfile) ImageButton ibProfile;
    @BindView(R.id.llContainer) LinearLayout llContainer;
    @BindView(R.id.llRoot) LinearLayout llRoot;
    @BindView(R.id.progressBar) SpinKitView progressBar;
    @BindView(R.id.rvEvents) RecyclerView rvEvents;
    @BindView(R.id.tvEmptyList) TextView tvEmptyList;

    private EventsListAdapter adapter;
    private List<BaseEntity> entities;
    /**
     * Method reference, so a tap on any row goes to openEventDetail, which handles both Event and
     * TimelyEvent entries.
     */
    private EventListItemLayout.Listener itemListener = this::openEventDetail;
    private LinearLayoutManager layoutManager;
    /**
     * Re-checks the player state on each state-change broadcast, so the root's bottom padding
     * follows whether the player is active.
     */
    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RadioPlayer.ACTION_PLAYER_STATE_CHANGE)) {
                updateRootPadding();
            }
        }
    };

    /**
     * Filled from the event-dates reply and read by the dot decorator each time the calendar draws
     * a day.
     */
    private List<CalendarDay> highlightedDates;
    /**
     * One-based page of the all-events list; clearList resets it to 1, and each reply overwrites
     * it with the server's current page.
     */
    private int currentPage = 1;
    /**
     * Set by the last daily or monthly request. toggleShowAll reuses it to repeat that request,
     * and handleTimelyEvents uses it to pick the empty message. It stays 0 only until
     * onLayoutReady sends the first monthly request.
     */
    private int eventMode; // 1: DAILY / 2: MONTHLY
    /**
     * Total pages reported by the server; while it is still 0, before the first all-events reply,
     * onLoadMore requests nothing.
     */
    private int pageCount;
    /**
     * Pixel distance the progress bar slides to hide; it is 100 dp converted in assignObjects.
     */
    private int progressBarOffset;
    /**
     * Day that drives both daily and monthly requests; it starts as today and is updated by both
     * calendar listeners.
     */
    private LocalDate selectedDate;
    /**
     * True while the paged all-events list is shown and the calendar is hidden.
     */
    private boolean showAllEnabled;

    private OnMonthChangedListener monthChangedListener = new OnMonthChangedListener() {
        @Override
        public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
            // Clear the previous selection before switching to the new month
            widget.setDateSelected(CalendarDay.from(selectedDate), false);
            // The new month's day becomes selectedDate, so requestMonthlyEvents sends that month
            // and year.
            selectedDate = date.getDate();
            requestMonthlyEvents();
        }
    };
    private OnDateSelectedListener dateSelectedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget,
                                   @NonNull CalendarDay date, boolean selected) {
            // The selected flag is not checked, so any date callback updates selectedDate and
            // loads that day's events.
            selectedDate = date.getDate();
            requestDailyEvents();
        }
    };

    private EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Loads more only in show-all mode, and only while the server reported more pages than
            // the current one.
            if (showAllEnabled && pageCount > currentPage) {
                // The page requested is one past the listener's page number; for example, page 1
                // from the listener produces a request for page 2.
                currentPage = page + 1;
                showProgressBar();
                requestAllEvents();
            }
        }
    };

    @Override
    public void assignObjects() {
        // 100 dp converted to pixels for the device density.
        progressBarOffset = UiUtil.dpToPx(context, 100);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        entities = new ArrayList<>();
        // The adapter gets the same list instance, so clearing or filling entities changes what it
        // shows after notifyDataSetChanged.
        adapter = new EventsListAdapter(context, (ArrayList<BaseEntity>) entities, itemListener);
        selectedDate = LocalDate.now();
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        // All-events replies that fail, or that arrive after show-all mode was left, report an
        // error to the scroll listener instead of being applied.
        if (method == ApiMethod.GET_ALL_EVENTS) {
            if (success && showAllEnabled) {
                handleAllEventsResponse(response);
            } else {
                scrollListener.onError();
            }
            // Runs on success and failure alike, so the bar raised in onLoadMore is lowered after
            // 500 ms.
            scheduleProgressHide();
        } else if (method == ApiMethod.GET_DAILY_EVENTS) {
            // Daily and monthly replies are ignored while the all-events list is shown.
            if (success && !showAllEnabled) {
                GetDailyEventsResponse r = (GetDailyEventsResponse) response;
                handleTimelyEvents(r.getList());
            }
        } else if (method == ApiMethod.GET_MONTHLY_EVENTS) {
            if (success && !showAllEnabled) {
                GetMonthlyEventsResponse r = (GetMonthlyEventsResponse) response;
                handleTimelyEvents(r.getList());
            }
        } else if (method == ApiMethod.GET_ALL_EVENT_DATES) {
            if (success) {
                GetAllEventDatesResponse r = (GetAllEventDatesResponse) response;
                highlightedDates = r.getDates();
                // The decorator reads highlightedDates on each call and marks every listed day
                // with a 5-pixel-radius dot in the accent color.
                calendarView.addDecorator(new DayViewDecorator() {
                    @Override
                    public boolean shouldDecorate(CalendarDay day) {
                        return highlightedDates.contains(day);
                    }

                    @Override
                    public void decorate(DayViewFacade view) {
                        int color = getResources().getColor(R.color.accent);
                        view.addSpan(new DotSpan(5, color));
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the show-all button uses this listener; the profile button has its own.
        if (btnShowAll == v) toggleShowAll();
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // Because selectedDate starts at today, the first load shows the current month; it also
        // fetches the dates to mark with dots.
        requestMonthlyEvents();
        requestEventDates();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // Padding is set here once, because the receiver only reports changes that happen after
        // registration.
        updateRootPadding();
        IntentFilter filter = new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE);
        context.registerReceiver(playerStateReceiver, filter);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Pairs with the registration in onStarted, so the receiver is active only between start
        // and stop.
        context.unregisterReceiver(playerStateReceiver);
    }

    @Override
    public void prepareUI() {
        // Lets the container animate size changes, such as the calendar hiding or showing when the
        // mode toggles.
        llContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // The scroll listener shares the RecyclerView's layout manager to read scroll positions.
        scrollListener.setLayoutManager(layoutManager);
        rvEvents.setLayoutManager(layoutManager);
        rvEvents.setAdapter(adapter);
        // Draws the current-day indicator behind today's date only.
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.equals(CalendarDay.today());
            }

            @Override
            public void decorate(DayViewFacade view) {
                Drawable indicator = getResources()
                        .getDrawable(R.drawable.shape_calendar_current_day_indicator);
                view.setBackgroundDrawable(indicator);
            }
        });
    }

    @Override
    public void setListeners() {
        btnShowAll.setOnClickListener(this);
        rvEvents.addOnScrollListener(scrollListener);
        calendarView.setOnMonthChangedListener(monthChangedListener);
        calendarView.setOnDateChangedListener(dateSelectedListener);

        ibProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.openProfile(activity, getApp());
            }
        });
    }

    /**
     * Scans in list order for the first entry whose event is not overdue, converting TimelyEvent
     * entries with toEvent for the check. If none qualifies, or the list is empty, index stays 0
     * and the list scrolls to the top.
     */
    private void scrollToFirstUpcoming() {
        // First upcoming event is the first one which is not overdue
        int index = 0;
        for (int i = 0; i < entities.size(); i++) {
            BaseEntity entity = entities.get(i);
            Event event = null;
            if (entity instanceof Event) event = (Event) entity;
            else if (entity instanceof TimelyEvent) event = ((TimelyEvent) entity).toEvent();
            if (event != null && !event.isOverDue()) {
                index = i;
                break;
            }
        }

        rvEvents.scrollToPosition(index);
    }

    private void requestEventDates() {
        sendRequest(new GetAllEventDatesRequest(), false);
    }

    private void requestAllEvents() {
        GetAllEventsRequest request = new GetAllEventsRequest();
        // The request carries currentPage, so callers set currentPage before calling.
        request.setPage(currentPage);
        sendRequest(request, false);
    }

    private void requestDailyEvents() {
        eventMode = 1;
        // Zero-padded four-digit year, two-digit month and two-digit day, separated by hyphens.
        String date = selectedDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        GetDailyEventsRequest request = new GetDailyEventsRequest();
        request.setDate(date);
        sendRequest(request, false);
    }

    private void requestMonthlyEvents() {
        eventMode = 2;
        // Only the month and year of selectedDate are sent; the day is not used.
        int month = selectedDate.getMonthValue();
        int year = selectedDate.getYear();
        GetMonthlyEventsRequest request = new GetMonthlyEventsRequest();
        request.setMonth(month);
        request.setYear(year);
        sendRequest(request, false);
    }

    private void toggleShowAll() {
        if (showAllEnabled) {
            adapter.setShowAdEnable(false);
            showAllEnabled = false;
            btnShowAll.setText(getString(R.string.events_fragment_show_all_button));
            calendarView.setVisibility(View.VISIBLE);
            // Leaving show-all mode repeats the last calendar request, and its reply replaces the
            // paged entries.
            if (eventMode == 1) requestDailyEvents();
            else if (eventMode == 2) requestMonthlyEvents();
        } else {
            adapter.setShowAdEnable(true);
            showAllEnabled = true;
            btnShowAll.setText(getString(R.string.events_fragment_daily_button));
            calendarView.setVisibility(View.GONE);
            // Empties the list and resets paging, so the first all-events reply starts again at
            // page 1.
            clearList();
            requestAllEvents();
        }
    }

    private void showProgressBar() {
        // Starts offset below its resting place, then slides up over 250 ms.
        progressBar.setTranslationY(progressBarOffset);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate().setDuration(250).translationY(0).start();
    }

    private void clearList() {
        entities.clear();
        // Resets the listener's own page count together with currentPage, so both start again.
        scrollListener.resetState();
        currentPage = 1;
    }

    private void padRootForPlayer() {
        // 64 dp of bottom padding while the player is active.
        int padding = UiUtil.dpToPx(context, 64);
        llRoot.setPadding(0, 0, 0, padding);
    }

    private void handleAllEventsResponse(BaseResponse response) {
        GetAllEventsResponse r = (GetAllEventsResponse) response;
        // The server's pagination overwrites the local counters that onLoadMore compares.
        currentPage = r.getPagination().getCurrentPage();
        pageCount = r.getPagination().getPageCount();
        List<Event> events = r.getEvents();
        // Each page is appended to the existing entries. A null list shows the empty text and
        // leaves earlier pages in entities.
        if (events != null) {
            rvEvents.setVisibility(View.VISIBLE);
            tvEmptyList.setVisibility(View.GONE);
            entities.addAll(events);
        } else {
            rvEvents.setVisibility(View.GONE);
            tvEmptyList.setVisibility(View.VISIBLE);
            tvEmptyList.setText(R.string.events_fragment_empty_daily_list);
        }
        adapter.notifyDataSetChanged();

        // The list only scrolls to the first upcoming event on the first page, page 1.
        if (currentPage == 1) {
            scrollToFirstUpcoming();
        }
    }

    private void handleTimelyEvents(List<TimelyEvent> list) {
        // Each daily or monthly reply replaces the whole list.
        entities.clear();
        entities.addAll(list);
        adapter.notifyDataSetChanged();

        if (entities.isEmpty()) {
            rvEvents.setVisibility(View.GONE);
            String message = "";
            if (eventMode == 1) {
                message = getString(R.string.events_fragment_empty_daily_list);
            } else if (eventMode == 2) {
                // Full standalone month name in the default locale, inserted into the monthly
                // empty message.
                String month = selectedDate.getMonth().getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault());
                message = getString(R.string.events_fragment_empty_monthly_list, month);
            }
            tvEmptyList.setText(message);
            tvEmptyList.setVisibility(View.VISIBLE);
        } else {
            rvEvents.setVisibility(View.VISIBLE);
            tvEmptyList.setVisibility(View.GONE);
        }

        scrollToFirstUpcoming();

        // A pending slug opens its detail screen after the next daily or monthly list arrives,
        // then is cleared so it opens only once.
        if (!urlData.isEmpty()) {
            EventDetailActivity.startWithSlug(activity, urlData);
            urlData = "";
        }
    }

    private void openEventDetail(BaseEntity entity) {
        if (entity instanceof Event) {
            Event event = (Event) entity;
            EventDetailActivity.start(activity, event);
        } else if (entity instanceof TimelyEvent) {
            Event event = ((TimelyEvent) entity).toEvent();
            EventDetailActivity.start(activity, event);
        }
    }

    private void updateRootPadding() {
        PlayerState state = RadioPlayer.getPlayerState();
        // Paused and playing both count as an active player; any other state removes the padding.
        if (state == PlayerState.PAUSED || state == PlayerState.PLAYING) {
            padRootForPlayer();
        } else {
            resetRootPadding();
        }
    }

    /**
     * Slug set from outside this fragment; an empty string means nothing is pending.
     */
    public String urlData = "";

    public void show() {
        llRoot.setVisibility(View.VISIBLE);
        // Becomes visible first, then fades to full opacity over 300 ms, and a full-screen ad is
        // requested on every show.
        llRoot.animate().alpha(1f).setDuration(300).start();
        AdHelper.showFullScreenAd();
    }

    public void hide() {
        // The view fades out over 300 ms and is set to GONE only in the end action, so it keeps
        // its space until the fade finishes.
        llRoot.animate().alpha(0f).setDuration(300).withEndAction(() -> hideRootView()).start();
    }

    private void resetRootPadding() {
        llRoot.setPadding(0, 0, 0, 0);
    }

    private void scheduleProgressHide() {
        // Waits 500 ms, then slides the bar down.
        progressBar.postDelayed(() -> hideProgressBar(), 500);
    }

    private void hideRootView() {
        llRoot.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        // Slides back by progressBarOffset and leaves the bar's visibility unchanged.
        progressBar.animate().setDuration(250).translationY(progressBarOffset).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_events;
    }
}
