/*
 * Binds CatchSongActivity's back, profile and info buttons and its ViewPager from a root view, and
 * nulls them in unbind. Each view must exist with the expected type, or findRequiredViewAsType
 * throws.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;

public class CatchSongActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private CatchSongActivity activity;

  @UiThread
  public CatchSongActivity_ViewBinding(CatchSongActivity activity) {
    // Without an explicit root, the window's decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CatchSongActivity_ViewBinding(CatchSongActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.ibBack = Utils.findRequiredViewAsType(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    activity.ibProfile = Utils.findRequiredViewAsType(view, R.id.ibProfile, "field 'ibProfile'", ImageButton.class);
    activity.ibInfo = Utils.findRequiredViewAsType(view, R.id.ibInfo, "field 'ibInfo'", ImageButton.class);
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CatchSongActivity activity = this.activity;
    // Calling unbind a second time throws IllegalStateException.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ibBack = null;
    activity.ibProfile = null;
    activity.ibInfo = null;
    activity.viewPager = null;

    // Subclass fields are cleared before the base binding unbinds.
    super.unbind();
  }
}
