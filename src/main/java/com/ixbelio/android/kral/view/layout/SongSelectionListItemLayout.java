/*
 * Android list row for picking a song video, which shows a radio button, title, image and a
 * play/pause button. Which video is selected and which is playing is held in static fields shared
 * by every row. A row that changes either value broadcasts EVENT_CLICK, EVENT_PLAY or EVENT_PAUSE
 * through its BaseActivity, and every row registered between attach and detach redraws from the
 * shared values. setVideo binds a row to a video and restores its look from that shared state.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.EventListener;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

import java.util.List;

public class SongSelectionListItemLayout extends RelativeLayout implements View.OnClickListener, EventListener {
  /**
   * These ids are broadcast through the activity so that rows, and other listeners, can react when
   * any row changes selection or playback; the Video is passed as the event parameter.
   */
  public static final int EVENT_CLICK = BaseUtilityActivity.getNewEventId();
  public static final int EVENT_PLAY = BaseUtilityActivity.getNewEventId();
  public static final int EVENT_PAUSE = BaseUtilityActivity.getNewEventId();

  /**
   * Shared by every row and compared with ==, so a row counts as selected or playing only when it
   * holds the very same Video object.
   */
  private static Video selectedVideo;
  private static Video playingVideo;

  @BindView(R.id.llBackground) LinearLayout llBackground;
  @BindView(R.id.radioButton) RadioButton radioButton;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.ivPhoto) NetworkImageView ivPhoto;
  @BindView(R.id.ibPlayPause) ImageButton ibPlayPause;

  private BaseActivity activity;
  private Video video;
  /**
   * Per-row copy of whether this row's video plays; it is recomputed from playingVideo on bind and
   * on EVENT_PLAY, and set by the button toggle.
   */
  private boolean playing;

  public SongSelectionListItemLayout(@NonNull Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.layout_song_selection_list_item, this, true);
    ButterKnife.bind(this);
    // The context must be a BaseActivity, or this cast throws ClassCastException; event sending
    // and listener registration depend on it.
    activity = (BaseActivity) getContext();

    ibPlayPause.setOnClickListener(this);
    llBackground.setOnClickListener(this);
    radioButton.setOnClickListener(this);
  }

  private void updatePlayPauseIcon() {
    if (playing) {
      ibPlayPause.setImageResource(R.drawable.ic_song_selection_pause);
    } else {
      ibPlayPause.setImageResource(R.drawable.ic_song_selection_play);
    }
  }

  private void updateSelection() {
    if (selectedVideo == video) {
      radioButton.setChecked(true);
      llBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.song_selection_list_item_bg_selected));
    } else {
      radioButton.setChecked(false);
      llBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.song_selection_list_item_bg_unselected));
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registering on attach and removing on detach means only rows currently on screen react to
    // broadcasts.
    activity.addEventListener(this);
  }

  @Override
  public void onClick(View view) {
    // A background tap selects the video and also stops playback: playingVideo is cleared and
    // EVENT_PAUSE makes each listening row reset its icon to play.
    if (view == llBackground) {
      selectedVideo = video;
      activity.sendEvent(EVENT_CLICK, video);
      updateSelection();

      playingVideo = null;
      updatePlayPauseIcon();
      activity.sendEvent(EVENT_PAUSE, video);
    } else if (view == ibPlayPause) {
      // Example: row A plays and the user taps B's button; B sets playingVideo to B and sends
      // EVENT_PLAY; A then computes playingVideo == A as false and shows the play icon.
      playing = !playing;
      if (playing) {
        playingVideo = video;
        activity.sendEvent(EVENT_PLAY, video);
      } else {
        playingVideo = null;
        activity.sendEvent(EVENT_PAUSE, video);
      }
      updatePlayPauseIcon();
    } else if (view == radioButton) {
      selectedVideo = video;
      activity.sendEvent(EVENT_CLICK, video);
      updateSelection();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    activity.removeEventListener(this);
  }

  @Override
  public void onEventReceive(int eventId, Object... params) {
    if (eventId == EVENT_CLICK) {
      updateSelection();
    } else if (eventId == EVENT_PLAY) {
      playing = playingVideo == video;
      updatePlayPauseIcon();
    } else if (eventId == EVENT_PAUSE) {
      // EVENT_PAUSE resets every receiving row, whichever video was paused.
      playingVideo = null;
      playing = false;
      updatePlayPauseIcon();
    }
  }

  public void setVideo(Video video) {
    this.video = video;
    tvTitle.setText(video.getLabel());
    List<String> thumbs = video.getThumbs();
    // Image priority: the program image, appended to a fixed base URL; then the first thumbnail;
    // otherwise an empty URL, so no earlier image stays on the row.
    if (!TextUtils.isEmpty(video.getProgramImage())) {
      String editProgramImage = "https://cdn1.content-cdn.example/media/content/" + video.getProgramImage();
      ivPhoto.setImageUrl(editProgramImage);
    } else if (thumbs != null && !thumbs.isEmpty()) {
      ivPhoto.setImageUrl(thumbs.get(0));
    } else {
      ivPhoto.setImageUrl("");
    }
    // Rebinding to another video restores its play and selection look from the shared static
    // fields rather than from this row's earlier state.
    playing = this.video == playingVideo;
    updatePlayPauseIcon();
    updateSelection();
  }
}
