/*
 * Assigns each of the ten annotated views of a RadioPagerItemLayout by id from a source view, and
 * nulls all of them in unbind. The lookups run in the constructor, so every view must exist in the
 * inflated page layout when ButterKnife.bind is called. Each instance can unbind once.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class RadioPagerItemLayout_ViewBinding implements Unbinder {
  private RadioPagerItemLayout target;

  @UiThread
  public RadioPagerItemLayout_ViewBinding(RadioPagerItemLayout target) {
    // The one-argument form searches the layout itself, where its page layout was inflated.
    this(target, target);
  }

  @UiThread
  public RadioPagerItemLayout_ViewBinding(RadioPagerItemLayout target, View source) {
    this.target = target;

    // Throws an exception naming the field from its description text when the id is missing or the
    // view is not of the requested class. For example, this happens if ivSongLarge resolves to a
    // plain TextView.
    target.llLargeAlbumContainer = Utils.findRequiredViewAsType(source, R.id.llLargeAlbumContainer, "field 'llLargeAlbumContainer'", LinearLayout.class);
    target.llSmallAlbumContainer = Utils.findRequiredViewAsType(source, R.id.llSmallAlbumContainer, "field 'llSmallAlbumContainer'", LinearLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    target.ivSongLarge = Utils.findRequiredViewAsType(source, R.id.ivSongLarge, "field 'ivSongLarge'", NetworkImageView.class);
    target.ivSongBlurLarge = Utils.findRequiredViewAsType(source, R.id.ivSongBlurLarge, "field 'ivSongBlurLarge'", NetworkImageView.class);
    target.tvArtistLarge = Utils.findRequiredViewAsType(source, R.id.tvArtistLarge, "field 'tvArtistLarge'", TextView.class);
    target.tvSongLarge = Utils.findRequiredViewAsType(source, R.id.tvSongLarge, "field 'tvSongLarge'", TextView.class);
    target.ivSongSmall = Utils.findRequiredViewAsType(source, R.id.ivSongSmall, "field 'ivSongSmall'", NetworkImageView.class);
    target.tvArtistSmall = Utils.findRequiredViewAsType(source, R.id.tvArtistSmall, "field 'tvArtistSmall'", TextView.class);
    target.tvSongSmall = Utils.findRequiredViewAsType(source, R.id.tvSongSmall, "field 'tvSongSmall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then nulling the field makes a repeated call fail fast instead
    // of nulling the views twice.
    RadioPagerItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards every bound field of the layout is null, so its methods that touch views must not
    // run after unbind.
    target.llLargeAlbumContainer = null;
    target.llSmallAlbumContainer = null;
    target.flAdContainer = null;
    target.ivSongLarge = null;
    target.ivSongBlurLarge = null;
    target.tvArtistLarge = null;
    target.tvSongLarge = null;
    target.ivSongSmall = null;
    target.tvArtistSmall = null;
    target.tvSongSmall = null;
  }
}
