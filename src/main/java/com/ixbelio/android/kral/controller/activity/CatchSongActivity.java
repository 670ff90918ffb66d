/*
 * Runs a multi-step flow as fragment pages in a ViewPager from CatchSongPagerAdapter. Events from
 * the selection, record and send fragments move the pager one page forward or back, and the back
 * action first walks back through the pages before leaving the screen. It also keeps a repeat
 * limit that other code reads and writes through its getter and setter. On pause and stop it
 * broadcasts the pause event used by song list items.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.fragment.CatchSongRecordFragment;
import com.ixbelio.android.kral.controller.fragment.CatchSongSelectionFragment;
import com.ixbelio.android.kral.controller.fragment.CatchSongSendFragment;
import com.ixbelio.android.kral.view.adapter.CatchSongPagerAdapter;
import com.ixbelio.android.kral.view.layout.SongSelectionListItemLayout;

public class CatchSongActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.ibProfile)
    ImageButton ibProfile;
    @BindView(R.id.ibInfo)
    ImageButton ibInfo;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Starts at 1 until setSelectedRepeatLimit changes it.
     */
    private int repeatLimit = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CatchSongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void prepareUI() {
        // A limit of Integer.MAX_VALUE keeps every page created while offscreen, so no step's
        // fragment is torn down when the user moves on.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        viewPager.setAdapter(new CatchSongPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_catch_song;
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        ibProfile.setOnClickListener(this);
        ibInfo.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Leaves only from the first page; on any later page it goes back one step instead.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0)
            super.onBackPressed();
        else
            viewPager.setCurrentItem(currentItem - 1);
    }

    @Override
    public void onClick(View view) {
        if (view == ibBack)
            onBackPressed();
        else if (view == ibInfo)
            AgreementsActivity.start(this, AgreementsActivity.CATCH_SONG_INFO);
        else if (view == ibProfile) {
            // Logged-in users go to settings, everyone else to login.
            if (getApp().isLoggedIn())
                SettingsActivity.start(activity);
            else
                LoginActivity.start(activity);
        }
    }

    public int getSelectedRepeatLimit() {
        return repeatLimit;
    }

    public void setSelectedRepeatLimit(int repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
        // A finished recording and a selection click both advance one page; the send step's remove
        // button goes back one page.
        if (eventId == CatchSongRecordFragment.EVENT_RECORDED) {
            int nextItem = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(nextItem);
        } else if (eventId == CatchSongSendFragment.EVENT_REMOVE_BUTTON_CLICKED) {
            int nextItem = viewPager.getCurrentItem() - 1;
            viewPager.setCurrentItem(nextItem);
        } else if (eventId == CatchSongSelectionFragment.EVENT_CLICK) {
            int nextItem = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(nextItem);
        }
    }

    @Override
    public void onPaused() {
        // The pause event is sent before the base class handles the lifecycle change, in both
        // onPaused and onStopped.
        sendEvent(SongSelectionListItemLayout.EVENT_PAUSE);
        super.onPaused();
    }

    @Override
    public void onStopped() {
        sendEvent(SongSelectionListItemLayout.EVENT_PAUSE);
        super.onStopped();
    }
}
