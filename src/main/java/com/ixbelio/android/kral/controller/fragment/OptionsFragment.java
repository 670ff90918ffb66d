/*
 * Shows the options screen, where each tapped row opens an activity, a browser, a mail intent or a
 * social page. setListeners routes every row to onClick, which picks the action by comparing the
 * clicked view with each bound field. While the fragment is started, a broadcast receiver keeps
 * the root layout's bottom padding in step with the radio player state.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.activity.AgreementsActivity;
import com.ixbelio.android.kral.controller.activity.ArticleListActivity;
import com.ixbelio.android.kral.controller.activity.ForwardBackwardSettingsActivity;
import com.ixbelio.android.kral.controller.activity.FrequenciesActivity;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.activity.ShutdownServiceActivity;
import com.ixbelio.android.kral.controller.activity.WakeUpServiceActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.utility.IntentUtil;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.widget.RadioPlayer;

public class OptionsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.flNews)
    FrameLayout flNews;
    @BindView(R.id.llWebSite)
    LinearLayout llWebSite;
    @BindView(R.id.flFrequencies)
    FrameLayout flFrequencies;
    @BindView(R.id.llFacebook)
    LinearLayout llFacebook;
    @BindView(R.id.llTwitter)
    LinearLayout llTwitter;
    @BindView(R.id.llInstagram)
    LinearLayout llInstagram;
    @BindView(R.id.ibProfile)
    ImageButton ibProfile;
    @BindView(R.id.flWakeUpService)
    FrameLayout flWakeUpService;
    @BindView(R.id.flShutdownService)
    FrameLayout flShutdownService;
    @BindView(R.id.flTimingSettings)
    FrameLayout flTimingSettings;
    @BindView(R.id.flPrivacyPolicy)
    FrameLayout flPrivacyPolicy;
    @BindView(R.id.flUserAgreement)
    FrameLayout flUserAgreement;
    @BindView(R.id.flContactUs)
    FrameLayout flContactUs;
    @BindView(R.id.flcookiePolicy)
    FrameLayout flCookiePolicy;
    /**
     * Handles only the player state action, and re-evaluates the bottom padding on each one.
     */
    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RadioPlayer.ACTION_PLAYER_STATE_CHANGE)) {
                updatePlayerPadding();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_options;
    }

    /**
     * All fourteen clickable views share this fragment as their listener, so a view registered
     * here also needs a matching branch in onClick.
     */
    @Override
    public void setListeners() {
        flNews.setOnClickListener(this);
        llWebSite.setOnClickListener(this);
        llTwitter.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        ibProfile.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        flFrequencies.setOnClickListener(this);
        flWakeUpService.setOnClickListener(this);
        flTimingSettings.setOnClickListener(this);
        flShutdownService.setOnClickListener(this);
        flContactUs.setOnClickListener(this);
        flCookiePolicy.setOnClickListener(this);
        flPrivacyPolicy.setOnClickListener(this);
        flUserAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference. A click from any view without a branch falls through
        // and does nothing.
        if (flNews == v) {
            ArticleListActivity.start(activity);
        } else if (flFrequencies == v) {
            FrequenciesActivity.start(activity);
        } else if (llFacebook == v) {
            IntentUtil.openFacebookPage(activity);
        } else if (llTwitter == v) {
            IntentUtil.openTwitter(activity);
        } else if (llInstagram == v) {
            IntentUtil.openInstagram(activity);
        } else if (ibProfile == v) {
            LoginActivity.openProfile(activity, getApp());
        } else if (flWakeUpService == v) {
            WakeUpServiceActivity.start(activity, null);
        } else if (flShutdownService == v) {
            ShutdownServiceActivity.start(activity);
        } else if (llWebSite == v) {
            // Passes a fixed address to IntentUtil.browser; the contact row below passes a fixed
            // address to IntentUtil.email in the same way.
            IntentUtil.browser(activity, "music-station.example");
        } else if (flTimingSettings == v) {
            ForwardBackwardSettingsActivity.start(activity);
        } else if (flPrivacyPolicy == v) {
            // The three agreement rows open the same activity and are told apart by the constant
            // passed.
            AgreementsActivity.start(activity, AgreementsActivity.PRIVACY_POLICY);
        } else if (flCookiePolicy == v) {
            AgreementsActivity.start(activity, AgreementsActivity.COOKIE_POLICY);
        } else if (flUserAgreement == v) {
            AgreementsActivity.start(activity, AgreementsActivity.USER_AGREEMENT);
        } else if (flContactUs == v) {
            IntentUtil.email(activity, "viewer-desk@music-station.example");
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // The padding is re-evaluated before registering because broadcasts sent while the
        // fragment was stopped were missed.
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

    /**
     * Reserves 64dp at the bottom of the root layout while the radio player is paused or playing;
     * any other state clears it.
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
     * Fades out over 300ms and sets GONE only when the animation ends, through withEndAction.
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
