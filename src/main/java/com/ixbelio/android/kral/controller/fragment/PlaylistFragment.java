/*
 * Shows top lists as swipeable tabs, one tab per key of the map returned by a GET_TOP_LIST
 * response. assignObjects builds the shared title list, map and TabPagerAdapter, and prepareUI
 * attaches that adapter to the ViewPager. A successful response then refills the titles, rebuilds
 * the tab strip and moves to the tab whose slug matches urlData. While started, the fragment
 * listens for radio player state broadcasts and adds bottom padding only while the player is
 * paused or playing. hide and show fade the root layout out and in, and show also requests a
 * full-screen ad.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.constant.PlayerState;
import com.ixbelio.android.kral.controller.activity.LoginActivity;
import com.ixbelio.android.kral.controller.activity.SongPlayerActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Kings;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetTopListResponse;
import com.ixbelio.android.kral.utility.UiUtil;
import com.ixbelio.android.kral.view.adapter.TabPagerAdapter;
import com.ixbelio.android.kral.view.layout.TopSongListItemLayout;
import com.ixbelio.android.kral.view.widget.RadioPlayer;
import com.ixbelio.android.kral.view.widget.Tost;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Main fragment which displays the top lists in tabs.
 */

public class PlaylistFragment extends BaseFragment {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.smartTab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ibProfile)
    ImageButton ibProfile;

    /**
     * Created in assignObjects, so the listeners and handlers that use it expect assignObjects to
     * have run first.
     */
    private TabPagerAdapter tabPagerAdapter;

    /**
     * Passed to TabPagerAdapter at construction and later refilled in place, so the instance held
     * here stays the one the adapter was given.
     */
    private List<String> tabTitles;
    private LinkedHashMap<String, Kings> kingMap;
    /**
     * Matched against each Kings slug as "top-listeler/" + urlData to choose the starting tab; the
     * empty default compares against "top-listeler/".
     */
    public String urlData = "";

    /**
     * Tapping a song in any tab goes through startSongPlayer.
     */
    private TopSongListItemLayout.Listener songClickListener = this::startSongPlayer;

    /**
     * Registered in onStarted and unregistered in onStopped, so padding follows player state
     * changes only while the fragment is started.
     */
    private BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            if (i.getAction().equals(RadioPlayer.ACTION_PLAYER_STATE_CHANGE))
                updatePlayerState();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        // Tells the adapter which page is on screen; the scroll callbacks are left empty.
        @Override
        public void onPageSelected(int i) {
            tabPagerAdapter.setVisiblePageIndex(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    private void applyPlayerPadding() {
        // Bottom padding is the value UiUtil.dpToPx returns for 64; resetPadding sets it back to
        // 0.
        int heightPx = UiUtil.dpToPx(context, 64);
        llRoot.setPadding(0, 0, 0, heightPx);
    }

    @Override
    public void assignObjects() {
        tabTitles = new ArrayList<>();
        kingMap = new LinkedHashMap<>();
        tabPagerAdapter = new TabPagerAdapter(context, tabTitles, songClickListener);
    }

    @Override
    public void setListeners() {
        ibProfile.setOnClickListener(view -> LoginActivity.openProfile(activity, getApp()));
    }

    @Override
    public void prepareUI() {
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onStarted() {
        super.onStarted();

        // Applied once before registering, because the receiver only reports changes and would
        // miss a state that already holds.
        updatePlayerState();

        IntentFilter filter = new IntentFilter(RadioPlayer.ACTION_PLAYER_STATE_CHANGE);
        context.registerReceiver(playerStateReceiver, filter);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Must be paired with the registration in onStarted; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(playerStateReceiver);
    }

    private void updatePlayerState() {
        PlayerState ps = RadioPlayer.getPlayerState();
        // PAUSED and PLAYING reserve bottom space; every other state, such as stopped, removes it.
        if (ps == PlayerState.PAUSED || ps == PlayerState.PLAYING)
            applyPlayerPadding();
        else
            resetPadding();
    }

    private void startSongPlayer(Song song) {
        // The radio stream is stopped before the song player activity opens.
        RadioPlayer.stop(context);
        SongPlayerActivity.startForPlaylist(activity, song);
    }

    public void hide() {
        // Fades to transparent over 300 ms and only then sets GONE through withEndAction, so the
        // view stays laid out while the fade runs.
        llRoot.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::hideLayout)
                .start();
    }

    private void hideLayout() {
        llRoot.setVisibility(View.GONE);
    }

    public void show() {
        // Set VISIBLE before animating, otherwise a view left GONE by hide would fade in unseen.
        llRoot.setVisibility(View.VISIBLE);
        llRoot.animate()
                .alpha(1f)
                .setDuration(300)
                .start();

        AdHelper.showFullScreenAd();
    }

    private void resetPadding() {
        llRoot.setPadding(0, 0, 0, 0);
    }


    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccess) {
        if (method == ApiMethod.GET_TOP_LIST && isSuccess)
            handleTopListResponse(response);
    }

    private void handleTopListResponse(BaseResponse response) {
        GetTopListResponse topListResponse = (GetTopListResponse) response;

        kingMap = topListResponse.getData();
        // kingMap takes the response map whether or not it is null; only the branch below checks
        // for null.
        tabPagerAdapter.setKingMap(topListResponse.getData());

        if (topListResponse.getData() != null) {
            tabTitles.clear();
            // Titles follow the map's key order, which LinkedHashMap keeps as inserted, so tab i
            // corresponds to the i-th entry.
            tabTitles.addAll(kingMap.keySet());

            // The tab strip is attached to the pager after the titles are refilled so that its
            // tabs are built from the new data.
            smartTabLayout.setViewPager(viewPager);
            tabPagerAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams params = smartTabLayout.getLayoutParams();
            // Tab strip height is dpToPx of 56 plus 2 extra pixels.
            params.height = UiUtil.dpToPx(context, 56) + 2;
            smartTabLayout.setLayoutParams(params);

            tabPagerAdapter.notifyDataSetChanged();

            // i counts entries in the same key order as the tabs. If the third entry's slug equals
            // "top-listeler/" + urlData, setCurrentItem(2) is called. Several matches end on the
            // last one, and no match leaves the current page unchanged.
            int i = 0;
            // check loaded item and set position to title's index
            for (Map.Entry<String, Kings> mapElement : kingMap.entrySet()) {
                Kings kings = mapElement.getValue();

                if (kings.getMeta().getSlug().equals("top-listeler/" + urlData)) {
                    viewPager.setCurrentItem(i, true);
                }
                i++;
            }
        } else {
            // A null map shows an error toast and leaves the existing titles and tabs as they
            // were.
            Tost.error(context, "null geldi map");
        }
    }

}
