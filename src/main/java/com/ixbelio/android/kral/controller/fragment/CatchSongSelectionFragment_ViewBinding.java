/*
 * Binds the four views of CatchSongSelectionFragment's layout to its fields and clears them again.
 * The constructor looks up each view by id in the given root view and fails if it is missing or of
 * the wrong type. unbind nulls the same fields and may run only once; a second call throws because
 * the target is already cleared.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.view.widget.PlayerView;

public class CatchSongSelectionFragment_ViewBinding implements Unbinder {
    private CatchSongSelectionFragment target;

    @UiThread
    public CatchSongSelectionFragment_ViewBinding(CatchSongSelectionFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.songRecyclerView = Utils.findRequiredViewAsType(source, R.id.catchedRecyclerView, "field 'songRecyclerView'", RecyclerView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
        target.selectedSongInstructionTextView = Utils.findRequiredViewAsType(source, R.id.selectedSongInstructionTextView, "field 'selectedSongInstructionTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatchSongSelectionFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.songRecyclerView = null;
        target.playerView = null;
        target.selectedSongInstructionTextView = null;
    }
}
