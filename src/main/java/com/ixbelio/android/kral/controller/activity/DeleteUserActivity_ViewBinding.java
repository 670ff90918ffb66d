/*
 * Looks up each view of DeleteUserActivity under the given root and stores it in the activity's
 * fields, after the parent binding has bound the fields it owns. unbind empties those fields
 * again.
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

public class DeleteUserActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private DeleteUserActivity target;

  @UiThread
  public DeleteUserActivity_ViewBinding(DeleteUserActivity target) {
    // When no root is given, the window's decor view is searched, and it holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteUserActivity_ViewBinding(DeleteUserActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // named class. The quoted text names the field in that exception's message.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilPassword'", TransparentTextInputLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
  }

  @Override
  public void unbind() {
    DeleteUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.btnDelete = null;

    super.unbind();
  }
}
