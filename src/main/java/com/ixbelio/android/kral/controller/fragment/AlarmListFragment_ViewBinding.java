/*
 * Connects AlarmListFragment to its layout: the constructor finds each view in the given root by
 * id and assigns it to the fragment field of the same name, and unbind sets those fields back to
 * null. Binding must happen before the fragment uses its views.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AlarmListFragment_ViewBinding implements Unbinder {
  private AlarmListFragment target;

  @UiThread
  public AlarmListFragment_ViewBinding(AlarmListFragment target, View source) {
    this.target = target;

    // Each lookup casts the view to the field's type and fails with the quoted field name if the
    // layout lacks that id.
    target.rvAlarms = Utils.findRequiredViewAsType(source, R.id.rvAlarms, "field 'rvAlarms'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.tvEmptyList, "field 'tvEmptyList'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListFragment target = this.target;
    // Refuses a second unbind; target is cleared first, so any later call also reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlarms = null;
    target.tvEmptyList = null;
    target.llRoot = null;
    target.btnEdit = null;
    target.fabAdd = null;
    target.ibBack = null;
  }
}
