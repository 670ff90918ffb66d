/*
 * Shows a program's videos in a two-column grid under an inline player and plays the item the user
 * picks. The activity can be opened three ways: with a Program, with a search Video, or with a
 * slug string, each under its own intent extra key. assignObjects reads those extras, prepareUI
 * sets up the views, and onLayoutReady sends the first page request. onApiResponseReceive appends
 * each response to the videos list shared with the adapter, and the endless scroll listener asks
 * for later pages. A tap either swaps the grid for a sub-program's videos or plays the video,
 * while back presses and device rotation move the player in and out of full screen.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.Const;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.AdSettings;
import com.ixbelio.android.kral.model.entity.Page;
import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.request.GetProgramDetailRequest;
import com.ixbelio.android.kral.model.request.GetProgramDetailWithSlugRequest;
import com.ixbelio.android.kral.model.request.GetSubProgramDetailRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetProgramDetailResponse;
import com.ixbelio.android.kral.model.response.GetSubProgramDetailResponse;
import com.ixbelio.android.kral.utility.ShareUtil;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.VideoListAdapter;
import com.ixbelio.android.kral.view.layout.HorizontalVideoListItemLayout;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.listener.EndlessRecyclerViewScrollListener;
import com.ixbelio.android.kral.view.widget.PlayerView;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public class ProgramDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvProgramName)
    TextView tvProgramName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llPlayer)
    FrameLayout llPlayer;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.tvDateAired)
    TextView tvDateAired;
    @BindView(R.id.llVideoInfo)
    LinearLayout llVideoInfo;
    @BindView(R.id.llPlayerContainer)
    LinearLayout llPlayerContainer;
    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.playerControllerLayout)
    PlayerControllerLayout playerControllerLayout;

    /**
     * The adapter gets this list by reference, so responses append to it and clears empty it in
     * place, each followed by a notify or by attaching the adapter.
     */
    private VideoListAdapter videoListAdapter;
    private List<Video> videos;
    private GridLayoutManager gridLayoutManager;
    /**
     * Page number sent with program-detail requests; it is reset to 1 whenever the list is
     * replaced and overwritten by the page the server reports back.
     */
    private int currentPage = 1;
    private String slug = "";

    /**
     * The start methods write under these keys and assignObjects reads back under the same keys,
     * so each launch mode fills only one of program, currentVideo and slug.
     */
    private static final String programExtraId = BaseUtilityActivity.getNewExtraId();
    private static final String searchVideoExtraId = BaseUtilityActivity.getNewExtraId();
    private static final String slugExtraId = BaseUtilityActivity.getNewExtraId();

    private Program program;
    private Video currentVideo;

    /**
     * True while the grid shows a sub-program's videos; load-more then sends no request, and back
     * reloads the parent program instead of closing.
     */
    private boolean isSubProgramLoaded;
    private OrientationEventListener orientationListener;
    /**
     * Starts upright, so an upright first sensor reading changes nothing.
     */
    private int currentOrientation = Const.ORIENTATION_PORTRAIT;

    /**
     * Launches with a Program, whose item id drives the paging requests and whose label becomes
     * the title.
     */
    public static void start(Activity activity, Program program) {
        Intent intent = new Intent(activity, ProgramDetailActivity.class);
        intent.putExtra(programExtraId, program);
        activity.startActivity(intent);
    }

    /**
     * Launches with a Video that is shown and played as soon as the layout is ready, with the
     * video title as the screen title.
     */
    public static void startWithSearchVideo(Activity activity, Video video) {
        Intent intent = new Intent(activity, ProgramDetailActivity.class);
        intent.putExtra(searchVideoExtraId, video);
        activity.startActivity(intent);
    }

    /**
     * Launches with only a slug, which loadProgramDetail uses when no Program was passed.
     */
    public static void startWithSlug(Activity activity, String slug) {
        Intent intent = new Intent(activity, ProgramDetailActivity.class);
        intent.putExtra(slugExtraId, slug);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_program_detail;
    }

    @Override
    public void assignObjects() {
        // Extras that were not passed come back null, so only the field for the launch mode used
        // is set.
        program = (Program) getIntent().getSerializableExtra(programExtraId);
        currentVideo = (Video) getIntent().getSerializableExtra(searchVideoExtraId);
        slug = getIntent().getStringExtra(slugExtraId);
        videos = new ArrayList<>();
        videoListAdapter = new VideoListAdapter(context, videos, videoItemListener);
        // Two columns; prepareUI later makes the first position span both.
        gridLayoutManager = new GridLayoutManager(context, 2);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean success) {
        super.onApiResponseReceive(apiMethod, baseResponse, success);

        // Program lookups by id and by slug share one handler, and a failure of either is reported
        // to the scroll listener's onError.
        if (apiMethod == ApiMethod.GET_PROGRAM_DETAIL || apiMethod == ApiMethod.GET_PROGRAM_SLUG_DETAIL) {
            if (success) {
                handleProgramDetailResponse(baseResponse);
            } else {
                endlessScrollListener.onError();
            }
        } else if (apiMethod == ApiMethod.GET_SUB_PROGRAM_DETAIL) {
            if (success) {
                // Success replaces the grid: the flag, page and scroll state are reset and the old
                // items cleared before the sub-program's videos are appended, so they do not mix
                // with the parent program's items.
                isSubProgramLoaded = true;
                currentPage = 1;
                endlessScrollListener.resetState();
                videos.clear();
                videoListAdapter.notifyDataSetChanged();
                handleSubProgramDetailResponse(baseResponse);
            } else {
                endlessScrollListener.onError();
            }
        }
    }

    /**
     * Item taps from the adapter go to onVideoSelected.
     */
    private HorizontalVideoListItemLayout.Listener videoItemListener = this::onVideoSelected;

    /**
     * The player's own full-screen toggles drive the same layout changes as rotation and back.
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

        }
    };

    /**
     * Relays controller buttons to the player; share uses currentVideo, the last item played or
     * the video passed at launch.
     */
    private PlayerControllerLayout.Callback controllerCallback = new PlayerControllerLayout.Callback() {
        @Override
        public void onForwardButtonClick() {
            playerView.forward();
        }

        @Override
        public void onBackwardButtonClick() {
            playerView.backward();
        }

        @Override
        public void onAddToFavoriteButtonClick() {

        }

        @Override
        public void onRemoveFromFavoriteButtonClick() {

        }

        @Override
        public void onShareButtonClick() {
            ShareUtil.shareVideo(context, currentVideo);
        }

        @Override
        public void onOptionsButtonClick() {

        }

        @Override
        public void onPlayButtonClick() {
            playerView.resume();
        }

        @Override
        public void onPauseButtonClick() {
            playerView.pause();
        }
    };

    /**
     * Derives the next page from the listener's count, so page 1 gives currentPage 2; only program
     * lists page, and while a sub-program is shown the value is set but no request is sent.
     */
    private EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            currentPage = page + 1;
            if (!isSubProgramLoaded) {
                loadProgramDetail();
            }
        }
    };

    /**
     * Gives the screen to the player: the other sections hide, the player frame fills its parent,
     * the window drops the status bar, and rotation is limited to the two landscape sides.
     */
    private void enterFullScreenMode() {
        toolbar.setVisibility(View.GONE);
        llVideoInfo.setVisibility(View.GONE);
        rvVideos.setVisibility(View.GONE);
        playerView.enterFullScreen();
        // The cast relies on llPlayer sitting in a LinearLayout; the height is changed on its
        // existing params object.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPlayer.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Undoes enterFullScreenMode, putting the player frame back at 250 dp and locking the screen
     * to portrait.
     */
    private void exitFullScreenMode() {
        toolbar.setVisibility(View.VISIBLE);
        llVideoInfo.setVisibility(View.VISIBLE);
        rvVideos.setVisibility(View.VISIBLE);
        playerView.exitFullScreen();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPlayer.getLayoutParams();
        layoutParams.height = UiUtil.dpToPx(context, 250);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Videos take priority, and content groups are used only when videos is null; if both are null
     * the response changes nothing. The adapter is attached on the first filled response and
     * notified on later ones, so each page adds to the end of the list.
     */
    private void handleProgramDetailResponse(BaseResponse baseResponse) {
        GetProgramDetailResponse response = (GetProgramDetailResponse) baseResponse;
        // Videos
        if (response.getVideos() != null) {
            currentPage = response.getPagination().getCurrentPage();
            videos.addAll(response.getVideos());
            if (rvVideos.getAdapter() == null) {
                rvVideos.setAdapter(videoListAdapter);
            } else {
                videoListAdapter.notifyDataSetChanged();
            }
        } else if (response.getContentGroups() != null) {
            currentPage = response.getPagination().getCurrentPage();
            videos.addAll(response.getContentGroups());
            if (rvVideos.getAdapter() == null) {
                rvVideos.setAdapter(videoListAdapter);
            } else {
                videoListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Follows the same append path as program responses but has no content-group fallback; the
     * caller has already cleared the list.
     */
    private void handleSubProgramDetailResponse(BaseResponse baseResponse) {
        GetSubProgramDetailResponse response = (GetSubProgramDetailResponse) baseResponse;
        if (response.getVideos() != null) {
            currentPage = response.getPagination().getCurrentPage();
            videos.addAll(response.getVideos());
            if (rvVideos.getAdapter() == null) {
                rvVideos.setAdapter(videoListAdapter);
            } else {
                videoListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Items of type 252 open a sub-program: the label becomes the title and that item's videos
     * replace the grid. Any other type stops the radio player, shows the item's details and plays
     * it inline.
     */
    private void onVideoSelected(Video video) {
        if (video.getType() == 252) {
            tvProgramName.setText(video.getLabel());
            loadSubProgramDetail(video);
        } else {
            this.currentVideo = video;
            RadioPlayer.stop(context);
            bindVideoInfo(video);
            playVideoInPlayer(video);
        }
    }

    /**
     * The player area starts hidden, so the first played video reveals it; landscape rotation goes
     * full screen only once it is visible.
     */
    private void playVideoInPlayer(Video video) {
        llPlayerContainer.setVisibility(View.VISIBLE);
        playerView.playVideo(video);
    }

    // Maps the sensor angle to portrait (upright), either landscape (turned to either side) or
    // reverse portrait (upside down)
    private void handleDeviceRotation(int degrees) {
        // For example, 30 and 350 give portrait, 100 gives reverse landscape, 200 gives reverse
        // portrait, and 300 gives landscape.
        int orientation = -1;
        // A negative reading means the sensor reports no angle (device lying flat) and is ignored.
        // Boundaries belong to the lower range: 45 is upright, 46 is reverse landscape.
        if (degrees < 0) return;
        if ((degrees > 315) || (degrees <= 45)) {
            orientation = Const.ORIENTATION_PORTRAIT;
        } else if ((degrees > 45) && (degrees <= 135)) {
            orientation = Const.ORIENTATION_LANDSCAPE_REVERSE;
        } else if ((degrees > 135) && (degrees <= 225)) {
            orientation = Const.ORIENTATION_PORTRAIT_REVERSE;
        } else if ((degrees > 225) && (degrees <= 315)) {
            orientation = Const.ORIENTATION_LANDSCAPE;
        }
        // The layout is touched only when the band changes. currentOrientation is stored even when
        // applyOrientationLayout does nothing, so a video started while the device is already
        // sideways stays inline until the device leaves landscape and turns back.
        if (orientation != currentOrientation) {
            applyOrientationLayout(orientation);
            currentOrientation = orientation;
        }
    }

    /**
     * Reverse portrait matches neither branch and leaves the layout as it is; a turn from one
     * landscape side to the other finds the player already full screen.
     */
    private void applyOrientationLayout(int orientation) {
        if ((orientation == Const.ORIENTATION_LANDSCAPE || orientation == Const.ORIENTATION_LANDSCAPE_REVERSE) && !playerView.isFullScreen() && llPlayerContainer.getVisibility() == View.VISIBLE) {
            enterFullScreenMode();
        } else if (orientation == Const.ORIENTATION_PORTRAIT && playerView.isFullScreen()) {
            exitFullScreenMode();
        }
    }

    /**
     * A Program's item id is used first, then a non-empty slug prefixed with "programlar"; with
     * neither, no request is sent. Both requests carry currentPage.
     */
    private void loadProgramDetail() {
        if (program != null) {
            GetProgramDetailRequest request = new GetProgramDetailRequest();
            request.setItemId(program.getItemId());
            request.setPage(currentPage);
            sendRequest(request, false);
        } else if (slug != null && !slug.isEmpty()) {
            GetProgramDetailWithSlugRequest request = new GetProgramDetailWithSlugRequest();
            request.setSlug("programlar" + slug);
            request.setPage(currentPage);
            sendRequest(request, false);
        }
    }

    /**
     * The sub-program is looked up by the tapped item's id, and no page is set on this request.
     */
    private void loadSubProgramDetail(Video video) {
        GetSubProgramDetailRequest request = new GetSubProgramDetailRequest();
        request.setItemId(video.getId());
        sendRequest(request);
    }

    private void bindVideoInfo(Video video) {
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
        // Appending three zeros turns the release date from seconds into milliseconds, so
        // "1600000000" becomes 1600000000000. It is then shown in the device's time zone with a
        // two-digit day and a month without a leading zero.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.valueOf(video.getReleaseDate() + "000")), ZoneId.systemDefault());
        String dateAired = localDateTime.format(DateTimeFormatter.ofPattern("dd.M.yyyy"));
        tvDateAired.setText(dateAired);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        rvVideos.addOnScrollListener(endlessScrollListener);
        playerView.addFullScreenListener(fullScreenListener);
        playerControllerLayout.setCallback(controllerCallback);
    }

    @Override
    public void prepareUI() {
        if (program != null) {
            tvProgramName.setText(program.getLabel());
        } else if (currentVideo != null) {
            tvProgramName.setText(currentVideo.getTitle());
        } else if (!slug.isEmpty()) {

        }
        // CHANGING transitions animate size changes inside these containers, such as the player
        // area appearing.
        llRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        llPlayerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        llPlayerContainer.setVisibility(View.GONE);

        // AdSettings
        Page page = App.getInstance().getPageByType(PageType.PROGRAMS);
        // Ad settings come from the app-wide programs page when it has them; ads are enabled
        // either way.
        if (page != null) {
            AdSettings adSettings = page.getAdSettings();
            if (adSettings != null) {
                videoListAdapter.setAdSettings(adSettings);
            }
        }
        videoListAdapter.setAdEnabled(true);

        // Position 0 spans both columns and every other item takes one, so five items lay out as
        // one wide row followed by two rows of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        // The scroll listener measures scroll progress from the same manager the list uses.
        endlessScrollListener.setLayoutManager(gridLayoutManager);
        rvVideos.setLayoutManager(gridLayoutManager);
        // Favorite and options have empty handlers above, so those buttons are hidden; the seek
        // buttons are shown.
        playerControllerLayout.setFavoriteVisible(false);
        playerControllerLayout.setOptionsVisible(false);
        playerControllerLayout.setLiveTextVisible(false);
        playerControllerLayout.setForwardVisible(true);
        playerControllerLayout.setBackwardVisible(true);
        playerView.setPlayerControllerLayout(playerControllerLayout);
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            onBackPressed();
        }
    }

    /**
     * Back unwinds one level at a time: full screen first, then a shown sub-program, which returns
     * to page 1 of the program or slug list, and only then does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (playerView.isFullScreen()) {
            exitFullScreenMode();
        } else if (isSubProgramLoaded) {
            if (program != null) {
                tvProgramName.setText(program.getLabel());
            }
            isSubProgramLoaded = false;
            currentPage = 1;
            videos.clear();
            videoListAdapter.notifyDataSetChanged();
            endlessScrollListener.resetState();
            loadProgramDetail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        loadProgramDetail();
        if (currentVideo != null) {
            bindVideoInfo(currentVideo);
            playVideoInPlayer(currentVideo);
        }
        AdHelper.showFullScreenAd();
    }

    @Override
    public void onPaused() {
        // Pauses playback and stops sensor readings so rotation cannot toggle full screen while
        // the activity is in the background.
        super.onPaused();
        playerView.pause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // A new listener is made on each resume; onPaused disables it again.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int i) {
                handleDeviceRotation(i);
            }
        };
        orientationListener.enable();
    }

    @Override
    public void onDestroyed() {
        // Releases the player and stops orientation readings.
        super.onDestroyed();
        playerView.release();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
