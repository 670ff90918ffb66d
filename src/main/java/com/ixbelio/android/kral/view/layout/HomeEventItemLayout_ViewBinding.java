/*
 * Binds HomeEventItemLayout's eight view fields (time, name, month, subtitle, location, buy-ticket
 * button, day of month and container) to views found by id under a source view, and clears them in
 * unbind(). Each lookup is required and type-checked, so a layout without one of these ids fails
 * at bind time. unbind() nulls the same eight fields and allows only one call.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

/**
 * A null here means unbind() has already run on this binding.
 */
public class HomeEventItemLayout_ViewBinding implements Unbinder {
  private HomeEventItemLayout target;

  /**
   * Uses the layout as its own source, so layout_home_event_item must contain all eight ids.
   */
  @UiThread
  public HomeEventItemLayout_ViewBinding(HomeEventItemLayout target) {
    this(target, target);
  }

  @UiThread
  public HomeEventItemLayout_ViewBinding(HomeEventItemLayout target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    // btnBuyTicket and llContainer are the two views whose clicks HomeEventItemLayout tells apart
    // by identity.
    target.btnBuyTicket = Utils.findRequiredViewAsType(source, R.id.btnBuyTicket, "field 'btnBuyTicket'", Button.class);
    target.tvDayOfMonth = Utils.findRequiredViewAsType(source, R.id.tvDayOfMonth, "field 'tvDayOfMonth'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEventItemLayout target = this.target;
    // Throws on a second unbind(), because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvName = null;
    target.tvMonth = null;
    target.tvSubtitle = null;
    target.tvLocation = null;
    target.btnBuyTicket = null;
    target.tvDayOfMonth = null;
    target.llContainer = null;
  }
}
