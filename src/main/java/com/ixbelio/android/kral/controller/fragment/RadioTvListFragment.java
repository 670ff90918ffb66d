/*
 * Shows radio stations and TV channels in one vertical list, polling radios while the fragment is
 * shown and loading TVs once. show() and hide() are called from outside to fade the root in and
 * out; show() starts the poll loop and requests TVs if they are not loaded yet. Both API responses
 * land in onApiResponseReceive, which stores the data and calls refreshList. That method builds
 * item views only after both lists have arrived, and later calls only refill the existing items by
 * id. A broadcast receiver registered between onStarted and onStopped follows the radio player
 * state to adjust the bottom padding.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.activity.RadioPlayerActivity;
import com.ixbelio.android.kral.controller.activity.TvPlayerActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.request.GetRadiosRequest;
import com.ixbelio.android.kral.model.request.GetTVsRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetRadiosResponse;
import com.ixbelio.android.kral.model.response.GetTVsResponse;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.layout.RadioListItemLayout;
import com.ixbelio.android.kral.view.layout.TvListItemLayout;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

import java.util.ArrayList;
import java.util.List;

public class RadioTvListFragment extends BaseFragment {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.llList)
    LinearLayout llList;
    @BindView(R.id.ibProfile)
    ImageButton ibProfile;

    /**
     * Latest server data; each successful response replaces the whole list.
     */
    private List<Radio> radios;
    private List<TV> tvs;
    /**
     * Item views already added to llList. refreshList builds views when these lists are empty and
     * only updates views when they are not.
     */
    private List<RadioListItemLayout> radioLayouts;
    private List<TvListItemLayout> tvLayouts;
    /**
     * Banner container inserted after the second radio item; it stays null if fewer than two
     * radios were present at the first build.
     */
    private FrameLayout adFrame;

    /**
     * True between show() and hide(); onStarted reads it to decide whether to resume polling.
     */
    private boolean shown;
    /**
     * refreshList touches the views only when both flags are true. radiosLoaded is cleared before
     * each poll and set again on success, while tvsLoaded is never cleared, so TVs are fetched
     * only once per fragment instance.
     */
    private boolean tvsLoaded;
    private boolean radiosLoaded;

    // Reloads the radio list every 5 seconds while the fragment is shown.
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestRadios();

            pollHandler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radio_tv_list;
    }

    @Override
    public void assignObjects() {
        radios = new ArrayList<>();
        tvs = new ArrayList<>();
        radioLayouts = new ArrayList<>();
        tvLayouts = new ArrayList<>();
    }

    @Override
    public void setListeners() {
        ibProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.openProfile(activity, getApp());
            }
        });
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean success) {
        super.onApiResponseReceive(apiMethod, baseResponse, success);

        // Failed responses change nothing, so the previous list stays on screen and a failed radio
        // poll leaves radiosLoaded false until a later poll succeeds.
        if (apiMethod == ApiMethod.GET_RADIOS && success) {
            radiosLoaded = true;
            handleRadiosResponse(baseResponse);
        } else if (apiMethod == ApiMethod.GET_TVS && success) {
            tvsLoaded = true;
            handleTvsResponse(baseResponse);
        }
    }

    public void hide() {
        shown = false;
        // Polling stops before the fade starts; the view becomes GONE only after the 300 ms fade
        // ends, so it keeps its layout space during the animation.
        pollHandler.removeMessages(0);

        llRoot.animate()
                .alpha(0)
                .setDuration(300)
                .withEndAction(() -> hideLayout())
                .start();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        updatePlayerState();
        // Clearing pending messages first keeps a single poll chain; without it, a second start
        // while shown would run two chains, each rescheduling itself.
        pollHandler.removeMessages(0);
        if (shown) {
            pollHandler.sendEmptyMessage(0);
        }
        // Paired with the unregister in onStopped, so state broadcasts are handled only while
        // started; the updatePlayerState call above covers changes made while stopped.
        context.registerReceiver(playerStateReceiver, new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        context.unregisterReceiver(playerStateReceiver);
        pollHandler.removeMessages(0);
    }

    public void show() {
        shown = true;
        // The immediate message polls now, and each handled message schedules the next one.
        pollHandler.removeMessages(0);
        pollHandler.sendEmptyMessage(0);
        llRoot.setVisibility(View.VISIBLE);
        llRoot.animate()
                .alpha(1)
                .setDuration(300)
                .start();

        if (!tvsLoaded) {
            requestTvs();
        }

        AdHelper.showFullScreenAd();
    }

    private void applyBottomPadding() {
        int bottomPad = UiUtil.dpToPx(context, 64);
        llRoot.setPadding(0, 0, 0, bottomPad);
    }

    /**
     * Matches by id with equals rather than by reference, so a new Radio object from a later poll
     * finds the view built for an earlier one. Returns null when no view has that id.
     */
    private RadioListItemLayout findRadioLayout(Radio radio) {
        for (RadioListItemLayout layout : radioLayouts) {
            if (layout.getRadio().getId().equals(radio.getId())) {
                return layout;
            }
        }
        return null;
    }

    private TvListItemLayout findTvLayout(TV tv) {
        for (TvListItemLayout layout : tvLayouts) {
            if (layout.getTV().getId().equals(tv.getId())) {
                return layout;
            }
        }
        return null;
    }

    private void handleTvsResponse(BaseResponse baseResponse) {
        GetTVsResponse response = (GetTVsResponse) baseResponse;

        if (response.getTVs() != null) {
            tvs.clear();
            tvs.addAll(response.getTVs());

            refreshList();
        }
    }

    private void handleRadiosResponse(BaseResponse baseResponse) {
        GetRadiosResponse response = (GetRadiosResponse) baseResponse;

        // A missing or empty radio list is ignored and the current radios are kept, whereas for
        // TVs only a missing list is ignored, so an empty TV response clears tvs.
        if (response.getRadios() != null && !response.getRadios().isEmpty()) {
            List<Radio> responseRadios = response.getRadios();

            radios.clear();
            radios.addAll(responseRadios);

            refreshList();
        }
    }

    private void hideLayout() {
        llRoot.setVisibility(View.GONE);
    }

    private void openRadio(Radio radio) {
        RadioPlayerActivity.start(activity, radio);
    }

    private void openTv(TV tv) {
        // Only channels flagged as YouTube videos open, and clicks on other channels do nothing.
        // The radio is stopped before the TV player starts.
        if (tv.isYoutubeVideo()) {
            RadioPlayer.stop(context);
            TvPlayerActivity.start(activity, tv);
        }
    }

    private void refreshList() {
        // Whichever of the two responses arrives second triggers the build; the first one only
        // stores its data.
        if (!tvsLoaded || !radiosLoaded) {
            return;
        }

        // One params object is shared by every item view and by the ad frame added below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // First build: one view per radio, appended in list order. With radios A, B and C the
        // children become A, B, ad frame, C, because the ad is added right after index 1.
        if (radioLayouts.isEmpty()) {
            for (int i = 0; i < radios.size(); i++) {
                Radio radio = radios.get(i);
                RadioListItemLayout layout = new RadioListItemLayout(context, radioListener);
                layout.setLayoutParams(layoutParams);
                llList.addView(layout);
                layout.fillContent(radio);
                radioLayouts.add(layout);

                if (i == 1) {
                    adFrame = new FrameLayout(context);
                    adFrame.setLayoutParams(layoutParams);
                    AdHelper.showBannerAd(getContext(), PageType.RADIO_LIST, adFrame, 1);
                    llList.addView(adFrame);
                }
            }
        } else {
            // Later refreshes only refill views with a matching id. Radios without a view are
            // skipped, and views for radios no longer returned stay in place.
            for (Radio radio : radios) {
                RadioListItemLayout layout = findRadioLayout(radio);

                if (layout != null) {
                    layout.fillContent(radio);
                }
            }
        }

        // On the first build, TV views are appended after the radio views and the ad frame.
        if (tvLayouts.isEmpty()) {
            for (int i = 0; i < tvs.size(); i++) {
                TvListItemLayout layout = new TvListItemLayout(context, tvListener);
                layout.setLayoutParams(layoutParams);
                layout.fillContent(tvs.get(i));
                llList.addView(layout);
                tvLayouts.add(layout);
            }
        } else {
            for (TV tv : tvs) {
                TvListItemLayout layout = findTvLayout(tv);

                if (layout != null) {
                    layout.fillContent(tv);
                }
            }
        }
    }

    private void resetBottomPadding() {
        llRoot.setPadding(0, 0, 0, 0);
    }

    private void requestRadios() {
        // While this flag is false, refreshList skips a TV response that arrives during the poll.
        radiosLoaded = false;
        sendRequest(new GetRadiosRequest(), false);
    }

    private void requestTvs() {
        sendRequest(new GetTVsRequest(), false);
    }

    private void updatePlayerState() {
        PlayerState playerState = RadioPlayer.getPlayerState();

        // Paused and playing both get 64 dp of bottom padding; any other state removes the
        // padding.
        if (playerState == PlayerState.PAUSED || playerState == PlayerState.PLAYING) {
            applyBottomPadding();
        } else {
            resetBottomPadding();
        }
    }

    private RadioListItemLayout.Listener radioListener = new RadioListItemLayout.Listener() {
        @Override
        public void onRadioClick(Radio radio) {
            openRadio(radio);
        }
    };

    private TvListItemLayout.Listener tvListener = new TvListItemLayout.Listener() {
        @Override
        public void onOpenTV(TV tv) {
            openTv(tv);
        }
    };

    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RadioPlayer.ACTION_PLAYER_STATE_CHANGE)) {
                updatePlayerState();
            }
        }
    };

}
