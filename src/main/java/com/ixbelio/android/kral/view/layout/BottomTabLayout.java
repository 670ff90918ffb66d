/*
 * Runs a six-tab bottom bar where a tap on a tab's frame selects that tab, repaints the icons and
 * tells the Listener which tab became current. currentTab is the single piece of state, and
 * selectTab acts only when it changes. It resets every icon to its unselected drawable, then
 * highlights the current one and fires its callback. moveTo and isReadyToQuit go through the same
 * path, so switches made in code also fire callbacks. setListener has to be called before any tab
 * change; only the initial HOME highlight at construction runs without a listener.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.BottomTab;

public class BottomTabLayout extends FrameLayout {
    private BottomTab currentTab;
    private Listener listener;

    @BindView(R.id.ivHome) ImageView ivHome;
    @BindView(R.id.flHome) FrameLayout flHome;
    @BindView(R.id.ivRadio) ImageView ivRadio;
    @BindView(R.id.flRadio) FrameLayout flRadio;
    @BindView(R.id.ivVideo) ImageView ivTV;
    @BindView(R.id.flVideo) FrameLayout flTV;
    @BindView(R.id.ivPlaylist) ImageView ivPlaylist;
    @BindView(R.id.flPlaylist) FrameLayout flPlaylist;
    @BindView(R.id.ivEvents) ImageView ivEvents;
    @BindView(R.id.flEvents) FrameLayout flEvents;
    @BindView(R.id.ivOptions) ImageView ivOptions;
    @BindView(R.id.flOptions) FrameLayout flOptions;

    /**
     * tabIcons and unselectedIconIds are parallel arrays: index i in one must match index i in the
     * other, so both orders have to change together.
     */
    private ImageView[] tabIcons;
    private int[] unselectedIconIds;

    public BottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_tab,
                this);
        ButterKnife.bind(this);

        currentTab = BottomTab.HOME;

        tabIcons = new ImageView[] {ivHome, ivRadio, ivTV,
                ivPlaylist, ivEvents, ivOptions};
        unselectedIconIds = new int[] {R.drawable.ic_home,
                R.drawable.ic_live_stream_unselected, R.drawable.ic_tv,
                R.drawable.ic_playlist, R.drawable.ic_events,
                R.drawable.ic_options};

        flHome.setOnClickListener(tabClickListener);
        flRadio.setOnClickListener(tabClickListener);
        flTV.setOnClickListener(tabClickListener);
        flPlaylist.setOnClickListener(tabClickListener);
        flEvents.setOnClickListener(tabClickListener);
        flOptions.setOnClickListener(tabClickListener);

        // The bar starts on HOME; passing true highlights its icon without calling the still unset
        // listener.
        setCurrentTabSelected(true);
    }

    /**
     * Restores each icon to the drawable at the same index; for example, index 1 (ivRadio) gets
     * ic_live_stream_unselected.
     */
    private void resetIcons() {
        for (int i=0; i<tabIcons.length; i++) {
            ImageView icon = tabIcons[i];
            icon.setImageResource(unselectedIconIds[i]);
        }
    }

    private void resetTabState() {
        resetIcons();
        setCurrentTabSelected(false);
    }

    private void selectTab(BottomTab tab) {
        // Choosing the tab that is already current does nothing, so tapping it again fires no
        // callback.
        if (currentTab != tab) {
            currentTab = tab;
            resetTabState();
        }
    }

    /**
     * isInitialSetup only suppresses the HOME callback, and every other case calls the listener.
     * This is fine at construction only because currentTab is HOME then.
     */
    private void setCurrentTabSelected(boolean isInitialSetup) {
        switch (currentTab) {
            case HOME:
                ivHome.setImageResource(R.drawable.ic_home_active);
                if (!isInitialSetup) listener.onHomeTabClick();
                break;
            case RADIO:
                ivRadio.setImageResource(R.drawable.ic_live_stream_selected);
                listener.onRadioTvTabClick();
                break;
            case PROGRAMS:
                ivTV.setImageResource(R.drawable.ic_tv_active);
                listener.onProgramsTabClick();
                break;
            case EVENTS:
                ivEvents.setImageResource(R.drawable.ic_events_active);
                listener.onEventsTabClick();
                break;
            case PLAYLIST:
                ivPlaylist.setImageResource(R.drawable.ic_playlist_active);
                listener.onPlaylistTabClick();
                break;
            case OPTIONS:
                ivOptions.setImageResource(R.drawable.ic_options_active);
                listener.onOptionsTabClick();
                break;
        }
    }

    /**
     * Back handling: on HOME it returns true; on any other tab it switches to HOME, firing
     * onHomeTabClick, and returns false. So a press while on EVENTS goes to HOME, and a second
     * press then allows quitting.
     */
    public boolean isReadyToQuit() {
        if (currentTab == BottomTab.HOME)
            return true;

        moveTo(BottomTab.HOME);
        return false;
    }

    public BottomTab getCurrentTab() {
        return currentTab;
    }

    public void moveTo(BottomTab tab) {
        selectTab(tab);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are matched against the frames, not the icons, and flTV selects the PROGRAMS
            // tab.
            if (flHome == v) {
                selectTab(BottomTab.HOME);
            } else if (flRadio == v) {
                selectTab(BottomTab.RADIO);
            } else if (flTV == v) {
                selectTab(BottomTab.PROGRAMS);
            } else if (flPlaylist == v) {
                selectTab(BottomTab.PLAYLIST);
            } else if (flEvents == v) {
                selectTab(BottomTab.EVENTS);
            } else if (flOptions == v) {
                selectTab(BottomTab.OPTIONS);
            }
        }
    };

    public interface Listener {
        void onHomeTabClick();
        void onRadioTvTabClick();
        void onProgramsTabClick();
        void onPlaylistTabClick();
        void onEventsTabClick();
        void onOptionsTabClick();
    }
}
