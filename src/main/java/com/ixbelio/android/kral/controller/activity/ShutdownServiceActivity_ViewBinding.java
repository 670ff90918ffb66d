/*
 * Binds ShutdownServiceActivity's twelve views by id onto the activity's fields, including the
 * CircleProgressbar and the duration RadioGroup, and clears them in unbind. Base template views
 * are bound first through super and released last. Every lookup is required: a missing id or a
 * view of another type throws during binding, with the field name in the message. unbind may run
 * only once per binding.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

public class ShutdownServiceActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private ShutdownServiceActivity target;

  @UiThread
  public ShutdownServiceActivity_ViewBinding(ShutdownServiceActivity target) {
    // Defaults the search root to the window's decor view, which covers the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShutdownServiceActivity_ViewBinding(ShutdownServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.btnStartCancel = Utils.findRequiredViewAsType(source, R.id.btnStartCancel, "field 'btnStartCancel'", Button.class);
    target.rbFive = Utils.findRequiredViewAsType(source, R.id.rbFive, "field 'rbFive'", RadioButton.class);
    target.rbTen = Utils.findRequiredViewAsType(source, R.id.rbTen, "field 'rbTen'", RadioButton.class);
    target.rbFifteen = Utils.findRequiredViewAsType(source, R.id.rbFifteen, "field 'rbFifteen'", RadioButton.class);
    target.rbThirty = Utils.findRequiredViewAsType(source, R.id.rbThirty, "field 'rbThirty'", RadioButton.class);
    target.rbHour = Utils.findRequiredViewAsType(source, R.id.rbHour, "field 'rbHour'", RadioButton.class);
    target.rbTwoHours = Utils.findRequiredViewAsType(source, R.id.rbTwoHours, "field 'rbTwoHours'", RadioButton.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", AppCompatTextView.class);
    // The layout id progress maps to the field progressBar, so both names must stay in step with
    // the layout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", CircleProgressbar.class);
    target.rgDuration = Utils.findRequiredViewAsType(source, R.id.rgDuration, "field 'rgDuration'", RadioGroup.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShutdownServiceActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point these fields are null, so activity code that runs later, such as a late
    // timer tick, must not use them.
    target.ibBack = null;
    target.btnStartCancel = null;
    target.rbFive = null;
    target.rbTen = null;
    target.rbFifteen = null;
    target.rbThirty = null;
    target.rbHour = null;
    target.rbTwoHours = null;
    target.tvTimer = null;
    target.progressBar = null;
    target.rgDuration = null;
    target.llContainer = null;

    // The base binding is released after this class's fields, the reverse of the order in the
    // constructor.
    super.unbind();
  }
}
