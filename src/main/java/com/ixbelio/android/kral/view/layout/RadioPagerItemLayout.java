/*
 * Renders one pager page for a radio station: large and small album views with artist and song
 * texts, plus a banner ad slot. The texts start from the Radio given to setRadio. They are then
 * kept in step with the player's current song, which is read from RadioPlayerService whenever the
 * window turns visible and whenever the song-change broadcast arrives. setVisible(true) requests
 * one banner per instance, from Google or Huawei depending on Play services. The ad result decides
 * whether the large album view or the small one beside the ad is on screen.
 */
package com.ixbelio.android.kral.view.layout;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.RadioCurrentSong;
import com.ixbelio.android.kral.service.RadioPlayerService;
import com.ixbelio.android.kral.view.widget.NetworkImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class RadioPagerItemLayout extends FrameLayout {

    @BindView(R.id.llLargeAlbumContainer)
    LinearLayout llLargeAlbumContainer;

    @BindView(R.id.llSmallAlbumContainer)
    LinearLayout llSmallAlbumContainer;

    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;

    @BindView(R.id.ivSongLarge)
    NetworkImageView ivSongLarge;

    @BindView(R.id.ivSongBlurLarge)
    NetworkImageView ivSongBlurLarge;


    @BindView(R.id.tvArtistLarge)
    TextView tvArtistLarge;

    @BindView(R.id.tvSongLarge)
    TextView tvSongLarge;

    @BindView(R.id.ivSongSmall)
    NetworkImageView ivSongSmall;

    @BindView(R.id.tvArtistSmall)
    TextView tvArtistSmall;

    @BindView(R.id.tvSongSmall)
    TextView tvSongSmall;


    private Radio radio;
    /**
     * Set on the first setVisible(true) and never cleared. Later calls, even after the page was
     * hidden, therefore request no further ad.
     */
    private boolean adRequested;
    private boolean visible;
    private boolean receiverRegistered;
    private BaseActivity activity;

    private NetworkImageView.Callback imageCallback = new NetworkImageView.Callback() {
        @Override
        public void onImageLoad() {

        }

        @Override
        public void onImageLoadError() {
            // Falls back to the radio's large image. Both album views share this callback, so a
            // failure on either one replaces the image in both. As both always get the same URL,
            // a failure of that large image itself leaves it, instead of loading it again.
            final String imageUrl = "https://cdn.media.example/media/content/" + radio.getImageBig();
            if (!imageUrl.equals(ivSongLarge.getUrl())) {
                ivSongLarge.setImageUrl(imageUrl);
                ivSongSmall.setImageUrl(imageUrl);
            }
        }
    };

    public RadioPagerItemLayout(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_radio_pager_item, this);
        ButterKnife.bind(this);

        // Construction needs a BaseActivity context. Any other Context fails this cast with a
        // ClassCastException.
        this.activity = (BaseActivity) context;

        setFocusable(true);

        ivSongLarge.setCallback(imageCallback);
        ivSongSmall.setCallback(imageCallback);

        // getLayoutTransition returns null unless the container has a transition, so both
        // containers in the inflated layout must animate layout changes. Enabling CHANGING, which
        // a LayoutTransition leaves off by default, also animates layout changes that are not adds
        // or removes.
        llLargeAlbumContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        llSmallAlbumContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

    }

    /**
     * Geçerli şarkıyı günceller
     */
    private void updateCurrentSong() {
        // The song is shown only when the player's current song belongs to this page's radio,
        // compared with equals. If no song is known or another station is playing, the page falls
        // back to the station logo and blank texts. For example, if the service reports station B
        // while this page holds A, both album views show A's logo. Large and small views get the
        // same values, because the ad result decides which one is on screen. radio must already be
        // set.
        boolean currentSongSet = false;
        final RadioCurrentSong radioCurrentSong = RadioPlayerService.getRadioCurrentSong();

        if (radioCurrentSong != null) {
            Radio currentRadio = radioCurrentSong.getRadio();

            if (radio.equals(currentRadio)) {
                currentSongSet = true;

                ivSongLarge.setImageUrl(radioCurrentSong.getAlbumPhoto());
                ivSongSmall.setImageUrl(radioCurrentSong.getAlbumPhoto());

                tvArtistLarge.setText(radioCurrentSong.getArtistName());
                tvArtistSmall.setText(radioCurrentSong.getArtistName());

                tvSongLarge.setText(radioCurrentSong.getSongName());
                tvSongSmall.setText(radioCurrentSong.getSongName());
            }
        }

        if (!currentSongSet) {
            ivSongBlurLarge.setImageUrl("");

            ivSongLarge.setImageUrl(radio.getLogoUrl());
            ivSongSmall.setImageUrl(radio.getLogoUrl());

            tvArtistLarge.setText("");
            tvArtistSmall.setText("");

            tvSongLarge.setText("");
            tvSongSmall.setText("");
        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Refreshes at once on becoming visible, because song changes broadcast while hidden were
        // not received. Only VISIBLE and GONE are handled; INVISIBLE leaves the receiver as it is,
        // and GONE unregisters only what a VISIBLE registered.
        switch (visibility) {
            case View.VISIBLE:
                updateCurrentSong();
                getContext().registerReceiver(songChangeReceiver, new IntentFilter(RadioPlayerService.ACTION_RADIO_CURRENT_SONG_CHANGE));
                receiverRegistered = true;
                break;
            case View.GONE:
                if (receiverRegistered) {
                    getContext().unregisterReceiver(songChangeReceiver);
                    receiverRegistered = false;
                }
                break;
        }
    }

    /**
     * Çalan şarkı değiştiğinde ekranı günceller
     */
    private BroadcastReceiver songChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this one. Any other
            // action is ignored.
            if (intent.getAction().equals(RadioPlayerService.ACTION_RADIO_CURRENT_SONG_CHANGE)) {
                updateCurrentSong();
            }
        }
    };

    public void setRadio(Radio radio) {
        // Shows the artist and song carried by the Radio object until updateCurrentSong replaces
        // them. No image is set here. Call this before the window becomes visible and before
        // setVisible(true), since both read radio.
        this.radio = radio;

        this.tvArtistLarge.setText(this.radio.getCurrentArtist());
        this.tvSongLarge.setText(this.radio.getCurrentSong());

        this.tvArtistSmall.setText(this.radio.getCurrentArtist());
        this.tvSongSmall.setText(this.radio.getCurrentSong());
    }


    /**
     * Both ad listeners apply the same swap. A loaded ad shows the small album row and the ad
     * frame and hides the large album. A failure brings back the large album on its own.
     */
    private AdListener googleAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            llSmallAlbumContainer.setVisibility(VISIBLE);
            flAdContainer.setVisibility(VISIBLE);
            llLargeAlbumContainer.setVisibility(GONE);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            llSmallAlbumContainer.setVisibility(GONE);
            flAdContainer.setVisibility(GONE);
            llLargeAlbumContainer.setVisibility(VISIBLE);
        }
    };


    /**
     * Mirrors googleAdListener, calling the base methods first. The error code passed to
     * onAdFailed is not inspected.
     */
    private com.huawei.hms.ads.AdListener huaweiAdListener = new com.huawei.hms.ads.AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            llSmallAlbumContainer.setVisibility(VISIBLE);
            flAdContainer.setVisibility(VISIBLE);
            llLargeAlbumContainer.setVisibility(GONE);
        }

        @Override
        public void onAdFailed(int i) {
            super.onAdFailed(i);

            llSmallAlbumContainer.setVisibility(GONE);
            flAdContainer.setVisibility(GONE);
            llLargeAlbumContainer.setVisibility(VISIBLE);
        }
    };

    public void setVisible(boolean visible) {
        this.visible = visible;

        if (this.visible) {
            if (!adRequested) {
                adRequested = true;

                // Targeting is set on the settings the radio returns, using its slug and a fixed
                // section name, before they are passed to the ad request.
                radio.getAdSettings().setTarget(radio.getSlug());
                radio.getAdSettings().setSection("Genel");

                Log.e("TEST ", radio.getAdSettings().toString());
                // Uses a Google banner when Google Play services are available on the device, and
                // a Huawei banner otherwise. Both fill flAdContainer and report to the matching
                // listener above.
                if (AdHelper.isGooglePlayServicesAvailable(getContext())) {
                    AdHelper.showBannerAd(getContext(), radio.getAdSettings(), flAdContainer, 1, googleAdListener);
                } else {
                    AdHelper.showHuaweiBannerAd(getContext(), radio.getAdSettings(),
                            flAdContainer, 1, huaweiAdListener);
                }
            }
        }
    }
}
