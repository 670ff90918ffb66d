/*
 * Binds the TV row's root frame and name text to their fields and clears them on unbind. A missing
 * or mistyped view fails the constructor, and unbinding twice throws.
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

public class TvListItemLayout_ViewBinding implements Unbinder {
  private TvListItemLayout target;

  @UiThread
  public TvListItemLayout_ViewBinding(TvListItemLayout target) {
    // Searches the row itself when no other root view is given.
    this(target, target);
  }

  @UiThread
  public TvListItemLayout_ViewBinding(TvListItemLayout target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.tvTvName = Utils.findRequiredViewAsType(source, R.id.tvTvName, "field 'tvTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvListItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind sees null and throws.
    this.target = null;

    target.flRoot = null;
    target.tvTvName = null;
  }
}
