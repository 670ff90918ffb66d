/*
 * Binds FrequencyItemLayout's two TextView fields to views found by id under a source view, and
 * clears them in unbind(). Both lookups are required, so a layout missing either id fails at bind
 * time.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class FrequencyItemLayout_ViewBinding implements Unbinder {
  private FrequencyItemLayout target;

  /**
   * Passes the layout as its own source, so the ids are searched inside its inflated content.
   */
  @UiThread
  public FrequencyItemLayout_ViewBinding(FrequencyItemLayout target) {
    this(target, target);
  }

  @UiThread
  public FrequencyItemLayout_ViewBinding(FrequencyItemLayout target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tvFrequency, "field 'tvFrequency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequencyItemLayout target = this.target;
    // Throws on a repeated unbind(), since target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFrequency = null;
  }
}
