/*
 * Connects each view field of the video list screen to its view in the layout and clears them
 * again. Each view is found by id in the source view and cast to the field's type, and the base
 * binding handles the parent class's fields. unbind may be called only once.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.widget.PlayerView;

public class VideoListActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind, which sets it to null to mark the bindings as cleared.
   */
  private VideoListActivity activity;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity activity) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout can
    // be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type; the quoted field name is used in that error message.
    activity.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    activity.tvListTitle = Utils.findRequiredViewAsType(source, R.id.tvListTitle, "field 'tvListTitle'", TextView.class);
    activity.flPlayer = Utils.findRequiredViewAsType(source, R.id.flPlayer, "field 'flPlayer'", FrameLayout.class);
    activity.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    activity.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    activity.llPlayerContainer = Utils.findRequiredViewAsType(source, R.id.llPlayerContainer, "field 'llPlayerContainer'", LinearLayout.class);
    activity.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.llVideoInfo = Utils.findRequiredViewAsType(source, R.id.llVideoInfo, "field 'llVideoInfo'", LinearLayout.class);
    activity.playerControllerLayout = Utils.findRequiredViewAsType(source, R.id.playerControllerLayout, "field 'playerControllerLayout'", PlayerControllerLayout.class);
  }

  @Override
  public void unbind() {
    VideoListActivity activity = this.activity;
    // A second unbind call finds the field already null and throws instead of clearing anything
    // twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ibBack = null;
    activity.tvListTitle = null;
    activity.flPlayer = null;
    activity.playerView = null;
    activity.rvVideos = null;
    activity.tvTitle = null;
    activity.tvLabel = null;
    activity.llPlayerContainer = null;
    activity.llRoot = null;
    activity.toolbar = null;
    activity.llVideoInfo = null;
    activity.playerControllerLayout = null;

    // The parent's fields are cleared after this class's own fields.
    super.unbind();
  }
}
