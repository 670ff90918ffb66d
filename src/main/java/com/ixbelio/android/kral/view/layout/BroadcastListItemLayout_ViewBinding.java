/*
 * Connects the fields of BroadcastListItemLayout to the views with matching ids in its layout, and
 * disconnects them on unbind. The one-argument constructor searches the layout itself.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class BroadcastListItemLayout_ViewBinding implements Unbinder {
  private BroadcastListItemLayout target;

  @UiThread
  public BroadcastListItemLayout_ViewBinding(BroadcastListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public BroadcastListItemLayout_ViewBinding(BroadcastListItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these five views fails here rather than later.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivPlayIcon, "field 'ivPlayIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastListItemLayout target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.vDivider = null;
    target.ivPlayIcon = null;
  }
}
