/*
 * Binds the forward/backward settings screen's save button, its radio group and its eight radio
 * buttons from the layout into the activity's fields, and clears them again in unbind. The
 * superclass binds its own fields first from the same root view. The one-argument constructor
 * searches the whole window, so the activity's content must already be set. A second unbind throws
 * instead of clearing twice.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;

public class ForwardBackwardSettingsActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as cleared, which is how unbind detects a repeated
   * call.
   */
  private ForwardBackwardSettingsActivity target;

  @UiThread
  public ForwardBackwardSettingsActivity_ViewBinding(ForwardBackwardSettingsActivity target) {
    // The decor view is the window's root, so any id anywhere in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardBackwardSettingsActivity_ViewBinding(ForwardBackwardSettingsActivity target,
      View source) {
    // Base-class fields are bound before this class's own, from the same source view.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // if the id is missing under source or the view has another type.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.rgTimes = Utils.findRequiredViewAsType(source, R.id.rgTimes, "field 'rgTimes'", RadioGroup.class);
    // The eight radio buttons are bound one by one as separate fields, each by its own id.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb5, "field 'rb5'", RadioButton.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb6, "field 'rb6'", RadioButton.class);
    target.rb7 = Utils.findRequiredViewAsType(source, R.id.rb7, "field 'rb7'", RadioButton.class);
    target.rb8 = Utils.findRequiredViewAsType(source, R.id.rb8, "field 'rb8'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ForwardBackwardSettingsActivity target = this.target;
    // Clearing the reference first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.rgTimes = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rb7 = null;
    target.rb8 = null;

    // The superclass clears its fields only after this class's fields are nulled.
    super.unbind();
  }
}
