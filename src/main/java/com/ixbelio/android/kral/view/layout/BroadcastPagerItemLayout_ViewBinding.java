/*
 * Connects the single rvBroadcast field of BroadcastPagerItemLayout to the RecyclerView with that
 * id, and clears it on unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class BroadcastPagerItemLayout_ViewBinding implements Unbinder {
  private BroadcastPagerItemLayout target;

  @UiThread
  public BroadcastPagerItemLayout_ViewBinding(BroadcastPagerItemLayout target) {
    this(target, target);
  }

  @UiThread
  public BroadcastPagerItemLayout_ViewBinding(BroadcastPagerItemLayout target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.rvBroadcast = Utils.findRequiredViewAsType(source, R.id.rvBroadcast, "field 'rvBroadcast'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastPagerItemLayout target = this.target;
    // target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBroadcast = null;
  }
}
