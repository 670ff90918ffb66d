/*
 * Shows a video player above a two-column grid of videos that loads more pages as the user
 * scrolls, and plays whichever video is tapped or passed in at start. The intent supplies the
 * first video and the widget whose data alias drives list requests. Responses come back through
 * onApiResponseReceive and are appended to the shared videos list behind the adapter. When a video
 * ends, the next one is requested and played. A sensor listener and the player's own full-screen
 * callbacks both switch between full-screen and normal layouts. An interstitial ad may be shown
 * before the initial video starts.
 */
package com.ixbelio.android.kral.controller.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.AdSettings;
import com.ixbelio.android.kral.model.entity.Page;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.model.request.GetNextVideoRequest;
import com.ixbelio.android.kral.model.request.GetVideoListRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetNextVideoResponse;
import com.ixbelio.android.kral.model.response.GetVideoListResponse;
import com.ixbelio.android.kral.utility.ShareUtil;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.VideoListAdapter;
import com.ixbelio.android.kral.view.layout.HorizontalVideoListItemLayout;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.listener.EndlessRecyclerViewScrollListener;
import com.ixbelio.android.kral.view.widget.PlayerView;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys from the base class; start writes them and assignObjects reads them back
     * with the same keys.
     */
    private static final String videoExtraId = BaseUtilityActivity.getNewExtraId();
    private static final String widgetExtraId = BaseUtilityActivity.getNewExtraId();

    // Device orientation buckets derived from the sensor's rotation degrees
    private static final int ORIENTATION_PORTRAIT = 1;
    private static final int ORIENTATION_LANDSCAPE = 2;
    private static final int ORIENTATION_REVERSE_PORTRAIT = 3;
    private static final int ORIENTATION_REVERSE_LANDSCAPE = 4;

    @BindView(R.id.flPlayer)
    FrameLayout flPlayer;

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    @BindView(R.id.llPlayerContainer)
    LinearLayout llPlayerContainer;

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.llVideoInfo)
    LinearLayout llVideoInfo;

    @BindView(R.id.playerControllerLayout)
    PlayerControllerLayout playerControllerLayout;

    @BindView(R.id.playerView)
    PlayerView playerView;

    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvLabel)
    TextView tvLabel;

    @BindView(R.id.tvListTitle)
    TextView tvListTitle;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Set once in assignObjects from whether the intent carried a video; it decides whether the
     * player starts out visible and whether showInitialVideo plays anything.
     */
    private boolean hasInitialVideo;
    /**
     * Page number of the list; set by the scroll listener before a request and then overwritten
     * with the page reported in the response.
     */
    private int currentPage = 1;
    private List<Video> videos;
    private GridLayoutManager gridLayoutManager;
    /**
     * Last orientation bucket seen by onDeviceRotated, kept so that only changes between buckets
     * reach handleOrientation.
     */
    private int orientation = ORIENTATION_PORTRAIT;
    private OrientationEventListener orientationListener;
    private Video video;
    private VideoListAdapter adapter;
    private Widget widget;

    /**
     * Maps the controller's buttons to player actions; the favorite and options handlers stay
     * empty, and prepareUI hides those buttons.
     */
    private PlayerControllerLayout.Callback playerControllerCallback = new PlayerControllerLayout.Callback() {
        @Override
        public void onAddToFavoriteButtonClick() {

        }

        @Override
        public void onBackwardButtonClick() {
            playerView.backward();
        }

        @Override
        public void onForwardButtonClick() {
            playerView.forward();
        }

        @Override
        public void onOptionsButtonClick() {

        }

        @Override
        public void onPauseButtonClick() {
            playerView.pause();
        }

        @Override
        public void onPlayButtonClick() {
            playerView.resume();
        }

        @Override
        public void onRemoveFromFavoriteButtonClick() {

        }

        @Override
        public void onShareButtonClick() {
            // Shares the video currently playing, which may have been replaced by a tap or by an
            // auto-played next video.
            ShareUtil.shareVideo(activity, video);
        }
    };

    /**
     * Records the page the listener asks for, so that requestVideoList sends it; a failed list
     * response is reported back through onError in onApiResponseReceive.
     */
    private EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            currentPage = page;
            requestVideoList();
        }
    };

    private HorizontalVideoListItemLayout.Listener itemListener = video -> startVideo(video);

    /**
     * Lets the player's own full-screen control reuse the same layout switching as device
     * rotation, and chains playback by asking for the next video when one ends.
     */
    private PlayerView.Listener fullScreenListener = new PlayerView.Listener() {
        @Override
        public void onEnterFullScreen() {
            enterFullScreenMode();
        }

        @Override
        public void onExitFullScreen() {
            exitFullScreenMode();
        }

        @Override
        public void onVideoEnded() {
            requestNextVideo();
        }
    };

    /**
     * Enters full screen on either landscape bucket, but only when the player container is visible
     * and not already full screen. Returns to normal only on upright portrait; reverse portrait
     * leaves the current mode unchanged.
     */
    private void handleOrientation(int orientation) {
        if ((orientation == ORIENTATION_LANDSCAPE || orientation == ORIENTATION_REVERSE_LANDSCAPE) && !playerView.isFullScreen() && llPlayerContainer.getVisibility() == View.VISIBLE) {
            enterFullScreenMode();
        } else if (orientation == ORIENTATION_PORTRAIT && playerView.isFullScreen()) {
            exitFullScreenMode();
        }
    }

    /**
     * Hides everything except the player, stretches the player frame to fill its parent and locks
     * the screen to landscape with either side down. The raw sensor listener still reports
     * rotation, so turning the device upright leads back here through handleOrientation.
     */
    private void enterFullScreenMode() {
        toolbar.setVisibility(View.GONE);
        llVideoInfo.setVisibility(View.GONE);
        rvVideos.setVisibility(View.GONE);

        playerView.enterFullScreen();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flPlayer.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void exitFullScreenMode() {
        toolbar.setVisibility(View.VISIBLE);
        llVideoInfo.setVisibility(View.VISIBLE);
        rvVideos.setVisibility(View.VISIBLE);

        playerView.exitFullScreen();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flPlayer.getLayoutParams();
        // Returns the player frame to its fixed 250 dp height.
        layoutParams.height = UiUtil.dpToPx(context, 250);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The insert start is read from the adapter before the list grows; for example, with 10 items
     * shown and 8 new videos, rows 10 to 17 are announced. A null video list adds nothing, but the
     * page number is still taken from the pagination.
     */
    private void handleVideoListResponse(BaseResponse baseResponse) {
        GetVideoListResponse response = (GetVideoListResponse) baseResponse;
        currentPage = response.getPagination().getCurrentPage();

        if (response.getVideos() != null) {
            int start = adapter.getItemCount();
            videos.addAll(response.getVideos());
            adapter.notifyItemRangeInserted(start, response.getVideos().size());
        }
    }

    /**
     * Replaces and plays the next video only while a video is set; a failed next-video request is
     * dropped in onApiResponseReceive.
     */
    private void handleNextVideoResponse(BaseResponse baseResponse) {
        GetNextVideoResponse response = (GetNextVideoResponse) baseResponse;

        if (video != null) {
            video = response.getVideo();
            updateVideoInfo();
            showPlayer();
        }
    }

    private void startVideo(Video video) {
        // Stops the radio first so that it and the video never play together.
        RadioPlayer.stop(context);
        this.video = video;
        updateVideoInfo();
        showPlayer();
    }

    private void showPlayer() {
        llPlayerContainer.setVisibility(View.VISIBLE);
        playerView.playVideo(video);
    }

    /**
     * Negative degrees, the listener's unknown value when the device lies flat, are ignored.
     * Worked example: 90 gives reverse landscape, 180 reverse portrait, 270 landscape, and 30 or
     * 330 portrait. The bucket is stored only after handleOrientation runs, so the handler acts
     * once per change.
     */
    private void onDeviceRotated(int rotationDegrees) {
        if (rotationDegrees < 0) return;

        int newOrientation = ORIENTATION_PORTRAIT;
        if (rotationDegrees > 45) {
            if (rotationDegrees <= 135) {
                newOrientation = ORIENTATION_REVERSE_LANDSCAPE;
            } else if (rotationDegrees <= 225) {
                newOrientation = ORIENTATION_REVERSE_PORTRAIT;
            } else if (rotationDegrees <= 315) {
                newOrientation = ORIENTATION_LANDSCAPE;
            }
        }

        if (newOrientation != orientation) {
            handleOrientation(newOrientation);
            orientation = newOrientation;
        }
    }

    /**
     * Asks for the page held in currentPage of the list named by the widget's data alias; the
     * result arrives as GET_RECENT_VIDEOS in onApiResponseReceive.
     */
    private void requestVideoList() {
        String feedItemAlias = widget.getDataAlias();

        GetVideoListRequest request = new GetVideoListRequest();
        request.setAlias(feedItemAlias);
        request.setPage(currentPage);
        sendRequest(request, false);
    }

    /**
     * Each text view is hidden when its text is null or empty, so no blank line remains.
     */
    private void updateVideoInfo() {
        if (!TextUtils.isEmpty(video.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(video.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(video.getLabel())) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(video.getLabel());
        } else {
            tvLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Both objects go into the intent as serializable extras, and assignObjects casts them back.
     */
    public static void start(Activity activity, Video video, Widget widget) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra(videoExtraId, video);
        intent.putExtra(widgetExtraId, widget);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        video = (Video) getIntent().getSerializableExtra(videoExtraId);
        widget = (Widget) getIntent().getSerializableExtra(widgetExtraId);
        hasInitialVideo = video != null;
        videos = new ArrayList<>();
        adapter = new VideoListAdapter(context, videos, itemListener);
        // Two columns; the span lookup gives position 0 both columns and every other item one, so
        // the first item fills a whole row and the rest sit two per row.
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) return 2;
                return 1;
            }
        });

        // Ad settings come from the programs page only when that page and its settings exist; ads
        // are switched on either way.
        Page page = App.getInstance().getPageByType(PageType.PROGRAMS);
        if (page != null) {
            AdSettings adSettings = page.getAdSettings();
            if (adSettings != null) adapter.setAdSettings(adSettings);
        }
        adapter.setAdEnabled(true);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccessful) {
        super.onApiResponseReceive(method, response, isSuccessful);

        if (method == ApiMethod.GET_RECENT_VIDEOS) {
            if (isSuccessful) {
                handleVideoListResponse(response);
            } else {
                endlessScrollListener.onError();
            }
        } else if (method == ApiMethod.GET_NEXT_VIDEO && isSuccessful) {
            handleNextVideoResponse(response);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen and does not close the screen.
        if (playerView.isFullScreen()) {
            exitFullScreenMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (ibBack == view) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Releases the player and stops sensor callbacks so neither outlives the activity.
        playerView.release();

        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Closing the ad or failing to load it starts the initial video, so playback waits until the
     * ad is gone.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            showInitialVideo();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            showInitialVideo();
        }
    };

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        if (AdHelper.isInterstitialAdAvailable()) {
            AdHelper.showFullScreenAd(adListener);
        } else {
            showInitialVideo();
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        playerView.pause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();

        // A fresh listener is built on every resume and enabled, and the paused or destroyed state
        // disables it.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotationDegrees) {
                onDeviceRotated(rotationDegrees);
            }
        };
        orientationListener.enable();
    }

    @Override
    public void prepareUI() {
        // Requires the widget extra; it is read without a null check here and in requestVideoList.
        tvListTitle.setText(widget.getTitle());

        // getLayoutTransition returns null unless the layouts enable animated changes, so both
        // containers need that to animate height and visibility changes.
        llRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        llPlayerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Without a starting video the player stays hidden until a list item is tapped.
        llPlayerContainer.setVisibility(hasInitialVideo ? View.VISIBLE : View.GONE);

        // The scroll listener is given the same grid manager as the list so that its position
        // checks match the grid.
        endlessScrollListener.setLayoutManager(gridLayoutManager);
        rvVideos.setLayoutManager(gridLayoutManager);
        rvVideos.setAdapter(adapter);

        playerView.setPlayerControllerLayout(playerControllerLayout);
        playerControllerLayout.setFavoriteVisible(false);
        playerControllerLayout.setShareVisible(true);
        playerControllerLayout.setOptionsVisible(false);
        playerControllerLayout.setBackwardVisible(true);
        playerControllerLayout.setForwardVisible(true);
        playerControllerLayout.setLiveTextVisible(false);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        rvVideos.addOnScrollListener(endlessScrollListener);
        playerView.addFullScreenListener(fullScreenListener);
        playerControllerLayout.setCallback(playerControllerCallback);
    }

    private void requestNextVideo() {
        // Asks for the video following the one just played, identified by its item id.
        sendRequest(new GetNextVideoRequest(video.getItemId()));
    }

    private void showInitialVideo() {
        if (hasInitialVideo) {
            updateVideoInfo();
            showPlayer();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }
}
