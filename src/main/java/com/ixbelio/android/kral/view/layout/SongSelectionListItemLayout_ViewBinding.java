/*
 * Connects SongSelectionListItemLayout to its inflated views: the two-argument constructor looks
 * up each child by resource id in source and writes it into the target's package-visible fields.
 * The one-argument form uses the layout itself as source. unbind later clears those fields.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class SongSelectionListItemLayout_ViewBinding implements Unbinder {
  private SongSelectionListItemLayout target;

  @UiThread public SongSelectionListItemLayout_ViewBinding(SongSelectionListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public SongSelectionListItemLayout_ViewBinding(SongSelectionListItemLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or its view has
    // another type, so a layout mismatch fails during construction.
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.llBackground, "field 'llBackground'", LinearLayout.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", NetworkImageView.class);
    target.ibPlayPause = Utils.findRequiredViewAsType(source, R.id.ibPlayPause, "field 'ibPlayPause'", ImageButton.class);
  }

  @Override
  @CallSuper public void unbind() {
    SongSelectionListItemLayout target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackground = null;
    target.radioButton = null;
    target.tvTitle = null;
    target.ivPhoto = null;
    target.ibPlayPause = null;
  }
}
