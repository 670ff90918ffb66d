/*
 * Binds ChangePasswordActivity's back button, three password EditTexts, their three
 * TransparentTextInputLayout wrappers and the save button from a root view. unbind nulls all eight
 * fields and then lets the base binding clear its own. Each lookup goes through
 * findRequiredViewAsType, which throws when the id is absent or the view is of another class.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

public class ChangePasswordActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private ChangePasswordActivity activity;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity activity) {
    // With only the activity given, the root for every lookup is its window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // The quoted field name appears in Butter Knife's error message if this view cannot be found
    // or cast.
    activity.ibBack = Utils.findRequiredViewAsType(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    activity.etCurrentPassword = Utils.findRequiredViewAsType(view, R.id.etCurrentPassword, "field 'etCurrentPassword'", EditText.class);
    // Each input layout is bound separately from its EditText because validation sets errors on
    // the layout while text is read from the EditText.
    activity.tilCurrentPassword = Utils.findRequiredViewAsType(view, R.id.tilCurrentPassword, "field 'tilCurrentPassword'", TransparentTextInputLayout.class);
    activity.etNewPassword = Utils.findRequiredViewAsType(view, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    activity.tilNewPassword = Utils.findRequiredViewAsType(view, R.id.tilNewPassword, "field 'tilNewPassword'", TransparentTextInputLayout.class);
    activity.etNewPasswordAgain = Utils.findRequiredViewAsType(view, R.id.etNewPasswordAgain, "field 'etNewPasswordAgain'", EditText.class);
    activity.tilNewPasswordAgain = Utils.findRequiredViewAsType(view, R.id.tilNewPasswordAgain, "field 'tilNewPasswordAgain'", TransparentTextInputLayout.class);
    activity.btnSave = Utils.findRequiredViewAsType(view, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity activity = this.activity;
    // A second unbind throws IllegalStateException, since the activity reference is already null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling every bound field drops the activity's references to its views once unbinding has
    // run.
    activity.ibBack = null;
    activity.etCurrentPassword = null;
    activity.tilCurrentPassword = null;
    activity.etNewPassword = null;
    activity.tilNewPassword = null;
    activity.etNewPasswordAgain = null;
    activity.tilNewPasswordAgain = null;
    activity.btnSave = null;

    // The base binding unbinds last, after this subclass's fields are cleared.
    super.unbind();
  }
}
