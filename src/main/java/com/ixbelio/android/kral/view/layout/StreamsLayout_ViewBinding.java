package com.ixbelio.android.kral.view.layout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

/**
 * Binds the three ChannelsLayout fields. Each lookup throws if the id is missing or the view is
 * not a ChannelsLayout.
 */
public class StreamsLayout_ViewBinding implements Unbinder {
  private StreamsLayout target;

  @UiThread public StreamsLayout_ViewBinding(StreamsLayout target) {
    this(target, target);
  }

  @UiThread
  public StreamsLayout_ViewBinding(StreamsLayout target, View source) {
    this.target = target;

    target.favoriteChannels = Utils.findRequiredViewAsType(source, R.id.favoriteChannels, "field 'favoriteChannels'", ChannelsLayout.class);
    target.radioChannels = Utils.findRequiredViewAsType(source, R.id.radioChannels, "field 'radioChannels'", ChannelsLayout.class);
    target.tvChannels = Utils.findRequiredViewAsType(source, R.id.tvChannels, "field 'tvChannels'", ChannelsLayout.class);
  }

  /**
   * Clears the fields once. Calling again throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper public void unbind() {
    StreamsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteChannels = null;
    target.radioChannels = null;
    target.tvChannels = null;
  }
}
