/*
 * Binds EventLayout's button and pager fields to views found by id under a source view, and clears
 * them again in unbind(). The constructor fills both fields. unbind() nulls them and rejects a
 * second call.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class EventLayout_ViewBinding implements Unbinder {
  private EventLayout target;

  @UiThread
  public EventLayout_ViewBinding(EventLayout target) {
    this(target, target);
  }

  @UiThread
  public EventLayout_ViewBinding(EventLayout target, View source) {
    this.target = target;

    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventLayout target = this.target;
    // Throws on a repeated unbind(), because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSeeAll = null;
    target.viewPager = null;
  }
}
