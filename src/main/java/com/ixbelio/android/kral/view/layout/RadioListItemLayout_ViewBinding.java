/*
 * Assigns the root frame and the three text views of a RadioListItemLayout by id from a source
 * view, and nulls them again in unbind.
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

public class RadioListItemLayout_ViewBinding implements Unbinder {
  private RadioListItemLayout target;

  @UiThread
  public RadioListItemLayout_ViewBinding(RadioListItemLayout target) {
    // Uses the layout as its own source, since its children were inflated into it.
    this(target, target);
  }

  @UiThread
  public RadioListItemLayout_ViewBinding(RadioListItemLayout target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is absent or the view has another
    // type.
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tvRadioName, "field 'tvRadioName'", TextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioListItemLayout target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRadioName = null;
    target.tvArtistName = null;
    target.tvSongName = null;
    target.flRoot = null;
  }
}
