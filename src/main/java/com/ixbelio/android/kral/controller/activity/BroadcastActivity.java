/*
 * Shows a radio's weekly broadcast schedule in a ViewPager with one page per Day from a
 * GET_BROADCAST response. start puts the Radio into the intent. assignObjects reads it back and
 * creates the days list that it hands to the adapter. onLayoutReady sends the request. A
 * successful response clears and refills that list in place, refreshes the adapter, redraws the
 * arrows and date header, then jumps to today's page. After that, arrow clicks and swipes change
 * the page, and each page selection redraws the arrows and header for the new position.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.model.entity.Day;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.request.GetBroadcastRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetBroadcastResponse;
import com.ixbelio.android.kral.view.adapter.BroadcastPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

public class BroadcastActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so start and assignObjects use the same key for the Radio extra within one process.
     */
    private static final String radioExtraId = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ibLeft)
    ImageButton ibLeft;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvEmptyList)
    TextView tvEmptyList;
    @BindView(R.id.ibRight)
    ImageButton ibRight;

    private Radio radio;

    private List<Day> days;
    private BroadcastPagerAdapter pagerAdapter;

    public static void start(Activity activity, Radio radio) {
        Intent intent = new Intent(activity, BroadcastActivity.class);
        intent.putExtra(radioExtraId, radio);
        activity.startActivity(intent);
    }

    /**
     * With no days there is no page to read a weekday from, so the pager and both arrows are
     * hidden and the header falls back to today's date.
     */
    private void updateEmptyState() {
        if (days.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            tvEmptyList.setVisibility(View.VISIBLE);
            ibLeft.setVisibility(View.GONE);
            ibRight.setVisibility(View.GONE);
            showTodayHeader();
        } else {
            viewPager.setVisibility(View.VISIBLE);
            tvEmptyList.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the left arrow on the first page and the right arrow on the last; with one day both
     * are hidden, and with seven days page 6 hides only the right. This indexes days through
     * updateDateHeader, so it needs a non-empty list.
     */
    private void updateArrows() {
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition == 0)
            ibLeft.setVisibility(View.GONE);
        else
            ibLeft.setVisibility(View.VISIBLE);
        if (currentPosition == days.size() - 1)
            ibRight.setVisibility(View.GONE);
        else
            ibRight.setVisibility(View.VISIBLE);

        updateDateHeader();
    }

    private void scrollToToday() {
        // Maps today's ISO weekday to a zero-based page, Monday 1 to page 0 and Sunday 7 to page
        // 6, so the pages are treated as ordered Monday to Sunday.
        int targetPosition = DayOfWeek.from(LocalDate.now()).getValue() - 1;
        // When the page changes, onPageSelected redraws the arrows; when it does not, the earlier
        // updateArrows call has already drawn them.
        if (viewPager.getCurrentItem() != targetPosition)
            viewPager.setCurrentItem(targetPosition, false);
    }

    private void onBroadcastReceived(BaseResponse response) {
        GetBroadcastResponse getBroadcastResponse = (GetBroadcastResponse) response;
        if (getBroadcastResponse == null || getBroadcastResponse.getDays() == null || getBroadcastResponse.getDays().isEmpty())
            days.clear();
        else {
            days.clear();
            days.addAll(getBroadcastResponse.getDays());
            // The adapter is told about the new list before the arrows and header are read from
            // the pager position.
            pagerAdapter.notifyDataSetChanged();
            updateArrows();
            scrollToToday();
        }
        // Runs on both paths, so a missing response or a missing or empty day list shows the
        // empty state.
        updateEmptyState();
    }

    private void goToNextDay() {
        int currentItem = viewPager.getCurrentItem();
        // Stops at the last page so the index never passes days.size() - 1.
        if (currentItem == days.size() - 1)
            return;
        viewPager.setCurrentItem(currentItem + 1, true);
    }

    private void goToPreviousDay() {
        int currentItem = viewPager.getCurrentItem();
        // Stops at page 0 so the index never goes negative.
        if (currentItem == 0)
            return;
        viewPager.setCurrentItem(currentItem - 1, true);
    }

    private void requestBroadcast() {
        GetBroadcastRequest request = new GetBroadcastRequest();
        // Uses the radio's broadcast SEO value, so radio must already have been read in
        // assignObjects.
        request.setSeo(radio.getBroadcastSeo());
        sendRequest(request, true);
    }

    private void updateDateHeader() {
        int position = viewPager.getCurrentItem();
        // DayOfWeek.of accepts only 1 to 7 and throws DateTimeException for any other weekday
        // value.
        DayOfWeek tabDay = DayOfWeek.of(days.get(position).getWeekDay());
        // Adjusts to that weekday within today's Monday-to-Sunday week; if today is a Wednesday, a
        // Monday page shows the date two days earlier and a Sunday page the date four days later.
        LocalDate tabDate = LocalDate.now().with(tabDay);
        tvDay.setText(tabDay.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()));
        tvDate.setText(tabDate.format(DateTimeFormatter.ofPattern("dd MMMM yyyy")));
    }

    /**
     * Same header format as updateDateHeader, but always for today; used only by the empty state.
     */
    private void showTodayHeader() {
        LocalDate tabDate = LocalDate.now();
        DayOfWeek tabDay = tabDate.getDayOfWeek();
        tvDay.setText(tabDay.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()));
        tvDate.setText(tabDate.format(DateTimeFormatter.ofPattern("dd MMMM yyyy")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadcast;
    }

    @Override
    public void assignObjects() {
        // Expects the extra written by start; a launch that skips start leaves radio null.
        radio = (Radio) getIntent().getSerializableExtra(radioExtraId);
        days = new ArrayList<>();
        pagerAdapter = new BroadcastPagerAdapter(context, days);
    }

    @Override
    public void prepareUI() {
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        ibRight.setOnClickListener(this);
        ibLeft.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View view) {
        if (ibBack == view)
            onBackPressed();
        else if (ibLeft == view)
            goToPreviousDay();
        else if (ibRight == view)
            goToNextDay();
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // The request goes out only after the layout is ready, so the views it updates are bound.
        requestBroadcast();
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse apiResponse, boolean success) {
        super.onApiResponseReceive(apiMethod, apiResponse, success);
        // Failed broadcast responses are ignored here.
        if (apiMethod == ApiMethod.GET_BROADCAST && success) {
            onBroadcastReceived(apiResponse);
        }
    }

    /**
     * Only page selection matters here; scroll progress and scroll state are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            updateArrows();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
