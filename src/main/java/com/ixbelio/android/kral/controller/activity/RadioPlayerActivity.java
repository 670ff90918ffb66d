/*
 * Full-screen player for one radio that also loads the whole radio list into a swipeable pager, so
 * swiping changes the playing station. It takes the radio from the intent, or else from
 * RadioPlayerService. Once the layout is ready, it shows an interstitial ad if one is available
 * and starts playback after the ad closes or fails to load; otherwise it starts playback at once.
 * Starting playback also requests the radio list, and the response builds the pager positioned on
 * the current radio. A receiver registered between start and stop keeps the play button in step
 * with RadioPlayer state and applies a pending push-notification seek once playback runs.
 */
package com.ixbelio.android.kral.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.controller.dialog.OptionsDialog;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.PushNotification;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.request.GetRadiosRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetRadiosResponse;
import com.ixbelio.android.kral.service.RadioPlayerService;
import com.ixbelio.android.kral.utility.ShareUtil;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.RadioPagerAdapter;
import com.ixbelio.android.kral.view.layout.BroadcastListLayout;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class RadioPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that assignObjects reads back; EXTRA_IS_STREAM is tested only for
     * presence, never for its value.
     */
    public static final String EXTRA_RADIO = BaseUtilityActivity.getNewExtraId();
    public static final String EXTRA_PUSH_NOTIFICATION = BaseUtilityActivity.getNewExtraId();
    public static final String EXTRA_IS_STREAM = BaseUtilityActivity.getNewExtraId();

    private Radio radio;
    private PushNotification pushNotification;
    private List<Radio> radios;
    /**
     * Position of radio within radios, set by updateRadioIndex; it keeps its previous value (0 at
     * first) when no item id matches.
     */
    private int radioIndex;
    /**
     * Any page selection sets this and nothing here clears it, so after a swipe a play tap while
     * paused restarts through setRadio instead of resuming the old stream.
     */
    private boolean radioChanged;

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.smartTab) SmartTabLayout smartTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.broadcastLayout)
    BroadcastListLayout mBroadcastListLayout;
    @BindView(R.id.playerControllerLayout)
    PlayerControllerLayout playerControllerLayout;

    private RadioPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            radioChanged = true;

            // Positions match radios because onRadiosReceived builds the pager adapter from this
            // same list.
            radio = radios.get(position);
            mBroadcastListLayout.setRadio(radio);
            playerControllerLayout.setFavorite(radio.isFavorite(activity));

            pagerAdapter.onPageChange(position);
            // Selecting a page switches playback at once, not only the shown details.
            RadioPlayerService.setRadio(context, radio);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private PlayerControllerLayout.Callback playerCallback = new PlayerControllerLayout.Callback() {
        @Override
        public void onPlayButtonClick() {
            // Only STOPPED and PAUSED start playback; a tap in any other state does nothing here.
            PlayerState playerState = RadioPlayer.getPlayerState();
            if (playerState == PlayerState.STOPPED) {
                RadioPlayerService.setRadio(context, radio);
            } else if (playerState == PlayerState.PAUSED) {
                if (radioChanged) {
                    RadioPlayerService.setRadio(context, radio);
                } else {
                    // Resuming is used only while the paused stream still belongs to radio.
                    RadioPlayerService.getInstance().resumeRadio();
                }
            }
        }

        @Override
        public void onPauseButtonClick() {
            RadioPlayer.pause(context);
        }

        @Override
        public void onAddToFavoriteButtonClick() {
            getPreference().addToFavoriteList(radio);
        }

        @Override
        public void onRemoveFromFavoriteButtonClick() {
            getPreference().removeRadioFromFavorites(radio);
        }

        @Override
        public void onBackwardButtonClick() {
            RadioPlayer.backward(context);
        }

        @Override
        public void onForwardButtonClick() {
            RadioPlayer.forward(context);
        }
        @Override
        public void onOptionsButtonClick() {
            OptionsDialog.showDialog(activity, radio);
        }
        @Override
        public void onShareButtonClick() {
            ShareUtil.shareRadio(context, radio);
        }
    };

    /**
     * Each state-change broadcast refreshes the play button and retries a pending seek, which can
     * only succeed once the state is PLAYING.
     */
    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePlayerState();
            seekToPushedMoment();
        }
    };

    /**
     * Playback waits for the interstitial: closing it or a failure to load it calls playRadio, so
     * the radio starts only after the ad is out of the way.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            playRadio();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            playRadio();
        }
    };

    /**
     * With no radio extra, assignObjects falls back to the radio RadioPlayerService already holds.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Radio radio) {
        start(context, radio, null);
    }


    /**
     * isStream is stored as given, and assignObjects checks only hasExtra, so even false sets
     * shouldShow on the broadcast list.
     */
    public static void startWithStream(Context context, Radio radio, Boolean isStream) {
        Intent intent = new Intent(context, RadioPlayerActivity.class);
        intent.putExtra(EXTRA_IS_STREAM, isStream);
        intent.putExtra(EXTRA_RADIO, radio);
        context.startActivity(intent);
    }



    public static void start(Context context, Radio radio, PushNotification pushNotification) {
        Intent intent = new Intent(context, RadioPlayerActivity.class);
        intent.putExtra(EXTRA_RADIO, radio);
        intent.putExtra(EXTRA_PUSH_NOTIFICATION, pushNotification);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_player;
    }

    @Override
    public void assignObjects() {
        pushNotification = (PushNotification) getIntent().getSerializableExtra(EXTRA_PUSH_NOTIFICATION);
        radio = (Radio) getIntent().getSerializableExtra(EXTRA_RADIO);
        // After this fallback radio must be non-null, since isFavorite is called on it below and
        // updateRadioIndex later reads its item id.
        if (radio == null) {
            radio = RadioPlayerService.getRadio();
        }
        mBroadcastListLayout.setRadio(radio);
        playerControllerLayout.setFavorite(radio.isFavorite(activity));

        if (getIntent().hasExtra(EXTRA_IS_STREAM)) {
            mBroadcastListLayout.shouldShow = true;
        }

    }

    @Override
    public void prepareUI() {
        // Keeps every radio page alive instead of recreating pages as the user swipes.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        playerControllerLayout.setCallback(playerCallback);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // The ad comes first and the listener then calls playRadio; with no ad available, playback
        // starts immediately.
        if (AdHelper.isInterstitialAdAvailable()) {
            AdHelper.showFullScreenAd(adListener);
        } else {
            playRadio();
        }

        mBroadcastListLayout.calculateSizeAndTranslationY();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // The state is refreshed before the receiver is registered, so changes made while stopped
        // still show; registration here must stay paired with unregistration in onStopped.
        updatePlayerState();
        IntentFilter playerStateFilter = new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE);
        registerReceiver(playerStateReceiver, playerStateFilter);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        unregisterReceiver(playerStateReceiver);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse baseResponse, boolean isSuccessful) {
        super.onApiResponseReceive(method, baseResponse, isSuccessful);

        if (method == ApiMethod.GET_RADIOS) {
            if (isSuccessful) {
                // Failed responses are ignored, leaving the pager without an adapter.
                onRadiosReceived(baseResponse);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the broadcast list if it is showing, and leaves the activity only on a
        // second press.
        if (mBroadcastListLayout.isShown()) {
            mBroadcastListLayout.hide(true);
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

    private void onRadiosReceived(BaseResponse baseResponse) {
        GetRadiosResponse response = (GetRadiosResponse) baseResponse;
        // A null or empty list leaves the pager as it was.
        if (response.getRadios() != null && !response.getRadios().isEmpty()) {
            radios = response.getRadios();

            updateRadioIndex();

            pagerAdapter = new RadioPagerAdapter(context, radios);
            // The adapter gets the index before it is attached; setCurrentItem with smooth
            // scrolling off then jumps straight to the current radio.
            pagerAdapter.setVisiblePageIndex(radioIndex);

            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(radioIndex, false);

            ViewGroup.LayoutParams layoutParams = smartTab.getLayoutParams();
            // The tab strip is 56 dp converted to pixels, plus 2 extra pixels added after the
            // conversion.
            layoutParams.height = UiUtil.dpToPx(context, 56) + 2;
            smartTab.setLayoutParams(layoutParams);
            smartTab.setViewPager(viewPager);
        }
    }

    private void updateRadioIndex() {
        // Linear search by item id where the first match wins; the loop variable shadows the radio
        // field.
        String radioId = radio.getItemId();
        for (int i = 0; i < radios.size(); i++) {
            Radio radio = radios.get(i);
            if (radioId.equals(radio.getItemId())) {
                radioIndex = i;
                break;
            }
        }
    }

    private void updatePlayerState() {
        PlayerState playerState = RadioPlayer.getPlayerState();
        playerControllerLayout.setPlaying(playerState == PlayerState.PLAYING);
    }

    private void requestRadios() {
        GetRadiosRequest request = new GetRadiosRequest();
        sendRequest(request, false);
    }

    private void playRadio() {
        // The list request and the playback start run side by side: the service switches to radio
        // now, and the pager fills later when GET_RADIOS answers.
        requestRadios();

        RadioPlayerService.setRadio(context, radio);

        // Covers the case where the player is already PLAYING; otherwise the state receiver
        // retries the seek.
        seekToPushedMoment();
    }

    /**
     * A push seeks once the radio plays: a service that was not running yet makes its player
     * after setRadio, and a seek sent before that is lost, so the player state change retries.
     */
    private void seekToPushedMoment() {
        if (pushNotification != null && RadioPlayer.getPlayerState() == PlayerState.PLAYING) {
            RadioPlayer.seekTo(context, pushNotification.getSeekTime());
            pushNotification = null;
        }
    }

}
