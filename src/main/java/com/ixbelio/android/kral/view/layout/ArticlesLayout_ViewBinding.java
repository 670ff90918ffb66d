/*
 * Connects the see-all button and article RecyclerView fields to views found by id in the source
 * view, and nulls both on unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class ArticlesLayout_ViewBinding implements Unbinder {
  private ArticlesLayout target;

  @UiThread
  public ArticlesLayout_ViewBinding(ArticlesLayout target) {
    this(target, target);
  }

  @UiThread
  public ArticlesLayout_ViewBinding(ArticlesLayout target, View source) {
    this.target = target;

    // Either view missing, or of another type, makes the lookup throw.
    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
    target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rvArticles, "field 'rvArticles'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlesLayout target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSeeAll = null;
    target.rvArticles = null;
  }
}
