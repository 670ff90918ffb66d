/*
 * Binds the five views of CatchSongSendFragment's layout to its fields and clears them again. The
 * constructor looks up each view by id in the given root view and fails if it is missing or of the
 * wrong type. unbind nulls the same fields and may run only once; a second call throws because the
 * target is already cleared.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class CatchSongSendFragment_ViewBinding implements Unbinder {
    private CatchSongSendFragment target;

    @UiThread
    public CatchSongSendFragment_ViewBinding(CatchSongSendFragment target, View source) {
        this.target = target;

        target.ibPlayPause = Utils.findRequiredViewAsType(source, R.id.ibPlayPause, "field 'ibPlayPause'", ImageButton.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btnRemove, "field 'btnRemove'", Button.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatchSongSendFragment target = this.target;
        // unbind drops the target first, so any later call finds null here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibPlayPause = null;
        target.seekBar = null;
        target.tvTime = null;
        target.btnRemove = null;
        target.btnSend = null;
    }
}
