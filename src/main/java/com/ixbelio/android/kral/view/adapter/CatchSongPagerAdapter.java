/*
 * Supplies the three fixed pages of the catch-song flow to a ViewPager as fragments: main
 * selection, record, then send. FragmentPagerAdapter calls getItem only when a page has no
 * fragment yet, so each call builds a fresh instance.
 */
package com.ixbelio.android.kral.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixbelio.android.kral.controller.fragment.CatchSongMainSelectionFragment;
import com.ixbelio.android.kral.controller.fragment.CatchSongRecordFragment;
import com.ixbelio.android.kral.controller.fragment.CatchSongSendFragment;

public class CatchSongPagerAdapter extends FragmentPagerAdapter {

    public CatchSongPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 gives the send page. getCount keeps positions between 0
        // and 2.
        if(position == 0) {
            return new CatchSongMainSelectionFragment();
        } else if(position == 1) {
            return new CatchSongRecordFragment();
        } else {
            return new CatchSongSendFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
