/*
 * Connects a top-song row's seven views to its fields and clears them again. Construction looks up
 * each view by id under the source view and casts it to the field's type. unbind nulls every field
 * and then refuses any second call, so each binding is unbound exactly once.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class TopSongListItemLayout_ViewBinding implements Unbinder {
  private TopSongListItemLayout target;

  @UiThread
  public TopSongListItemLayout_ViewBinding(TopSongListItemLayout target) {
    // With one argument, the row itself is the root that is searched for views.
    this(target, target);
  }

  @UiThread
  public TopSongListItemLayout_ViewBinding(TopSongListItemLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class. The
    // quoted field name goes into that error message, so a bad layout fails at once instead of on
    // first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'tvRanking'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", NetworkImageView.class);
    target.ivJump = Utils.findRequiredViewAsType(source, R.id.ivJump, "field 'ivJump'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSongListItemLayout target = this.target;
    // target was cleared by the first unbind, so a second call fails loudly instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding stops holding the row even if a later
    // line throws.
    this.target = null;

    target.tvTitle = null;
    target.tvArtist = null;
    target.tvRanking = null;
    target.ivThumb = null;
    target.ivJump = null;
    target.flRoot = null;
    target.flAdContainer = null;
  }
}
