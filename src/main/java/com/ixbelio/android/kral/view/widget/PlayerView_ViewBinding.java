/*
 * Finds the three views that PlayerView's fields need inside a source view and assigns them, and
 * fails if an id is missing or has the wrong type; unbind sets those fields back to null.
 */
package com.ixbelio.android.kral.view.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.github.ybq.android.spinkit.SpinKitView;

public class PlayerView_ViewBinding implements Unbinder {

	private PlayerView target;

	@UiThread
	public PlayerView_ViewBinding(PlayerView target) {
		// The view is its own source, because PlayerView inflates its layout into itself.
		this(target, target);
	}

	@UiThread
	public PlayerView_ViewBinding(PlayerView target, View source) {
		this.target = target;

		target.brightcoveVideoView = Utils.findRequiredViewAsType(source,
				R.id.brightcoveVideoView, "field 'brightcoveVideoView'", BrightcoveExoPlayerVideoView.class);
		target.ivArtwork = Utils.findRequiredViewAsType(source, R.id.ivArtwork,
				"field 'ivArtwork'", ImageView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar,
				"field 'progressBar'", SpinKitView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PlayerView target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.brightcoveVideoView = null;
		target.ivArtwork = null;
		target.progressBar = null;
	}
}
