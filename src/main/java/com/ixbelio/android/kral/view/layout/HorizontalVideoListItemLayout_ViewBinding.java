/*
 * Looks up the four child views of the video item by id and assigns them to the item's
 * package-visible fields. unbind nulls those fields again.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class HorizontalVideoListItemLayout_ViewBinding implements Unbinder {

    private HorizontalVideoListItemLayout target;

    @UiThread
    public HorizontalVideoListItemLayout_ViewBinding(HorizontalVideoListItemLayout target) {
        // Uses the item itself as the root to search, since the item inflates its layout into
        // itself.
        this(target, target);
    }

    @UiThread
    public HorizontalVideoListItemLayout_ViewBinding(HorizontalVideoListItemLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type. The quoted
        // field name appears in that error message.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", NetworkImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HorizontalVideoListItemLayout target = this.target;
        // target is cleared before the fields are nulled, so a second unbind call fails here
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
        target.ivThumb = null;
        target.tvLabel = null;
        target.tvTitle = null;
    }

}
