/*
 * Connects a CatchSongListAdapter.ViewHolder to the title and repeat text views in its row,
 * looking each one up by id in the source view when constructed. unbind clears those fields and
 * the stored target, and a second unbind throws.
 */
package com.ixbelio.android.kral.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class CatchSongListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CatchSongListAdapter.ViewHolder target;

  @UiThread
  public CatchSongListAdapter$ViewHolder_ViewBinding(CatchSongListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string only names the field in the error thrown when the id is missing or the
    // view is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleText'", TextView.class);
    target.repeatText = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'repeatText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatchSongListAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.repeatText = null;
  }
}
