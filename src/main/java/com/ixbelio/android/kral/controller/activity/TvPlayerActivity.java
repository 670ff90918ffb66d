/*
 * Plays a TV broadcast passed in the intent and lets the user swipe between all TVs returned by
 * the server. Once the layout is ready, an interstitial ad is shown if one is available. When that
 * ad closes or fails to load, or when there is no ad, a GET_TVS request is sent. Its response
 * fills tvList, which the pager adapter shares, and a delayed message then moves the pager to the
 * page of the intent's TV. Each page selection plays a copy of that TV and refreshes the favorite
 * button, while rotation, the player's full-screen button and the back key switch between portrait
 * and full-screen landscape layouts.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.controller.dialog.OptionsDialog;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.AdSettings;
import com.ixbelio.android.kral.model.entity.Favorite;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.request.GetTVsRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetTVsResponse;
import com.ixbelio.android.kral.utility.SerializationUtil;
import com.ixbelio.android.kral.utility.ShareUtil;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.EmptyPagerAdapter;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.widget.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * TvPlayerActivity
 * <p>
 * Activity to reproduce TV audio/video broadcast
 */
public class TvPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which start() stores the serializable TV and assignObjects() reads it
     * back.
     */
    private static final String EXTRA_TV_ID = BaseUtilityActivity.getNewExtraId();

    /**
     * Screen modes derived from sensor degrees in onDeviceRotated; the values only need to be
     * distinct, since they are compared for equality.
     */
    private static final int SCREEN_MODE_FULL_BY_ORIENTATION_LEFT = 2;
    private static final int SCREEN_MODE_PORTRAIT_UP = 1;
    private static final int SCREEN_MODE_PORTRAIT_DOWN = 3;
    private static final int SCREEN_MODE_FULL_BY_ORIENTATION_RIGHT = 4;
    /**
     * Position in tvList of the intent's TV, set by selectCurrentTvPage; if no id matches it keeps
     * its previous value, initially 0.
     */
    private int currentPageIndex;
    /**
     * Last mode applied from the sensor, so updateScreenMode runs only when the mode actually
     * changes.
     */
    private int orientationState = SCREEN_MODE_PORTRAIT_UP;

    @BindView(R.id.smartTab)
    SmartTabLayout smartTab;
    @BindView(R.id.flPlayer)
    FrameLayout flPlayer;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.playerControllerLayout)
    PlayerControllerLayout playerControllerLayout;
    private TV currentTv;
    private List<TV> tvList;
    private EmptyPagerAdapter pagerAdapter;
    private OrientationEventListener orientationListener;
    /**
     * Fires for swipes, tab taps and the programmatic move made by pageHandler, so every page
     * change plays that page's TV.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            playTvAt(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private PlayerView.Listener playerListener = new PlayerView.Listener() {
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
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity.
     */
    private Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentPageIndex, true);

            // ViewPager reports no selection when the requested item is already current, and the
            // pager starts at page 0, so the first TV has to be played directly.
            if (currentPageIndex == 0) {
                currentTv = tvList.get(currentPageIndex);
                playTvAt(0);
            }
        }
    };
    /**
     * Forward and backward stay empty because prepareUI hides those buttons; favorite actions
     * store or remove currentTv in the preferences.
     */
    private PlayerControllerLayout.Callback controllerCallback = new PlayerControllerLayout.Callback() {
        @Override
        public void onForwardButtonClick() {
        }

        @Override
        public void onBackwardButtonClick() {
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
        public void onAddToFavoriteButtonClick() {
            getPreference().addToFavoriteList(currentTv);
        }

        @Override
        public void onRemoveFromFavoriteButtonClick() {
            getPreference().removeTvFromFavorites(currentTv);
        }

        @Override
        public void onShareButtonClick() {
            ShareUtil.shareTv(context, currentTv);
        }

        @Override
        public void onOptionsButtonClick() {
            OptionsDialog.showDialog(activity, currentTv);
        }
    };

    /**
     * Both closing and failing lead to the TV request, so the player loads whether or not the ad
     * was seen.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            continueAfterAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            continueAfterAd();
        }
    };

    /**
     * Start TvPlayerActivity in order to reproduce given {@link TV} object
     *
     * @param activity
     * @param tv
     */
    public static void start(Activity activity, TV tv) {

        // The TV travels as a Serializable extra, so the activity gets its own deserialized
        // instance.
        Intent intent = new Intent(activity, TvPlayerActivity.class);
        intent.putExtra(EXTRA_TV_ID, tv);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv_player;
    }

    @Override
    public void assignObjects() {
        // tvList starts empty and is the same list the adapter holds, so filling it later only
        // needs notifyDataSetChanged.
        currentTv = (TV) getIntent().getSerializableExtra(EXTRA_TV_ID);
        tvList = new ArrayList<>();
        pagerAdapter = new EmptyPagerAdapter(context, tvList);
    }

    @Override
    public void prepareUI() {
        tvTitle.setText(getString(R.string.youtube_activity_tv_mode_title));
        playerControllerLayout.setForwardVisible(false);
        playerControllerLayout.setBackwardVisible(false);
        playerView.setPlayerControllerLayout(playerControllerLayout);
        // Reads currentTv, so it relies on the intent extra having been assigned already.
        updateFavoriteState();
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        playerView.addFullScreenListener(playerListener);
        playerControllerLayout.setCallback(controllerCallback);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        // Failed or other responses are ignored, which leaves the pager empty.
        if (method == ApiMethod.GET_TVS && success) {
            onTvsLoaded(response);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // The TV list is requested only after the ad step ends, so no playback starts behind the
        // interstitial.
        if (AdHelper.isInterstitialAdAvailable()) {
            AdHelper.showFullScreenAd(adListener);
        } else {
            continueAfterAd();
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        playerView.release();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        // Playback pauses and the orientation sensor stops while the activity is hidden; onResumed
        // starts a new listener.
        playerView.pause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // A new listener is created on every resume, so the previous one must stop first
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                onDeviceRotated(orientation);
            }
        };
        orientationListener.enable();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and only closes the activity from the normal layout.
        if (playerView.isFullScreen()) {
            exitFullScreenMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            finish();
        }
    }

    /**
     * Sets the controller's favorite indicator from the stored favorites for currentTv.
     */
    private void updateFavoriteState() {
        playerControllerLayout.setFavorite(isCurrentTvFavorite());
    }

    private boolean isCurrentTvFavorite() {
        for (Favorite f : getPreference().getFavorites()) {
            // Only TV favorites are matched, and by item id rather than by object.
            if (f.getType() == Favorite.TYPE_TV && f.getItemId().equals(currentTv.getItemId())) {
                return true;
            }
        }
        return false;
    }

    private void requestTvs() {
        sendRequest(new GetTVsRequest());
    }

    private void continueAfterAd() {
        requestTvs();
    }

    /**
     * Replaces rather than appends, so a repeated response leaves a single copy of each TV.
     */
    private void onTvsLoaded(BaseResponse response) {
        GetTVsResponse res = (GetTVsResponse) response;

        tvList.clear();
        tvList.addAll(res.getTVs());

        smartTab.setViewPager(viewPager);
        ViewGroup.LayoutParams params = smartTab.getLayoutParams();
        // The tab strip height is 56 dp converted by UiUtil.dpToPx plus 2 pixels; if dpToPx
        // returns 112, the height becomes 114.
        params.height = UiUtil.dpToPx(context, 56) + 2;
        smartTab.setLayoutParams(params);
        smartTab.setViewPager(viewPager);

        // The adapter is notified before the page is selected, so the target index exists in the
        // pager.
        pagerAdapter.notifyDataSetChanged();
        selectCurrentTvPage();
    }

    /**
     * Linear search by item id; the pager is moved 100 ms later through pageHandler instead of
     * immediately.
     */
    private void selectCurrentTvPage() {
        String targetId = currentTv.getItemId();
        for (int i = 0; i < tvList.size(); i++) {
            if (targetId.equals(tvList.get(i).getItemId())) {
                currentPageIndex = i;
                break;
            }
        }
        pageHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Maps the sensor angle to a mode: 0–45 and 316–359 give portrait up, 46–135 right, 136–225
     * portrait down and 226–315 left. For example, 100 gives full screen by right rotation.
     */
    private void onDeviceRotated(int degree) {

        // OrientationEventListener reports a negative value when the angle is unknown, such as
        // with the device lying flat; the current mode is kept.
        if (degree < 0) {
            return;
        }

        int mode = SCREEN_MODE_PORTRAIT_UP;
        if (degree > 45) {
            if (degree <= 135) {
                mode = SCREEN_MODE_FULL_BY_ORIENTATION_RIGHT;
            } else if (degree <= 225) {
                mode = SCREEN_MODE_PORTRAIT_DOWN;
            } else if (degree <= 315) {
                mode = SCREEN_MODE_FULL_BY_ORIENTATION_LEFT;
            }
        }

        if (mode != orientationState) {
            updateScreenMode(mode);
            orientationState = mode;
        }
    }

    /**
     * Either landscape mode enters full screen once, and only portrait up leaves it; portrait down
     * changes nothing.
     */
    private void updateScreenMode(int targetLayout) {
        if ((targetLayout == SCREEN_MODE_FULL_BY_ORIENTATION_LEFT
                || targetLayout == SCREEN_MODE_FULL_BY_ORIENTATION_RIGHT) && !playerView.isFullScreen()) {
            enterFullScreenMode();
        } else if (targetLayout == SCREEN_MODE_PORTRAIT_UP && playerView.isFullScreen()) {
            exitFullScreenMode();
        }
    }

    /**
     * Hides the toolbar and tabs, stretches the player container to fill its LinearLayout parent,
     * locks to landscape in either direction and hides the status bar.
     */
    private void enterFullScreenMode() {
        toolbar.setVisibility(View.GONE);
        smartTab.setVisibility(View.GONE);
        playerView.enterFullScreen();
        ((LinearLayout.LayoutParams) flPlayer.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void playTvAt(int index) {
        // Throws if index is outside the loaded list, so this is only called after tvList is
        // filled. A copy is played, so that each visit starts from the loaded ad settings.
        currentTv = (TV) SerializationUtil.fromByteArray(SerializationUtil.toByteArray(tvList.get(index)));

        AdSettings adSettings = currentTv.getAdSettings();
        // Changes the copy's ad settings: target "t" with section "s" becomes target "t,s" and
        // section "Genel".
        adSettings.setTarget(adSettings.getTarget() + ","
                + adSettings.getSection());
        adSettings.setSection("Genel");

        // The banner uses the copy's modified settings and is placed in flAdContainer each time a
        // TV is played.
        AdHelper.showBannerAd(context, currentTv.getAdSettings(), flAdContainer, 1);
        playerView.playTv(currentTv);
        updateFavoriteState();
    }

    /**
     * Reverses enterFullScreenMode, restoring a 300 dp player height and locking the screen to
     * portrait.
     */
    private void exitFullScreenMode() {
        toolbar.setVisibility(View.VISIBLE);
        smartTab.setVisibility(View.VISIBLE);
        playerView.exitFullScreen();
        ((LinearLayout.LayoutParams) flPlayer.getLayoutParams()).height = UiUtil.dpToPx(context, 300);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
