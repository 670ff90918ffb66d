/*
 * Attaches PlaylistFragment to four views of its inflated layout through ButterKnife's Unbinder
 * contract, filling the fields in the constructor and nulling them in unbind.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PlaylistFragment_ViewBinding implements Unbinder {
    private PlaylistFragment target;

    /**
     * Each lookup throws if its id is missing under source or has the wrong class.
     */
    @UiThread
    public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",ViewPager.class);
        target.ibProfile = Utils.findRequiredViewAsType(source, R.id.ibProfile, "field 'ibProfile'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a second unbind throws IllegalStateException instead of
        // clearing again.
        this.target = null;

        target.llRoot = null;
        target.smartTabLayout = null;
        target.viewPager = null;
        target.ibProfile = null;
    }
}
