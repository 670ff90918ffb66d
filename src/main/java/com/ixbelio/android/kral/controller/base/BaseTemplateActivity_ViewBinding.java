/*
 * Looks up the activity's content root view, stores it in vgContent, and clears that field again
 * on unbind. Subclass bindings call this unbind last, through super.
 */
package com.ixbelio.android.kral.controller.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseTemplateActivity_ViewBinding implements Unbinder {
  private BaseTemplateActivity target;

  @UiThread
  public BaseTemplateActivity_ViewBinding(BaseTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTemplateActivity_ViewBinding(BaseTemplateActivity target, View source) {
    this.target = target;

    // This is a required lookup, so a missing view fails at bind time and the field name appears
    // in the message.
    target.vgContent = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'vgContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.vgContent = null;
  }
}
