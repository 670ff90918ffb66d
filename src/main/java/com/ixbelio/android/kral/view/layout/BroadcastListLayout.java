/*
 * Shows today's broadcasts for one radio in a panel that slides up from a collapsed header strip,
 * and marks which broadcast is being heard. setRadio sends a GET_BROADCAST request, and the reply
 * reaches onApiResponseReceive, which refills the list shared with the adapter. While the panel is
 * attached, a receiver turns player position updates into the seek-to-live button state and the
 * current-broadcast marker. calculateSizeAndTranslationY has to run after the parent's container
 * is laid out, and before hide or expand can place the panel correctly.
 */
package com.ixbelio.android.kral.view.layout;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.manager.api.ApiListener;
import com.ixbelio.android.kral.model.entity.Broadcast;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.request.GetBroadcastRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetBroadcastResponse;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.BroadcastListAdapter;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BroadcastListLayout extends FrameLayout implements ApiListener,
        View.OnClickListener,
        BroadcastListItemLayout.Callback {

    private BaseActivity activity;
    private BroadcastListAdapter adapter;
    /**
     * The collapsed offset in pixels, which stays 0 until calculateSizeAndTranslationY runs.
     */
    private int collapsedTranslationY;
    private boolean expanded;
    /**
     * The adapter holds this same list, so it is only cleared and refilled.
     */
    private List<Broadcast> broadcasts;
    private Broadcast currentBroadcast;
    private Radio radio;
    /**
     * When true, each broadcast reply also expands the panel.
     */
    public boolean shouldShow = false;
    @BindView(R.id.llRoot) LinearLayout llRoot;
    @BindView(R.id.ibShowHide) ImageView ivArrow;
    @BindView(R.id.rvBroadcast) RecyclerView rvBroadcast;
    @BindView(R.id.llHeader) FrameLayout llHeader;
    @BindView(R.id.tvEmptyList) TextView tvEmptyList;
    @BindView(R.id.flSeekToLiveButton) FrameLayout flSeekToLiveButton;

    private BroadcastReceiver positionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final long currentPosition = intent.getLongExtra(RadioPlayer.EXTRA_CURRENT_POSITION, 0);
            final long duration = intent.getLongExtra(RadioPlayer.EXTRA_TOTAL_DURATION, 0);
            // The offset is how many milliseconds playback lags the live edge, and under 30000
            // counts as live. For example, a duration of 3,600,000 with a position of 3,000,000
            // gives 600,000, so the seek-to-live button shows.
            final int offset = (int) (duration - currentPosition);
            final boolean isOnLive = offset < 30000;
            flSeekToLiveButton.setVisibility(isOnLive ? GONE : VISIBLE);
            // The button is updated before this return, so it still reacts when the schedule is
            // empty.
            if (broadcasts.isEmpty()) return;

            // The time of the audio being heard is now minus the lag, cut to the whole minute to
            // match broadcast start times. A 600,000 ms lag at 14:25:40 gives 14:15:00.
            final Calendar current = Calendar.getInstance();
            final long subtract = current.getTimeInMillis() - offset;
            current.setTimeInMillis(subtract);
            current.set(Calendar.SECOND, 0);
            current.set(Calendar.MILLISECOND, 0);

            // Going backwards, broadcasts that start after that time are skipped, and the first
            // one starting at or before it wins. With ascending start times of 14:00 and 15:00,
            // that is 14:00. If the time strings already match, the marker is left alone.
            for (int i = broadcasts.size() - 1; i >= 0; i--) {
                final Broadcast broadcast = broadcasts.get(i);
                final Calendar broadcastTime = broadcast.getTimeAsCalendar();
                if (!current.equals(broadcastTime) && !current.after(broadcastTime)) continue;

                if (currentBroadcast == null || !broadcast.getTime().equals(currentBroadcast.getTime())) {
                    setCurrentBroadcast(broadcast);
                }
                break;
            }
        }
    };

    public BroadcastListLayout(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_broadcast_list, this);
        ButterKnife.bind(this);
        activity = (BaseActivity) context;

        broadcasts = new ArrayList<>();
        adapter = new BroadcastListAdapter(context, broadcasts, true);
        adapter.setItemClickCallback(this);
        llHeader.setOnClickListener(this);
        flSeekToLiveButton.setOnClickListener(this);
        // Animates children whose size or position changes inside llRoot, not only children that
        // are added or removed.
        llRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        tvEmptyList.setVisibility(GONE);
        rvBroadcast.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvBroadcast.setAdapter(adapter);
    }

    private void updateEmptyState() {
        if (broadcasts.isEmpty()) {
            tvEmptyList.setVisibility(VISIBLE);
            rvBroadcast.setVisibility(GONE);
        } else {
            tvEmptyList.setVisibility(GONE);
            rvBroadcast.setVisibility(VISIBLE);
        }
    }

    private void applyBroadcastResponse(BaseResponse baseResponse) {
        final GetBroadcastResponse getBroadcastResponse = (GetBroadcastResponse) baseResponse;
        // A null reply, or one without today's schedule, empties the list rather than keeping the
        // old one. In both branches the adapter is notified before the empty text and the list
        // swap visibility.
        if (getBroadcastResponse == null || getBroadcastResponse.getTodaysBroadcast() == null) {
            broadcasts.clear();
            adapter.notifyDataSetChanged();
            updateEmptyState();
        } else {
            broadcasts.clear();
            broadcasts.addAll(getBroadcastResponse.getTodaysBroadcast().getBroadcasts());
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
        if (shouldShow) expand();
    }

    private void requestBroadcasts() {
        final GetBroadcastRequest request = new GetBroadcastRequest();
        // The radio's own schedule key is sent when it has one; otherwise a fixed default key is
        // used.
        if (radio.getBroadcastSeo() != null)
            request.setSeo(radio.getBroadcastSeo());

        else
            request.setSeo("yayin-akisi/kral-fm");
        // The first reply can come before the panel is attached, so the listener is added here too.
        activity.addApiListener(this);
        activity.sendRequest(request, false);
    }

    private void expand() {
        expanded = true;
        animate().setDuration(250)
                .translationY(0)
                .start();
        ivArrow.animate()
                .setDuration(250)
                .rotation(180);
    }

    private void setCurrentBroadcast(final Broadcast broadcast) {
        currentBroadcast = broadcast;
        adapter.setCurrentBroadcast(broadcast);
    }

    public void calculateSizeAndTranslationY() {
        // Sizes the panel to the height of the flContainer view and leaves a 48 dp strip visible
        // when collapsed. For example, a 1200 px container with 144 px for 48 dp gives an offset
        // of 1056. A container that is not yet laid out reports a height of 0.
        final ViewGroup navigationLayout = ((ViewGroup) getParent())
                .findViewById(R.id.flContainer);
        getLayoutParams().height = navigationLayout.getHeight();
        collapsedTranslationY = navigationLayout.getHeight() - UiUtil.dpToPx(activity.context, 48);
        hide(false);
    }

    public void hide(final boolean withAnimation) {
        expanded = false;
        // hide(true) takes the same 250 ms as expand, while hide(false) jumps straight to the
        // collapsed position.
        final int animDuration = withAnimation ? 250 : 0;
        animate().setDuration(animDuration)
                .translationY(collapsedTranslationY)
                .start();
        ivArrow.animate()
                .setDuration(animDuration)
                .rotation(0);
    }

    @Override
    public void onApiResponseReceive(final ApiMethod apiMethod,
                                     final BaseResponse baseResponse,
                                     final boolean isLocal) {
        if (apiMethod == ApiMethod.GET_BROADCAST) {
            applyBroadcastResponse(baseResponse);
        }
    }

    @Override
    public boolean isShown() {
        // Returns the expanded state rather than the view's visibility, so isShown reports whether
        // the panel is open.
        return expanded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener and receiver added here are removed in onDetachedFromWindow. Unregistering
        // a receiver that is not registered throws, so the two calls must stay paired.
        activity.addApiListener(this);
        activity.registerReceiver(positionReceiver, new IntentFilter(RadioPlayer.ACTION_POSITION_CHANGED));
    }

    @Override
    public void onBroadcastClick(final Broadcast broadcast) {
        // The marker moves at once instead of waiting for the next position update.
        setCurrentBroadcast(broadcast);
        RadioPlayer.seekTo(getContext(), broadcast.getSeekTime());
    }

    @Override
    public void onClick(final View view) {
        if (view == llHeader) {
            if (expanded) {
                hide(true);
            } else {
                expand();
            }
        } else if (view == flSeekToLiveButton) {
            RadioPlayer.seekToLive(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity.removeApiListener(this);
        activity.unregisterReceiver(positionReceiver);
    }

    public void setRadio(final Radio radio) {
        // radio must be set before the request, because the request reads its schedule key.
        this.radio = radio;
        requestBroadcasts();
    }
}
