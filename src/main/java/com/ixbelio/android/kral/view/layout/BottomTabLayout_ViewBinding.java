/*
 * Connects the bottom bar's six icon fields and six frame fields to views found by id in the
 * source view, and nulls all twelve on unbind. With the one-argument constructor the bar itself is
 * the source, matching BottomTabLayout's inflation into itself.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class BottomTabLayout_ViewBinding implements Unbinder {
  private BottomTabLayout target;

  @UiThread
  public BottomTabLayout_ViewBinding(BottomTabLayout target) {
    this(target, target);
  }

  @UiThread
  public BottomTabLayout_ViewBinding(BottomTabLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the bar layout must
    // define all twelve.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
    target.flHome = Utils.findRequiredViewAsType(source, R.id.flHome, "field 'flHome'", FrameLayout.class);
    target.ivRadio = Utils.findRequiredViewAsType(source, R.id.ivRadio, "field 'ivRadio'", ImageView.class);
    target.flRadio = Utils.findRequiredViewAsType(source, R.id.flRadio, "field 'flRadio'", FrameLayout.class);
    // The ivTV and flTV fields are filled from the ivVideo and flVideo ids, so those ids, not ivTV
    // or flTV, must exist in the layout.
    target.ivTV = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivTV'", ImageView.class);
    target.flTV = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flTV'", FrameLayout.class);
    target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.ivPlaylist, "field 'ivPlaylist'", ImageView.class);
    target.flPlaylist = Utils.findRequiredViewAsType(source, R.id.flPlaylist, "field 'flPlaylist'", FrameLayout.class);
    target.ivEvents = Utils.findRequiredViewAsType(source, R.id.ivEvents, "field 'ivEvents'", ImageView.class);
    target.flEvents = Utils.findRequiredViewAsType(source, R.id.flEvents, "field 'flEvents'", FrameLayout.class);
    target.ivOptions = Utils.findRequiredViewAsType(source, R.id.ivOptions, "field 'ivOptions'", ImageView.class);
    target.flOptions = Utils.findRequiredViewAsType(source, R.id.flOptions, "field 'flOptions'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomTabLayout target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the bar's view fields are null, so its click handling and tab switching must no
    // longer run.
    target.ivHome = null;
    target.flHome = null;
    target.ivRadio = null;
    target.flRadio = null;
    target.ivTV = null;
    target.flTV = null;
    target.ivPlaylist = null;
    target.flPlaylist = null;
    target.ivEvents = null;
    target.flEvents = null;
    target.ivOptions = null;
    target.flOptions = null;
  }
}
