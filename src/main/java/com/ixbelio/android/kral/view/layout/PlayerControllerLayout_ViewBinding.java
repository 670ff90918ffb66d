/*
 * Looks up the live label and the six player buttons by id into the controller's fields, and nulls
 * all seven again on unbind.
 */
package com.ixbelio.android.kral.view.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class PlayerControllerLayout_ViewBinding implements Unbinder {

    private PlayerControllerLayout target;

    @UiThread
    public PlayerControllerLayout_ViewBinding(PlayerControllerLayout target) {
        // The controller inflates its layout into itself, so the same view is both target and
        // search root.
        this(target, target);
    }

    @UiThread
    public PlayerControllerLayout_ViewBinding(PlayerControllerLayout target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a wrong view type throws, and the quoted field
        // name appears in the error message. All seven must exist in the inflated layout.
        target.tvLive = Utils.findRequiredViewAsType(source, R.id.tvLive, "field 'tvLive'", TextView.class);
        target.ibBackward = Utils.findRequiredViewAsType(source, R.id.ibBackward, "field 'ibBackward'", ImageButton.class);
        target.ibForward = Utils.findRequiredViewAsType(source, R.id.ibForward, "field 'ibForward'", ImageButton.class);
        target.ibPlayPause = Utils.findRequiredViewAsType(source, R.id.ibPlayPause, "field 'ibPlayPause'", ImageButton.class);
        target.ibShare = Utils.findRequiredViewAsType(source, R.id.ibShare, "field 'ibShare'", ImageButton.class);
        target.ibOptions = Utils.findRequiredViewAsType(source, R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
        target.ibFavorite = Utils.findRequiredViewAsType(source, R.id.ibFavorite, "field 'ibFavorite'", ImageButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayerControllerLayout target = this.target;
        // A second unbind throws here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every bound view, so the controller no longer holds references to them after
        // unbinding.
        target.tvLive = null;
        target.ibBackward = null;
        target.ibForward = null;
        target.ibPlayPause = null;
        target.ibShare = null;
        target.ibOptions = null;
        target.ibFavorite = null;
    }

}
