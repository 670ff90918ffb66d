/*
 * Looks up each view of TvPlayerActivity's layout by id and assigns it to the matching
 * package-visible field, then clears those fields on unbind. Each lookup throws with the field's
 * name if its view is missing or has another type. The superclass binds its own views first, and
 * it is unbound last.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.widget.PlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TvPlayerActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  private TvPlayerActivity target;

  @UiThread
  public TvPlayerActivity_ViewBinding(TvPlayerActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvPlayerActivity_ViewBinding(TvPlayerActivity target, View source) {
    super(target, source);

    // Kept so that unbind can clear the fields and detect a second call.
    this.target = target;

    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTab'", SmartTabLayout.class);
    target.flPlayer = Utils.findRequiredViewAsType(source, R.id.flPlayer, "field 'flPlayer'", FrameLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.playerControllerLayout = Utils.findRequiredViewAsType(source, R.id.playerControllerLayout, "field 'playerControllerLayout'", PlayerControllerLayout.class);
  }

  @Override
  public void unbind() {
    TvPlayerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.smartTab = null;
    target.flPlayer = null;
    target.flAdContainer = null;
    target.playerView = null;
    target.viewPager = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.playerControllerLayout = null;

    // The superclass fields are released only after this class's own fields.
    super.unbind();
  }
}
