/*
 * Fills the annotated view fields of a ProgramListItemLayout by id from a source view, and clears
 * them again in unbind. Each binding instance can unbind only once.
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
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class ProgramListItemLayout_ViewBinding implements Unbinder {
  private ProgramListItemLayout target;

  @UiThread
  public ProgramListItemLayout_ViewBinding(ProgramListItemLayout target) {
    // With no separate source, the layout itself is searched. This works because its row layout
    // was inflated into it.
    this(target, target);
  }

  @UiThread
  public ProgramListItemLayout_ViewBinding(ProgramListItemLayout target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view found has
    // another type.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListItemLayout target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.flRoot = null;
    target.flAdContainer = null;
  }
}
