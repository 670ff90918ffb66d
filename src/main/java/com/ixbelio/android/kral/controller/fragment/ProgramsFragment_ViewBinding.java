/*
 * Attaches ProgramsFragment to six views of its inflated layout through ButterKnife's Unbinder
 * contract. The constructor stores each view found by id in the matching fragment field, and
 * unbind sets the same fields back to null.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class ProgramsFragment_ViewBinding implements Unbinder {
    private ProgramsFragment target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing under source or has the wrong view
     * class, so the layout must hold all six.
     */
    @UiThread
    public ProgramsFragment_ViewBinding(ProgramsFragment target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.rvPrograms = Utils.findRequiredViewAsType(source, R.id.rvPrograms, "field 'rvPrograms'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ibClear = Utils.findRequiredViewAsType(source, R.id.ibClear, "field 'ibClear'", ImageButton.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
        target.ibProfile = Utils.findRequiredViewAsType(source, R.id.ibProfile, "field 'ibProfile'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a second unbind throws IllegalStateException instead of
        // clearing again.
        this.target = null;

        target.llRoot = null;
        target.rvPrograms = null;
        target.etSearch = null;
        target.ibClear = null;
        target.flContainer = null;
        target.ibProfile = null;
    }
}
