/*
 * Looks up the title, the see-all button and the recycler view of the strip by id into its fields,
 * and nulls them again on unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class HorizontalVideoListLayout_ViewBinding implements Unbinder {

    private HorizontalVideoListLayout target;

    @UiThread
    public HorizontalVideoListLayout_ViewBinding(HorizontalVideoListLayout target) {
        // The strip inflates into itself, so it serves as both target and search root.
        this(target, target);
    }

    @UiThread
    public HorizontalVideoListLayout_ViewBinding(HorizontalVideoListLayout target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HorizontalVideoListLayout target = this.target;
        // Nulling target first makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnSeeAll = null;
        target.rvVideos = null;
    }

}
