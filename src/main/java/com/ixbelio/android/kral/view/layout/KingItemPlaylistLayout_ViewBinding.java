/*
 * Looks up the page's recycler view by id into its field, and nulls it on unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class KingItemPlaylistLayout_ViewBinding implements Unbinder {

    private KingItemPlaylistLayout target;

    @UiThread
    public KingItemPlaylistLayout_ViewBinding(KingItemPlaylistLayout target) {
        this(target, target);
    }

    @UiThread
    public KingItemPlaylistLayout_ViewBinding(KingItemPlaylistLayout target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rvPlaylist, "field 'rvPlaylist'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        KingItemPlaylistLayout target = this.target;
        // Clearing target before the field means a second unbind throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPlaylist = null;
    }

}
