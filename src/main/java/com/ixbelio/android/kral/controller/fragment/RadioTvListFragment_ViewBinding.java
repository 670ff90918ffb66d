/*
 * Connects RadioTvListFragment's three bound view fields to views found inside a source view, and
 * clears them again on unbind.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class RadioTvListFragment_ViewBinding implements Unbinder {
  private RadioTvListFragment target;

  @UiThread
  public RadioTvListFragment_ViewBinding(RadioTvListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // binding stops at the first bad view.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    target.ibProfile = Utils.findRequiredViewAsType(source, R.id.ibProfile, "field 'ibProfile'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioTvListFragment target = this.target;
    // Unbinding works once: a second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.llList = null;
    target.ibProfile = null;
  }
}
