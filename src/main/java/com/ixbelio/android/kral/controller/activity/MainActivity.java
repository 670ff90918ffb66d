/*
 * Holds the six tab fragments and shows one at a time through showTab, driven by the bottom tab
 * layout's callbacks. After the first layout it sends the home, contact and update requests, then
 * routes any pending app link held in appLinkData. Links a tab or screen can take are handed to a
 * fragment's urlData or start another activity, and are then cleared. Radio, TV and stream links
 * and a push notification stay in fields that the public accessors expose and clear. Events from
 * the home fragment move tabs, open the player or resend the home requests.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.constant.BottomTab;
import com.ixbelio.android.kral.constant.ProjectSettings;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.controller.dialog.AlertDialog;
import com.ixbelio.android.kral.controller.fragment.EventsFragment;
import com.ixbelio.android.kral.controller.fragment.HomeFragment;
import com.ixbelio.android.kral.controller.fragment.OptionsFragment;
import com.ixbelio.android.kral.controller.fragment.PlaylistFragment;
import com.ixbelio.android.kral.controller.fragment.ProgramsFragment;
import com.ixbelio.android.kral.controller.fragment.RadioTvListFragment;
import com.ixbelio.android.kral.model.entity.AppLinkData;
import com.ixbelio.android.kral.model.entity.PushNotification;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.request.GetContactNumbersRequest;
import com.ixbelio.android.kral.model.request.GetForceUpdateInfoRequest;
import com.ixbelio.android.kral.model.request.GetHomeRequest;
import com.ixbelio.android.kral.model.request.GetPagesRequest;
import com.ixbelio.android.kral.model.request.GetTopListRequest;
import com.ixbelio.android.kral.model.request.GetVideoRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetForceUpdateInfoResponse;
import com.ixbelio.android.kral.model.response.GetVideoResponse;
import com.ixbelio.android.kral.utility.IntentUtil;
import com.ixbelio.android.kral.view.layout.BottomTabLayout;
import com.ixbelio.android.kral.view.widget.MiniPlayerLayout;

import java.util.List;

/**
 * The tabbed home. The six tab fragments lie one over the other and the bottom tabs show one of
 * them; the mini player follows the radio. It sends the requests whose responses the tabs and the
 * App read, and asks whether this version may still be used. An app link opens its tab or screen,
 * except a radio, TV or stream link, which waits here with a push notification until the home
 * streams open it.
 */
public class MainActivity extends BaseActivity implements BottomTabLayout.Listener, MiniPlayerLayout.Listener {

