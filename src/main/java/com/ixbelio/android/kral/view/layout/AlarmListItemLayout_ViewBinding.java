/*
 * Connects the alarm row's view fields to the views found by id in the source view, and clears
 * them again on unbind. The one-argument constructor uses the row itself as the source, and unbind
 * may run only once.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.suke.widget.SwitchButton;

public class AlarmListItemLayout_ViewBinding implements Unbinder {
  private AlarmListItemLayout target;

  @UiThread
  public AlarmListItemLayout_ViewBinding(AlarmListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public AlarmListItemLayout_ViewBinding(AlarmListItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the row layout must
    // define all six views.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.alarmSwitch = Utils.findRequiredViewAsType(source, R.id.alarmSwitch, "field 'alarmSwitch'", SwitchButton.class);
    target.ibDelete = Utils.findRequiredViewAsType(source, R.id.ibDelete, "field 'ibDelete'", ImageButton.class);
    // vDivider is a plain View, so it is looked up without a type check.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListItemLayout target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvTime = null;
    target.tvChannelName = null;
    target.alarmSwitch = null;
    target.ibDelete = null;
    target.vDivider = null;
  }
}
