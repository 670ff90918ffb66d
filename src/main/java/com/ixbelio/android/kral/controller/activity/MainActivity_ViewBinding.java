/*
 * Binds the bottom tab layout and the mini player of MainActivity to views in its layout, after
 * the base binding has bound its own views. On unbind it clears these two fields before the base
 * class clears its fields.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.layout.BottomTabLayout;
import com.ixbelio.android.kral.view.widget.MiniPlayerLayout;

public class MainActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a view given, the views are looked up in the whole window, from the decor view down.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottomTabLayout, "field 'bottomTabLayout'", BottomTabLayout.class);
    target.miniPlayerLayout = Utils.findRequiredViewAsType(source, R.id.miniPlayerLayout, "field 'miniPlayerLayout'", MiniPlayerLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind is refused, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabLayout = null;
    target.miniPlayerLayout = null;

    super.unbind();
  }
}
