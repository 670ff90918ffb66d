/*
 * Connects the article row's four view fields to views found by id in the source view, and nulls
 * them on unbind; with the one-argument constructor the row is its own source.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class ArticlesItemLayout_ViewBinding implements Unbinder {
  private ArticlesItemLayout target;

  @UiThread
  public ArticlesItemLayout_ViewBinding(ArticlesItemLayout target) {
    this(target, target);
  }

  @UiThread
  public ArticlesItemLayout_ViewBinding(ArticlesItemLayout target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the row layout must define
    // all four.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", NetworkImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlesItemLayout target = this.target;
    // target is cleared before the fields, so a repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.flAdContainer = null;
    target.ivThumb = null;
    target.tvTitle = null;
  }
}
