/*
 * Connects AlarmRadioListFragment to its layout by finding four views by id in the given root and
 * storing them in the fragment's fields. unbind sets those fields back to null and may run only
 * once.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class AlarmRadioListFragment_ViewBinding implements Unbinder {
  private AlarmRadioListFragment target;

  @UiThread
  public AlarmRadioListFragment_ViewBinding(AlarmRadioListFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.ibSort = Utils.findRequiredViewAsType(source, R.id.ibSort, "field 'ibSort'", ImageButton.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    // The rvRadios field takes the view with id rvMedia.
    target.rvRadios = Utils.findRequiredViewAsType(source, R.id.rvMedia, "field 'rvRadios'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRadioListFragment target = this.target;
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ibSort = null;
    target.ibBack = null;
    target.rvRadios = null;
  }
}
