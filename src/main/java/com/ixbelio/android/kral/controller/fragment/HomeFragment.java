/*
 * Builds the home screen as a stack of widget views inside the adapter's container layout, filled
 * from two API responses: the home page response adds or refills one view per widget, and the top
 * list response fills the top song layout on its own. A third response, the page list, prepares
 * the full-screen ad, and the top banner is requested only once both the home and page responses
 * have arrived, in either order. Clicks either open an activity directly or are reported as event
 * ids through sendEvent. While the fragment is started, the root layout's bottom padding follows
 * the radio player state.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.activity.ArticleDetailActivity;
import com.ixbelio.android.kral.controller.activity.ArticleListActivity;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.activity.ProgramDetailActivity;
import com.ixbelio.android.kral.controller.activity.SongPlayerActivity;
import com.ixbelio.android.kral.controller.activity.TvPlayerActivity;
import com.ixbelio.android.kral.controller.activity.VideoListActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.controller.base.BaseUtilityFragment;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetHomeResponse;
import com.ixbelio.android.kral.model.response.GetTopListResponse;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.HomeFragmentListAdapter;
import com.ixbelio.android.kral.view.layout.ArticlesLayout;
import com.ixbelio.android.kral.view.layout.ChannelsLayout;
import com.ixbelio.android.kral.view.layout.EventLayout;
import com.ixbelio.android.kral.view.layout.HorizontalVideoListLayout;
import com.ixbelio.android.kral.view.layout.ProgramListLayout;
import com.ixbelio.android.kral.view.layout.StreamsLayout;
import com.ixbelio.android.kral.view.layout.TopSongLayout;
import com.ixbelio.android.kral.view.widget.CatchSongButton;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * Event ids come from BaseUtilityFragment.getNewEventId when the class loads. They go to
     * sendEvent for actions the fragment reports instead of handling itself: see-all clicks, radio
     * clicks, refresh and a finished home population.
     */
    public static final int EVENT_SEE_ALL_SONGS_CLICK = BaseUtilityFragment.getNewEventId();
    public static final int EVENT_SEE_ALL_EVENTS_CLICK = BaseUtilityFragment.getNewEventId();
    public static final int EVENT_SEE_ALL_PROGRAM_CLICK = BaseUtilityFragment.getNewEventId();
    public static final int EVENT_RADIO_CLICK = BaseUtilityFragment.getNewEventId();
    public static final int EVENT_SWIPE_TO_REFRESH_ACTIVATED = BaseUtilityFragment.getNewEventId();
    public static final int EVENT_HOME_RESPONSE_POPULATED = BaseUtilityFragment.getNewEventId();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.ibProfile)
    ImageButton ibProfile;
    /**
     * Owns the container layout that every widget and ad view is added to; created in
     * assignObjects.
     */
    private HomeFragmentListAdapter adapter;
    /**
     * Bottom margin in pixels (16dp) placed under each widget and ad container.
     */
    private int bottomMargin;
    /**
     * The article, stream, top song and event layouts are created once in createViews and reused
     * across home responses. addWidgetView skips views that already have a parent, so these are
     * only added again after the container is cleared.
     */
    private ArticlesLayout articlesLayout;
    private StreamsLayout streamsLayout;
    private TopSongLayout topSongLayout;
    private EventLayout eventLayout;
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = () -> onSwipeRefresh();
    private HorizontalVideoListLayout.Listener videoListener = (video, widget) -> onVideoClick(video, widget);
    private ArticlesLayout.Listener articleListener = new ArticlesLayout.Listener() {
        @Override
        public void onArticleClick(Article article) {
            ArticleDetailActivity.start(activity, article);
        }

        @Override
        public void onSeeAllClick() {
            ArticleListActivity.start(activity);
        }
    };
    private TopSongLayout.Listener topSongListener = new TopSongLayout.Listener() {
        @Override
        public void onSongClick(Song song) {
            // The radio is stopped before the song player opens, and the TV and video paths do the
            // same. A radio click instead only reports the radio in an event.
            RadioPlayer.stop(context);
            SongPlayerActivity.startForPlaylist(activity, song);
        }

        @Override
        public void onSeeAllClick() {
            sendEvent(EVENT_SEE_ALL_SONGS_CLICK);
        }
    };
    private EventLayout.Listener eventListener = () -> onSeeAllEventsClick();
    private ChannelsLayout.Listener channelsListener = new ChannelsLayout.Listener() {
        @Override
        public void onTvClick(TV tv) {
            RadioPlayer.stop(context);
            TvPlayerActivity.start(activity, tv);
        }

        @Override
        public void onRadioClick(Radio radio) {
            sendEvent(EVENT_RADIO_CLICK, radio);
        }
    };
    private ProgramListLayout.Listener programListener = new ProgramListLayout.Listener() {
        @Override
        public void onProgramClick(Program program) {
            ProgramDetailActivity.start(activity, program);
        }

        @Override
        public void onSeeAllClick() {
            sendEvent(EVENT_SEE_ALL_PROGRAM_CLICK);
        }
    };
    private FrameLayout adContainerTop;
    private FrameLayout adContainerBottom;
    /**
     * Records which of the home and page responses has arrived since the last refresh; the top
     * banner waits for both.
     */
    private boolean pagesLoaded;
    private boolean homeLoaded;
    /**
     * Set by a swipe refresh so that the next home response empties the container before
     * rebuilding it.
     */
    private boolean needsReset;
    private boolean bannerEnabled;
    /**
     * Lets the scroll listener request the bottom banner at most once. A refresh clears neither
     * this flag nor bannerEnabled.
     */
    private boolean adShown;
    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RadioPlayer.ACTION_PLAYER_STATE_CHANGE)) {
                updatePlayerPadding();
            }
        }
    };

    /**
     * Clears both load flags so the banner logic waits for two fresh responses, then asks for a
     * reload through EVENT_SWIPE_TO_REFRESH_ACTIVATED. The spinner keeps turning until
     * dismissSwipeToRefresh is called.
     */
    private void onSwipeRefresh() {
        this.needsReset = true;

        pagesLoaded = false;
        homeLoaded = false;

        sendEvent(EVENT_SWIPE_TO_REFRESH_ACTIVATED);
    }

    /**
     * The check makes this harmless to call when no refresh is running.
     */
    public void dismissSwipeToRefresh() {
        if (swipeToRefresh.isRefreshing())
            swipeToRefresh.setRefreshing(false);
    }

    private void onSeeAllEventsClick() {
        sendEvent(EVENT_SEE_ALL_EVENTS_CLICK);
    }

    /**
     * Walks the widgets in response order and adds one view per recognised type; a widget of any
     * other type adds nothing. Reused layouts are refilled, while each horizontal video list and
     * program list widget gets a new layout instance.
     */
    private void populateWidgets(BaseResponse response) {
        List<Widget> widgets = ((GetHomeResponse) response).getWidgets();

        if (needsReset) {
            // Removing all children also detaches the reused layouts and both ad containers. That
            // clears their parent, so addWidgetView and addAdContainers will add them again.
            adapter.getContainerLayout().removeAllViews();
            needsReset = false;
        }

        // A new button is made on every call, so it has no parent and is always added: first after
        // a reset, appended after the existing children otherwise.
        CatchSongButton catchSongButton = new CatchSongButton(context);
        addWidgetView(catchSongButton);

        for (Widget widget : widgets) {
            String widgetType = widget.getWidgetType();

            if ("icerik_liste_dikey".equals(widgetType)) {
                articlesLayout.fillContent(widget);
                addWidgetView(articlesLayout);

            } else if ("icerik_liste_yatay".equals(widgetType)) {
                HorizontalVideoListLayout layout = new HorizontalVideoListLayout(context, videoListener);
                layout.fillContent(widget);
                addWidgetView(layout);

            } else if ("etkinlikler".equals(widgetType)) {
                // fillContent runs before the events check. The layout is added only when there is
                // at least one event and is hidden otherwise, though it stays in the container if
                // an earlier response added it.
                eventLayout.fillContent(widget);

                List<Event> eventList = widget.getData().getEvents();
                if (eventList != null && !eventList.isEmpty()) {
                    eventLayout.setVisibility(View.VISIBLE);
                    addWidgetView(eventLayout);
                } else {
                    eventLayout.setVisibility(View.GONE);
                }
            } else if ("tv_radyo_header".equals(widgetType)) {
                streamsLayout.fillContent(widget);
                addWidgetView(streamsLayout);

            } else if ("topliste".equals(widgetType)) {
                // Only positioned here. Its content comes from the top list response, which may
                // arrive before or after the home response.
                addWidgetView(topSongLayout);

            } else if ("icerik_uclu".equals(widget.getWidgetTypeForProgram())) {
                ProgramListLayout layout = new ProgramListLayout(context, programListener);
                layout.fillContent(widget);
                addWidgetView(layout);
            }
        }
    }

    private void onVideoClick(Video video, Widget widget) {
        RadioPlayer.stop(context);
        VideoListActivity.start(activity, video, widget);
    }

    /**
     * The cast relies on onApiResponseReceive calling this only for GET_TOP_LIST.
     */
    private void populateTopList(BaseResponse response) {
        GetTopListResponse topListResponse = (GetTopListResponse) response;

        // A response without data hides the top list; one with data shows it again.
        if (topListResponse.getData() != null) {
            topSongLayout.fillContent(topListResponse);
            topSongLayout.setVisibility(View.VISIBLE);

        } else {
            topSongLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Allows the scroll listener to request the bottom banner, and requests the top banner into
     * adContainerTop right away.
     */
    private void enableBannerAd() {
        this.bannerEnabled = true;
        AdHelper.showBannerAd(context, PageType.HOME, adContainerTop, 1);
    }

    /**
     * Reserves 64dp at the bottom of the root layout while the radio player is paused or playing;
     * any other state clears the padding.
     */
    private void updatePlayerPadding() {
        PlayerState playerState = RadioPlayer.getPlayerState();
        if (playerState == PlayerState.PAUSED || playerState == PlayerState.PLAYING) {
            applyBottomPadding();

        } else {
            resetBottomPadding();
        }
    }

    private void applyBottomPadding() {
        int padding = UiUtil.dpToPx(context, 64);
        llRoot.setPadding(0, 0, 0, padding);
    }

    private void resetBottomPadding() {
        llRoot.setPadding(0, 0, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void assignObjects() {
        bottomMargin = UiUtil.dpToPx(context, 16);
        adapter = new HomeFragmentListAdapter(context);
    }

    @Override
    public void createViews() {
        articlesLayout = new ArticlesLayout(context, articleListener);
        streamsLayout = new StreamsLayout(context, channelsListener);
        topSongLayout = new TopSongLayout(context, topSongListener);
        eventLayout = new EventLayout(context, eventListener);
        adContainerTop = new FrameLayout(context);
        adContainerBottom = new FrameLayout(context);
    }

    /**
     * Failed responses are ignored for every method. Example: if the pages response arrived first,
     * pagesLoaded is already true when the home response comes, so the banner is enabled then;
     * otherwise the later pages response enables it.
     */
    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccessful) {
        if (method == ApiMethod.GET_TOP_LIST && isSuccessful) {
            populateTopList(response);

        } else if (method == ApiMethod.GET_HOME_PAGE && isSuccessful) {
            populateWidgets(response);
            sendEvent(EVENT_HOME_RESPONSE_POPULATED);
            addAdContainers();

            homeLoaded = true;
            if (pagesLoaded)
                enableBannerAd();

        } else if (method == ApiMethod.GET_PAGES && isSuccessful) {
            // The App has kept the pages, so the interstitial takes the home page's ad settings.
            AdHelper.prepareFullScreenAd(activity);
            pagesLoaded = true;
            if (homeLoaded)
                enableBannerAd();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Runs on every resume so that the streams layout shows the current favourites.
        streamsLayout.updateFavoritesList();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // The padding is re-evaluated on start because state broadcasts sent while the fragment
        // was stopped were not received.
        updatePlayerPadding();
        context.registerReceiver(playerStateReceiver, new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Pairs with the registration in onStarted; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(playerStateReceiver);
    }

    @Override
    public void prepareUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        swipeToRefresh.setOnRefreshListener(swipeRefreshListener);
        // This listener is what later requests the bottom banner.
        recyclerView.addOnScrollListener(scrollListener);
        ibProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.openProfile(activity, getApp());
            }
        });
    }

    /**
     * Indexes 2 and 6 count children of the container, so widgets must be added first; with fewer
     * children an ad goes in last. Example: the catch button plus five widgets gives 6 children;
     * the top ad goes in at 2 (making 7) and the bottom ad at 6, just ahead of the last widget.
     */
    private void addAdContainers() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, bottomMargin);

        // A container that still has a parent stays where it is, so a home response without a
        // reset neither moves nor duplicates the ads.
        if (adContainerTop.getParent() == null) {
            adContainerTop.setLayoutParams(params);
            adapter.getContainerLayout().addView(adContainerTop, Math.min(2, adapter.getContainerLayout().getChildCount()));
        }

        if (adContainerBottom.getParent() == null) {
            adContainerBottom.setLayoutParams(params);
            adapter.getContainerLayout().addView(adContainerBottom, Math.min(6, adapter.getContainerLayout().getChildCount()));
        }
    }

    /**
     * Appends the view to the container unless it already has a parent, which is how reused
     * layouts avoid being added twice. The container's own layout params object is given the
     * bottom margin and set on the view, and the cast requires those params to be
     * MarginLayoutParams.
     */
    private void addWidgetView(ViewGroup viewGroup) {
        if (viewGroup.getParent() == null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adapter.getContainerLayout().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, bottomMargin);
            viewGroup.setLayoutParams(layoutParams);

            adapter.getContainerLayout().addView(viewGroup);
        }
    }

    /**
     * Requests the bottom banner once the visible area reaches the bottom ad container, but only
     * after enableBannerAd has run.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int totalDy;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Accumulates the vertical offset since the listener was added; a refresh never resets
            // it.
            totalDy += dy;
            // bottom edge of the visible area
            int visibleBottom = totalDy + recyclerView.getHeight();
            // Example: a 1200px list scrolled by 300px gives visibleBottom 1500, so an ad
            // container at y 1400 triggers the request, and adShown blocks any further one. getY
            // is measured within the container's parent.
            if (bannerEnabled && !adShown && visibleBottom >= adContainerBottom.getY()) {
                adShown = true;
                AdHelper.showBannerAd(context, PageType.HOME, adContainerBottom, 3);
            }
        }
    };

    /**
     * VISIBLE is set before the fade-in because hide leaves the view GONE.
     */
    public void show() {
        llRoot.setVisibility(View.VISIBLE);
        llRoot.animate()
                .alpha(1f)
                .setDuration(300L)
                .start();
    }

    /**
     * Fades out over 300ms and sets GONE only at the end, through withEndAction.
     */
    public void hide() {
        llRoot.animate()
                .alpha(0f)
                .setDuration(300L)
                .withEndAction(() -> hideLayout())
                .start();
    }

    private void hideLayout() {
        llRoot.setVisibility(View.GONE);
    }
}
