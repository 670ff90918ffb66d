/*
 * Row for one top-list song, showing rank, artist, optional title, thumbnail and a movement icon.
 * The icon and rank color come from the song's indicator value. When ads are enabled, the row at
 * position 2 gets a banner ad and every other row empties its ad container. A tap on the root
 * sends the bound song to the Listener, if one was set.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class TopSongListItemLayout extends RelativeLayout {

  private View.OnClickListener rootClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The AttributeSet constructor passes no listener, so taps do nothing there.
      if (listener != null) {
        listener.onSongClick(song);
      }
    }
  };

  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvArtist) TextView tvArtist;
  @BindView(R.id.tvRanking) TextView tvRanking;

  @BindView(R.id.ivThumb) NetworkImageView ivThumb;
  @BindView(R.id.ivJump) ImageView ivJump;
  @BindView(R.id.flRoot) FrameLayout flRoot;
  @BindView(R.id.flAdContainer) FrameLayout flAdContainer;

  private Context context;
  private Listener listener;
  private Song song;
  private boolean showAdEnabled;

  /**
   * Used when the row is built from attributes: no listener, no ads, the thumbnail hidden and the
   * root not clickable.
   */
  public TopSongListItemLayout(Context context, AttributeSet attrs) {
    this(context, null, attrs, false);
    ivThumb.setVisibility(View.GONE);
    flRoot.setClickable(false);
  }

  public TopSongListItemLayout(@NonNull Context context, Listener listener, AttributeSet attrs, boolean showAdEnabled) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.layout_top_song_list_item, this);
    ButterKnife.bind(this);
    this.context = context;
    this.listener = listener;

    flRoot.setOnClickListener(rootClickListener);
    this.showAdEnabled = showAdEnabled;
  }

  private void setViewsByStatus(Song data) {
    int indicatorStatus = data.getIndicator();

    // Example: indicator 3 gives the "upper" icon and color, 1 the up arrow, 0 steady, and -2 the
    // down arrow with the accent color.
    if (indicatorStatus > 1) {
      ivJump.setImageResource(R.drawable.ic_top_list_upper);
      tvRanking.setTextColor(ContextCompat.getColor(context, R.color.top_list_upper_rank));
    } else if (indicatorStatus > 0) {
      ivJump.setImageResource(R.drawable.ic_top_list_up_arrow);
      tvRanking.setTextColor(ContextCompat.getColor(context, R.color.top_list_up_rank));
    } else if (indicatorStatus == 0) {
      tvRanking.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
      ivJump.setImageResource(R.drawable.ic_top_list_steady);
    } else {
      tvRanking.setTextColor(ContextCompat.getColor(context, R.color.accent));
      ivJump.setImageResource(R.drawable.ic_top_list_down_arrow);
    }
  }

  public void fillContent(Song song, int rankPosition, boolean isTitleHide) {
    this.song = song;
    ivThumb.setImageUrl(song.getImage());
    tvRanking.setText(song.getRank());
    // The artist and song strings must be non-null, since trim is called on them.
    tvArtist.setText(song.getArtist().trim());
    tvTitle.setText(song.getSong().trim());

    if (isTitleHide) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setVisibility(View.VISIBLE);
    }

    setViewsByStatus(song);

    // Clearing the container for every other position keeps a row reused at another position from
    // keeping the banner it showed at position 2; with ads disabled the container is left as it
    // is.
    if (showAdEnabled) {
      if (rankPosition == 2) {
        AdHelper.showBannerAd(getContext(), PageType.PLAYLIST, flAdContainer, 1);
      } else {
        flAdContainer.removeAllViews();
      }
    }
  }

  /**
   * Takes effect on the next fillContent; an ad already shown stays until then.
   */
  public void setShowAdEnable(boolean showAd) {
    this.showAdEnabled = showAd;
  }

  public interface Listener {
    void onSongClick(Song song);
  }
}
