/*
 * Binds the login screen's thirteen views, among them the email and password fields with their
 * input layouts, the agreement checkbox and text, the mode title, the agreement container and the
 * back, Facebook, register, login and forgot-password buttons, into the activity's fields after
 * the superclass binds its own. unbind nulls the same fields and then lets the superclass clear
 * its own. A second unbind throws rather than clearing twice.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

public class LoginActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  /**
   * Non-null only between binding and unbind; null is how unbind recognises a repeated call.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws
    // IllegalStateException quoting the field description.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.btnFacebook, "field 'btnFacebook'", Button.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", TransparentTextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilPassword'", TransparentTextInputLayout.class);
    target.chbAgreement = Utils.findRequiredViewAsType(source, R.id.chbAgreement, "field 'chbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnForget = Utils.findRequiredViewAsType(source, R.id.btnForget, "field 'btnForget'", Button.class);
    // The layout id is actionTitleTextview while the field is actionTitleTextView; the message
    // quotes the field name.
    target.actionTitleTextView = Utils.findRequiredViewAsType(source, R.id.actionTitleTextview, "field 'actionTitleTextView'", TextView.class);
    target.agreementContainer = Utils.findRequiredViewAsType(source, R.id.agreementContainer, "field 'agreementContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind fails at the check above.
    this.target = null;

    target.ibBack = null;
    target.btnFacebook = null;
    target.etEmail = null;
    target.tilEmail = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.chbAgreement = null;
    target.tvAgreement = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.btnForget = null;
    target.actionTitleTextView = null;
    target.agreementContainer = null;

    // The superclass's fields are released last, after this class's own views are nulled.
    super.unbind();
  }
}
