/*
 * Binds BroadcastActivity's seven view fields from a root view and clears them again in unbind.
 * Each lookup uses Butter Knife's findRequiredViewAsType, which fails with an exception when the
 * id is missing or the view has another type.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;

public class BroadcastActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private BroadcastActivity activity;

  @UiThread
  public BroadcastActivity_ViewBinding(BroadcastActivity activity) {
    // With no root given, the views are looked up in the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastActivity_ViewBinding(BroadcastActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // The quoted text names the field for Butter Knife's error message when the lookup fails.
    activity.ibBack = Utils.findRequiredViewAsType(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    activity.ibLeft = Utils.findRequiredViewAsType(view, R.id.ibLeft, "field 'ibLeft'", ImageButton.class);
    activity.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    activity.tvDay = Utils.findRequiredViewAsType(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    activity.tvEmptyList = Utils.findRequiredViewAsType(view, R.id.tvEmptyList, "field 'tvEmptyList'", TextView.class);
    activity.ibRight = Utils.findRequiredViewAsType(view, R.id.ibRight, "field 'ibRight'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BroadcastActivity activity = this.activity;
    // A second unbind throws instead of silently clearing fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ibBack = null;
    activity.viewPager = null;
    activity.ibLeft = null;
    activity.tvDate = null;
    activity.tvDay = null;
    activity.tvEmptyList = null;
    activity.ibRight = null;

    // Fields of this subclass are nulled first, then the base binding clears its own.
    super.unbind();
  }
}
