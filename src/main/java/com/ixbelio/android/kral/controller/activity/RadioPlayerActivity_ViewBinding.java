/*
 * Connects RadioPlayerActivity's view fields to the views with matching ids in a layout, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view. Each lookup fails if its view is missing or has the wrong type, and the quoted field name
 * appears in the error message.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.layout.BroadcastListLayout;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RadioPlayerActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private RadioPlayerActivity target;

  @UiThread
  public RadioPlayerActivity_ViewBinding(RadioPlayerActivity target) {
    // Searching the decor view covers the whole window content, so this works only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioPlayerActivity_ViewBinding(RadioPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mBroadcastListLayout = Utils.findRequiredViewAsType(source, R.id.broadcastLayout, "field 'mBroadcastListLayout'", BroadcastListLayout.class);
    target.playerControllerLayout = Utils.findRequiredViewAsType(source, R.id.playerControllerLayout, "field 'playerControllerLayout'", PlayerControllerLayout.class);
  }

  @Override
  public void unbind() {
    RadioPlayerActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.smartTab = null;
    target.viewPager = null;
    target.mBroadcastListLayout = null;
    target.playerControllerLayout = null;

    // Parent bindings are released after this class's own fields.
    super.unbind();
  }
}
