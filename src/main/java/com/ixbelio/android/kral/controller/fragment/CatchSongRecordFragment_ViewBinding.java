/*
 * Looks up the record fragment's eight views in the inflated layout and assigns them to its
 * fields; unbind nulls the same fields. No listeners are attached here, since the fragment sets
 * its own in setListeners.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

public class CatchSongRecordFragment_ViewBinding implements Unbinder {
  private CatchSongRecordFragment target;

  @UiThread
  public CatchSongRecordFragment_ViewBinding(CatchSongRecordFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressbar.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.flProgress, "field 'flProgress'", FrameLayout.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.repeatSpinner = Utils.findRequiredViewAsType(source, R.id.repeatSpinner, "field 'repeatSpinner'", Spinner.class);
    // The field name differs from the layout id: tvRecordPermissionButton is bound to
    // permissionButton.
    target.permissionButton = Utils.findRequiredViewAsType(source, R.id.tvRecordPermissionButton, "field 'permissionButton'", Button.class);
    target.tvRecordPermissionTextView = Utils.findRequiredViewAsType(source, R.id.tvRecordPermissionTextView, "field 'tvRecordPermissionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatchSongRecordFragment target = this.target;
    // Unbinding twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecord = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.flProgress = null;
    target.btnSkip = null;
    target.repeatSpinner = null;
    target.permissionButton = null;
    target.tvRecordPermissionTextView = null;
  }
}
