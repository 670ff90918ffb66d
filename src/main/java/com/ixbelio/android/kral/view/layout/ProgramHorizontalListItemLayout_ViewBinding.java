/*
 * Looks up the program item's thumbnail, title and root layout by id into its fields, and nulls
 * them on unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class ProgramHorizontalListItemLayout_ViewBinding implements Unbinder {

    private ProgramHorizontalListItemLayout target;

    @UiThread
    public ProgramHorizontalListItemLayout_ViewBinding(ProgramHorizontalListItemLayout target) {
        // The item inflates into itself, so it is used as the search root too.
        this(target, target);
    }

    @UiThread
    public ProgramHorizontalListItemLayout_ViewBinding(ProgramHorizontalListItemLayout target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the type does not match.
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", NetworkImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProgramHorizontalListItemLayout target = this.target;
        // Nulling target first makes a repeated unbind throw instead of re-clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumb = null;
        target.tvTitle = null;
        target.llRoot = null;
    }

}