    /**
     * Set by the radio's notification, which opens the player.
     */
    public static final String EXTRA_IS_OPENED_BY_NOTIFICATION = BaseUtilityActivity.getNewExtraId();
    /**
     * These keys are private, so only start puts these extras in. assignObjects reads them back,
     * and either may be null.
     */
    private static final String EXTRA_APP_LINK_DATA = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_PUSH_NOTIFICATION = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.bottomTabLayout)
    BottomTabLayout bottomTabLayout;
    @BindView(R.id.miniPlayerLayout)
    MiniPlayerLayout miniPlayerLayout;

    /**
     * Taken from the layout in createViews and never reassigned afterwards, so every later method
     * uses the same instances.
     */
    private HomeFragment homeFragment;
    private RadioTvListFragment radioTvListFragment;
    private ProgramsFragment programsFragment;
    private PlaylistFragment playlistFragment;
    private EventsFragment eventsFragment;
    private OptionsFragment optionsFragment;

    /**
     * A link waiting to be handled. It is kept until routed, and kept on for the streams when it
     * is a radio, TV or stream link.
     */
    private AppLinkData appLinkData;
    private PushNotification receivedPushNotification;

    public static void start(Activity activity, AppLinkData appLinkData, PushNotification pushNotification) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(EXTRA_APP_LINK_DATA, appLinkData);
        intent.putExtra(EXTRA_PUSH_NOTIFICATION, pushNotification);
        activity.startActivity(intent);
    }

    /**
     * Home, top lists and pages; sent again when the home list is pulled to refresh.
     */
    private void requestHomeContent() {
        sendRequest(new GetHomeRequest(), false);
        sendRequest(new GetTopListRequest(), false);
        sendRequest(new GetPagesRequest(), false);
    }

    /**
     * Opens the tab or screen of the link. Radio, TV and stream links stay for StreamsLayout.
     */
    private void routeAppLink() {
        if (appLinkData == null)
            return;
        String slug = appLinkData.getSlug();
        AppLinkDataType type = appLinkData.getDataType();
        if (type == AppLinkDataType.PROGRAMS) {
            // The slug is stored in the fragment's urlData before the tab moves there, so it is
            // already in place when that tab is shown.
            programsFragment.urlData = slug;
            bottomTabLayout.moveTo(BottomTab.PROGRAMS);
        } else if (type == AppLinkDataType.EVENTS) {
            eventsFragment.urlData = slug;
            bottomTabLayout.moveTo(BottomTab.EVENTS);
        } else if (type == AppLinkDataType.TOP_LIST) {
            playlistFragment.urlData = slug;
            bottomTabLayout.moveTo(BottomTab.PLAYLIST);
        } else if (type == AppLinkDataType.TOP_LIST_MAIN) {
            // The main top list needs no slug, only the tab.
            bottomTabLayout.moveTo(BottomTab.PLAYLIST);
        } else if (type == AppLinkDataType.NEWS) {
            ArticleDetailActivity.startWithSlug(activity, slug);
        } else if (type == AppLinkDataType.FREQS) {
            FrequenciesActivity.start(activity);
        } else if (type == AppLinkDataType.VIDEO) {
            // The video opens later, in onApiResponseReceive, once GET_VIDEO answers with a video.
            // The link is cleared now, so a failed answer is not retried.
            sendRequest(new GetVideoRequest(slug), false);
        } else {
            // Any other type, radio, TV and stream included, returns before the clear below and so
            // stays in appLinkData.
            return;
        }
        appLinkData = null;
    }

    /**
     * Prompts for an update when the answer does not allow this version: a forced prompt at every
     * start, which can't be dismissed and leaves the app for andURL, or an optional one, shown once
     * for this version.
     */
    private void showUpdatePrompt(GetForceUpdateInfoResponse response) {
        List<Integer> allowedVersions = response.getAndAllowedVersions();
        // A missing list means no prompt, and so does a list that contains FORCE_UPDATE_VERSION.
        // For example, with allowed versions [5, 6] and this version 4, the code goes on to
        // prompt.
        if (allowedVersions == null || allowedVersions.contains(ProjectSettings.FORCE_UPDATE_VERSION))
            return;
        // A missing force level counts as optional, and any positive level forces the update.
        final boolean forced = response.getForceLevel() != null && response.getForceLevel() > 0;
        // An optional prompt is skipped once the stored version equals this build's. A forced
        // prompt ignores that record.
        if (!forced && getPreference().getShowedForceUpdate() == ProjectSettings.FORCE_UPDATE_VERSION)
            return;
        final String url = response.getAndURL();
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(forced ? response.getForceMessage() : response.getOptionalMessage());
        dialog.setPositiveButtonText(response.getActionButtonTitle());
        dialog.setNegativeButtonText(forced ? null : response.getCancelButtonTitle());
        dialog.setCancelable(!forced);
        dialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                IntentUtil.browser(activity, url);
                if (forced)
                    finish();
            }
        });
        dialog.show(activity);
        // The optional prompt is recorded as soon as it is shown, not when a button is pressed, so
        // dismissing it also counts.
        if (!forced)
            getPreference().setShowedForceUpdate(ProjectSettings.FORCE_UPDATE_VERSION);
    }

    private boolean isForStreams() {
        AppLinkDataType type = appLinkData != null ? appLinkData.getDataType() : null;
        // A waiting push notification is enough on its own, whatever the link type, even with no
        // link at all.
        return receivedPushNotification != null || type == AppLinkDataType.RADIO
                || type == AppLinkDataType.TV || type == AppLinkDataType.STREAM;
    }

    private void showTab(BottomTab tab) {
        // Every fragment is set on each call, so exactly one is shown and the rest are hidden,
        // whichever tab was shown before.
        if (tab == BottomTab.HOME) homeFragment.show(); else homeFragment.hide();
        if (tab == BottomTab.RADIO) radioTvListFragment.show(); else radioTvListFragment.hide();
        if (tab == BottomTab.PROGRAMS) programsFragment.show(); else programsFragment.hide();
        if (tab == BottomTab.PLAYLIST) playlistFragment.show(); else playlistFragment.hide();
        if (tab == BottomTab.EVENTS) eventsFragment.show(); else eventsFragment.hide();
        if (tab == BottomTab.OPTIONS) optionsFragment.show(); else optionsFragment.hide();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void createViews() {
        homeFragment = (HomeFragment) findFragment(R.id.frHome);
        radioTvListFragment = (RadioTvListFragment) findFragment(R.id.frRadioTvList);
        programsFragment = (ProgramsFragment) findFragment(R.id.frPrograms);
        playlistFragment = (PlaylistFragment) findFragment(R.id.frPlaylist);
        eventsFragment = (EventsFragment) findFragment(R.id.frEvents);
        optionsFragment = (OptionsFragment) findFragment(R.id.frOptions);
    }

    @Override
    public void assignObjects() {
        appLinkData = (AppLinkData) getIntent().getSerializableExtra(EXTRA_APP_LINK_DATA);
        receivedPushNotification = (PushNotification) getIntent().getSerializableExtra(EXTRA_PUSH_NOTIFICATION);
    }

    /**
     * The home tab shows at start; the others are hidden at once, without their fade.
     */
    @Override
    public void prepareUI() {
        for (Fragment fragment : new Fragment[]{radioTvListFragment, programsFragment, playlistFragment, eventsFragment, optionsFragment}) {
            fragment.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        bottomTabLayout.setListener(this);
        miniPlayerLayout.setListener(this);
    }

    /**
     * The home list makes its container in its first layout, and the home response fills it, so
     * the requests wait for that layout.
     */
    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // Contact numbers and the update check are requested only once per creation. The home
        // content, by contrast, is requested again on each pull to refresh.
        requestHomeContent();
        sendRequest(new GetContactNumbersRequest(), false);
        sendRequest(new GetForceUpdateInfoRequest(), false);
        // Routing comes after the requests are queued. The player from the radio notification
        // starts after any screen a link started, so it opens on top.
        routeAppLink();
        if (getIntent().getBooleanExtra(EXTRA_IS_OPENED_BY_NOTIFICATION, false))
            RadioPlayerActivity.start(activity);
    }

    /**
     * A link or push for the home streams needs them loaded afresh, so the screen is built again
     * for it; any other intent is handled in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which assignObjects reads here and
        // onLayoutReady reads after recreate.
        setIntent(intent);
        // This overwrites both fields, with null when the new intent lacks an extra, so a link
        // still pending from before is dropped.
        assignObjects();
        if (isForStreams()) {
            // The rebuilt activity reads this same intent, so its onLayoutReady sends the home
            // requests and routes the link just as at first start.
            recreate();
        } else {
            routeAppLink();
            if (intent.getBooleanExtra(EXTRA_IS_OPENED_BY_NOTIFICATION, false))
                RadioPlayerActivity.start(activity);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when the bottom tab layout reports it is ready. Otherwise this press
        // does nothing here.
        if (bottomTabLayout.isReadyToQuit())
            super.onBackPressed();
    }

    /**
     * A video link's video opens once it has come; the update answer may prompt.
     */
    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        super.onApiResponseReceive(method, response, success);
        // A successful answer that carries no video opens nothing.
        if (method == ApiMethod.GET_VIDEO && success && ((GetVideoResponse) response).getVideo() != null) {
            ProgramDetailActivity.startWithSearchVideo(activity, ((GetVideoResponse) response).getVideo());
        } else if (method == ApiMethod.FORCE_UPDATE && success) {
            showUpdatePrompt((GetForceUpdateInfoResponse) response);
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
        if (eventId == HomeFragment.EVENT_SEE_ALL_SONGS_CLICK) {
            bottomTabLayout.moveTo(BottomTab.PLAYLIST);
        } else if (eventId == HomeFragment.EVENT_SEE_ALL_EVENTS_CLICK) {
            bottomTabLayout.moveTo(BottomTab.EVENTS);
        } else if (eventId == HomeFragment.EVENT_SEE_ALL_PROGRAM_CLICK) {
            bottomTabLayout.moveTo(BottomTab.PROGRAMS);
        } else if (eventId == HomeFragment.EVENT_RADIO_CLICK) {
            // data[0] must be the Radio that was clicked.
            RadioPlayerActivity.start(activity, (Radio) data[0]);
        } else if (eventId == HomeFragment.EVENT_SWIPE_TO_REFRESH_ACTIVATED) {
            // Sends the same three home requests again. The refresh spinner stops when
            // EVENT_HOME_RESPONSE_POPULATED arrives.
            requestHomeContent();
        } else if (eventId == HomeFragment.EVENT_HOME_RESPONSE_POPULATED) {
            homeFragment.dismissSwipeToRefresh();
        }
    }

    @Override
    public void onHomeTabClick() {
        showTab(BottomTab.HOME);
    }

    @Override
    public void onRadioTvTabClick() {
        showTab(BottomTab.RADIO);
    }

    @Override
    public void onProgramsTabClick() {
        showTab(BottomTab.PROGRAMS);
    }

    @Override
    public void onPlaylistTabClick() {
        showTab(BottomTab.PLAYLIST);
    }

    @Override
    public void onEventsTabClick() {
        showTab(BottomTab.EVENTS);
    }

    @Override
    public void onOptionsTabClick() {
        showTab(BottomTab.OPTIONS);
    }

    @Override
    public void onMiniPlayerClick() {
        RadioPlayerActivity.start(activity);
    }

    /**
     * Lets the home streams read a waiting radio, TV or stream link, and setAppLinkData lets them
     * replace or clear it.
     */
    public AppLinkData getAppLinkData() {
        return appLinkData;
    }

    public void setAppLinkData(AppLinkData appLinkData) {
        this.appLinkData = appLinkData;
    }

    public PushNotification getReceivedPushNotification() {
        return receivedPushNotification;
    }

    public void clearReceivedPushNotification() {
        receivedPushNotification = null;
    }
}
