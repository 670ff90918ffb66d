/*
 * Connects the six fields of BroadcastListLayout to views in its inflated layout by id, and clears
 * them again on unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class BroadcastListLayout_ViewBinding implements Unbinder {
  private BroadcastListLayout target;

  @UiThread
  public BroadcastListLayout_ViewBinding(BroadcastListLayout target) {
    this(target, target);
  }

  @UiThread
  public BroadcastListLayout_ViewBinding(BroadcastListLayout target, View source) {
    this.target = target;

    // If any id is missing from the layout, or points to a view of another type, the lookup
    // throws, so the layout fails as soon as it is bound.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    // The field named ivArrow is bound to the view with id ibShowHide, which must be an ImageView.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ibShowHide, "field 'ivArrow'", ImageView.class);
    target.rvBroadcast = Utils.findRequiredViewAsType(source, R.id.rvBroadcast, "field 'rvBroadcast'", RecyclerView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", FrameLayout.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.tvEmptyList, "field 'tvEmptyList'", TextView.class);
    target.flSeekToLiveButton = Utils.findRequiredViewAsType(source, R.id.flSeekToLiveButton, "field 'flSeekToLiveButton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastListLayout target = this.target;
    // A second unbind throws because target was already cleared. After a successful unbind the
    // layout's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ivArrow = null;
    target.rvBroadcast = null;
    target.llHeader = null;
    target.tvEmptyList = null;
    target.flSeekToLiveButton = null;
  }
}
