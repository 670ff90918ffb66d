/*
 * Shows one event, either at once from an Event passed in the intent, or after a GET_EVENT_DETAIL
 * request built from a slug. assignObjects reads both extras, and prepareUI picks the path by
 * whether an event arrived. The server's answer is copied into a new Event, so both paths end in
 * populateEvent. From then on the event field is the one source the ticket button reads.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.model.request.GetEventDetailRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetEventDetailResponse;
import com.ixbelio.android.kral.utility.IntentUtil;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * One event: image, name, subtitle, place, date and hour, with a button to its ticket page. Opened
 * with an event, or with an app link's slug, whose event comes from the server.
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * start and startWithSlug each fill only one of these keys, so the other one reads back as
     * null in assignObjects.
     */
    private static final String EVENT_EXTRA_ID = BaseUtilityActivity.getNewExtraId();
    private static final String SLUG_EXTRA_ID = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.ivImage)
    NetworkImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.btnBuyTicket)
    Button btnBuyTicket;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;

    /**
     * Stays null until the server answers, when the screen was opened with a slug.
     */
    private Event event;
    private String slug;

    public static void start(Activity activity, Event event) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra(EVENT_EXTRA_ID, event);
        activity.startActivity(intent);
    }

    public static void startWithSlug(Activity activity, String slug) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra(SLUG_EXTRA_ID, slug);
        activity.startActivity(intent);
    }

    /**
     * The slug is the app link's path after the events prefix, so the prefix's last segment goes
     * back in front, as the news and programme details do.
     */
    private void requestEventDetail() {
        GetEventDetailRequest request = new GetEventDetailRequest();
        request.setSlug("etkinlikler" + slug);
        // Nothing is shown until GET_EVENT_DETAIL answers successfully. A failed answer leaves the
        // views as the layout has them.
        sendRequest(request, false);
    }

    private void populateEvent() {
        ivImage.setImageUrl(event.getImage());
        tvName.setText(event.getName());
        tvSubtitle.setText(event.getSubtitle());
        // An empty or null subtitle hides its line instead of leaving a blank gap.
        tvSubtitle.setVisibility(TextUtils.isEmpty(event.getSubtitle()) ? View.GONE : View.VISIBLE);
        tvLocation.setText(getString(R.string.event_home_layout_location, event.getLocation()));

        // The start date is a string of epoch milliseconds, and Long.valueOf throws on anything
        // that is not an integer string. It is shown in the device's time zone, so a value 3600000
        // larger shows one hour later.
        LocalDateTime date = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.valueOf(event.getStartDate())),
                ZoneId.systemDefault());
        // The month and weekday are spelled out in the default locale, with no zero padding on the
        // day: day 5 shows as "5", not "05".
        tvDate.setText(date.format(DateTimeFormatter.ofPattern("d MMMM yyyy, EEEE")));
        // Visibility is set both ways, so the result does not depend on the layout's default.
        if (event.isHideHour()) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(getString(R.string.event_home_layout_time, date.format(DateTimeFormatter.ofPattern("HH:mm"))));
        }

        // The ticket button appears only when there is a ticket URL, since that URL is what
        // onClick opens.
        btnBuyTicket.setVisibility(TextUtils.isEmpty(event.getTicketUrl()) ? View.GONE : View.VISIBLE);
        // The banner uses the event's own ad settings, so no ad is placed until the event is
        // known.
        AdHelper.showBannerAd(context, event.getAdSettings(), flAdContainer, 1);
    }

    /**
     * Copies the fields that populateEvent and the ticket button read, plus the ticket provider.
     * Any other Event fields keep their defaults.
     */
    private Event toEvent(GetEventDetailResponse response) {
        Event event = new Event();
        event.setImage(response.getImage());
        event.setName(response.getName());
        event.setSubtitle(response.getSubtitle());
        event.setLocation(response.getLocation());
        event.setStartDate(response.getStartDate());
        event.setHideHour(response.getHideHour());
        event.setTicketUrl(response.getTicketUrl());
        event.setTicketProvider(response.getTicketProvider());
        event.setAdSettings(response.getAdSettings());
        return event;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void assignObjects() {
        event = (Event) getIntent().getSerializableExtra(EVENT_EXTRA_ID);
        slug = getIntent().getStringExtra(SLUG_EXTRA_ID);
    }

    @Override
    public void prepareUI() {
        if (event == null) {
            requestEventDetail();
        } else {
            populateEvent();
        }
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnBuyTicket.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ibBack == view) {
            finish();
        } else if (btnBuyTicket == view) {
            IntentUtil.browser(activity, event.getTicketUrl());
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        super.onApiResponseReceive(method, response, success);
        // Only a successful detail answer sets event. A failed one leaves the screen unfilled and
        // event still null.
        if (method == ApiMethod.GET_EVENT_DETAIL && success) {
            event = toEvent((GetEventDetailResponse) response);
            populateEvent();
        }
    }
}
