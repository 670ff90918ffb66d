/*
 * Attaches SettingsActivity's six views by id, on top of what the base template binding binds, and
 * detaches them in unbind. Binding throws at once, naming the field, when a view is absent or has
 * another type. A second unbind throws because the target has already been cleared.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.flLogout = Utils.findRequiredViewAsType(source, R.id.flLogout, "field 'flLogout'", FrameLayout.class);
    target.flMailContainer = Utils.findRequiredViewAsType(source, R.id.flMailContainer, "field 'flMailContainer'", FrameLayout.class);
    target.flChangePassword = Utils.findRequiredViewAsType(source, R.id.flChangePassword, "field 'flChangePassword'", FrameLayout.class);
    target.flDeleteUser = Utils.findRequiredViewAsType(source, R.id.flDeleteUser, "field 'flDeleteUser'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind, which would otherwise null an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.ibBack = null;
    target.flLogout = null;
    target.flMailContainer = null;
    target.flChangePassword = null;
    target.flDeleteUser = null;

    // Base fields are cleared after this class's own, reversing the bind order.
    super.unbind();
  }
}
