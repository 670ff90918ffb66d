/*
 * Binds the SongPlayerActivity view fields to the views with matching ids inside the given root,
 * after the base class binds its own fields. unbind reverses this by setting every field back to
 * null, so view references do not outlive the binding; it may run only once.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.ixbelio.android.kral.view.layout.PlayerControllerLayout;
import com.ixbelio.android.kral.view.layout.TopSongListItemLayout;
import com.ixbelio.android.kral.view.widget.PlayerView;

public class SongPlayerActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {

    private SongPlayerActivity activity;

    @UiThread
    public SongPlayerActivity_ViewBinding(SongPlayerActivity activity) {
        // Uses the window's decor view as root, so every id is looked up across the whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SongPlayerActivity_ViewBinding(SongPlayerActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // Each lookup throws if the id is missing or the view is not of the stated type; the
        // quoted text names the field in that error.
        activity.flPlayer = Utils.findRequiredViewAsType(source, R.id.flPlayer, "field 'flPlayer'", FrameLayout.class);
        activity.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
        activity.playerControllerLayout = Utils.findRequiredViewAsType(source, R.id.playerControllerLayout, "field 'playerControllerLayout'", PlayerControllerLayout.class);
        activity.songRatingLayout = Utils.findRequiredViewAsType(source, R.id.songRatingLayout, "field 'songRatingLayout'", TopSongListItemLayout.class);
        activity.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SongPlayerActivity activity = this.activity;
        // A null activity means unbind already ran, so a second call fails instead of silently
        // passing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.flPlayer = null;
        activity.playerView = null;
        activity.playerControllerLayout = null;
        activity.songRatingLayout = null;
        activity.ibBack = null;
        activity.tvTitle = null;
        activity.toolbar = null;
        activity.flAdContainer = null;

        // Subclass fields are cleared before the base class clears its own.
        super.unbind();
    }
}
