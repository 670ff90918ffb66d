/*
 * Binds the send-message form's views onto SendMessageActivity's fields and later releases them.
 * The one-argument constructor searches the window's decor view, and the two-argument form
 * searches any given root after the base template binding has bound its own views. Each lookup
 * fails at bind time, with an exception naming the field, if the id is missing or the view has
 * another type. unbind may run once per binding: it clears this class's fields first and then the
 * base ones.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.widget.TransparentTextInputLayout;

public class SendMessageActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  /**
   * Set while bound and cleared by unbind, which uses null to detect a second call.
   */
  private SendMessageActivity target;

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Lookups run in order, so the first missing or mistyped view aborts the constructor and
    // leaves the later fields unassigned.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    // The layout id is chbAgreement while the field is cbAgreement, so a rename on either side
    // must keep this pair in step.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.chbAgreement, "field 'cbAgreement'", CheckBox.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.tilFullName = Utils.findRequiredViewAsType(source, R.id.tilFullName, "field 'tilFullName'", TransparentTextInputLayout.class);
    target.tilCountry = Utils.findRequiredViewAsType(source, R.id.tilCountry, "field 'tilCountry'", TransparentTextInputLayout.class);
    target.tilCity = Utils.findRequiredViewAsType(source, R.id.tilCity, "field 'tilCity'", TransparentTextInputLayout.class);
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.tilPhone, "field 'tilPhone'", TransparentTextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", TransparentTextInputLayout.class);
    target.tilMessage = Utils.findRequiredViewAsType(source, R.id.tilMessage, "field 'tilMessage'", TransparentTextInputLayout.class);
  }

  @Override
  public void unbind() {
    SendMessageActivity target = this.target;
    // A second unbind throws instead of silently clearing an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.etFullName = null;
    target.etCountry = null;
    target.etCity = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etMessage = null;
    target.cbAgreement = null;
    target.btnSend = null;
    target.tilFullName = null;
    target.tilCountry = null;
    target.tilCity = null;
    target.tilPhone = null;
    target.tilEmail = null;
    target.tilMessage = null;

    // The base binding is released last, the reverse of the constructor, which binds it first.
    super.unbind();
  }
}
