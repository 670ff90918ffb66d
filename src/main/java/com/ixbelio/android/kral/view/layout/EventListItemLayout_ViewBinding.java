/*
 * Binds the eight view fields of EventListItemLayout (date texts, name, location, arrow, date
 * block, root and ad container) to views found by id under a source view, and clears them in
 * unbind(). Each lookup is required and type-checked, so a layout that lacks any of these ids
 * fails while the row is being built. unbind() nulls the same fields and can succeed only once.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

/**
 * Holds the bound layout until unbind() runs. A null here marks the binding as already cleared.
 */
public class EventListItemLayout_ViewBinding implements Unbinder {
  private EventListItemLayout target;

  /**
   * Searches the layout's own inflated tree, so layout_event_list_item must contain all eight ids.
   */
  @UiThread
  public EventListItemLayout_ViewBinding(EventListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public EventListItemLayout_ViewBinding(EventListItemLayout target, View source) {
    this.target = target;

    target.tvDayOfMonth = Utils.findRequiredViewAsType(source, R.id.tvDayOfMonth, "field 'tvDayOfMonth'", TextView.class);
    target.tvMonthAndYear = Utils.findRequiredViewAsType(source, R.id.tvMonthAndYear, "field 'tvMonthAndYear'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
    // flRoot is the view that EventListItemLayout later makes clickable and attaches its item
    // click listener to.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListItemLayout target = this.target;
    // Throws on a second unbind(), because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayOfMonth = null;
    target.tvMonthAndYear = null;
    target.tvName = null;
    target.tvLocation = null;
    target.ivArrow = null;
    target.llDate = null;
    target.flRoot = null;
    target.flAdContainer = null;
  }
}
