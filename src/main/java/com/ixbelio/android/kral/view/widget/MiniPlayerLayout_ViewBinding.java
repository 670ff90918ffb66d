/*
 * Binds the seven views of MiniPlayerLayout to its fields by resource id and clears them again on
 * unbind, following ButterKnife's binding pattern.
 */
package com.ixbelio.android.kral.view.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class MiniPlayerLayout_ViewBinding implements Unbinder {
  private MiniPlayerLayout target;

  @UiThread
  public MiniPlayerLayout_ViewBinding(MiniPlayerLayout target) {
    // The layout itself is the source, so each id is searched among its own inflated children.
    this(target, target);
  }

  @UiThread
  public MiniPlayerLayout_ViewBinding(MiniPlayerLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type; the
    // quoted field name appears in that error message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", NetworkImageView.class);
    target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tvRadio, "field 'tvRadio'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.tvSong, "field 'tvSong'", TextView.class);
    target.ibPausePlay = Utils.findRequiredViewAsType(source, R.id.ibPausePlay, "field 'ibPausePlay'", ImageButton.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniPlayerLayout target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.llRoot = null;
    target.ivCover = null;
    target.tvRadio = null;
    target.tvArtist = null;
    target.tvSong = null;
    target.ibPausePlay = null;
    target.ibClose = null;
  }
}
