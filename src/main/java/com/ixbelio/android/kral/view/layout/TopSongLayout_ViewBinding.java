/*
 * Connects TopSongLayout to its inflated title, see-all button and RecyclerView by resource id.
 * The one-argument constructor uses the layout itself as source. unbind nulls those fields and may
 * be called only once.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class TopSongLayout_ViewBinding implements Unbinder {
  private TopSongLayout target;

  @UiThread public TopSongLayout_ViewBinding(TopSongLayout target) {
    this(target, target);
  }

  @UiThread public TopSongLayout_ViewBinding(TopSongLayout target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException when the binding is
    // built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
    target.rvTopList = Utils.findRequiredViewAsType(source, R.id.rvTopList, "field 'rvTopList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    TopSongLayout target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnSeeAll = null;
    target.rvTopList = null;
  }
}
