/*
 * Connects a ChannelsLayout's view fields to the views found under a source view and later clears
 * them, through ButterKnife's Unbinder contract. The constructor looks up four views by id and
 * stores them straight into the target's fields. unbind() then nulls those same fields, and it can
 * run only once per binding.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class ChannelsLayout_ViewBinding implements Unbinder {
  private ChannelsLayout target;

  /**
   * Uses the layout itself as the source, so all four ids must exist inside its own inflated view
   * tree.
   */
  @UiThread
  public ChannelsLayout_ViewBinding(ChannelsLayout target) {
    this(target, target);
  }

  @UiThread
  public ChannelsLayout_ViewBinding(ChannelsLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the id is missing from source or the view is not
    // of the requested class, so a layout mismatch shows up when binding, not later.
    target.tvMediaTypeName = Utils.findRequiredViewAsType(source, R.id.tvMediaTypeName, "field 'tvMediaTypeName'", TextView.class);
    target.rvChannels = Utils.findRequiredViewAsType(source, R.id.rvChannels, "field 'rvChannels'", RecyclerView.class);
    target.ivMediaIcon = Utils.findRequiredViewAsType(source, R.id.ivMediaIcon, "field 'ivMediaIcon'", ImageView.class);
    target.tvNoFavorites = Utils.findRequiredViewAsType(source, R.id.tvNoFavorites, "field 'tvNoFavorites'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelsLayout target = this.target;
    // A second unbind() throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMediaTypeName = null;
    target.rvChannels = null;
    target.ivMediaIcon = null;
    target.tvNoFavorites = null;
  }
}
