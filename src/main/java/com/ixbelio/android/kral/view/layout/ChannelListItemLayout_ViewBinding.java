/*
 * Connects tvChannelName and llRoot of ChannelListItemLayout to the views with those ids, and
 * clears them on unbind.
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

public class ChannelListItemLayout_ViewBinding implements Unbinder {
  private ChannelListItemLayout target;

  @UiThread
  public ChannelListItemLayout_ViewBinding(ChannelListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public ChannelListItemLayout_ViewBinding(ChannelListItemLayout target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so a layout lacking either
    // view fails at bind time.
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelListItemLayout target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannelName = null;
    target.llRoot = null;
  }
}
