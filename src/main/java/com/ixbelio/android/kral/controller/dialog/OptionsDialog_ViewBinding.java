/*
 * Butter Knife binding for OptionsDialog. The constructor finds the backdrop, the content
 * container and the five option rows in the inflated view and assigns them to the dialog's fields,
 * and unbind sets them to null so the dialog no longer holds the views.
 */
package com.ixbelio.android.kral.controller.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class OptionsDialog_ViewBinding implements Unbinder {
    private OptionsDialog target;

    @UiThread
    public OptionsDialog_ViewBinding(OptionsDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is not the expected type, and the
        // message names the field from the quoted text.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.llProgram = Utils.findRequiredViewAsType(source, R.id.llProgram, "field 'llProgram'", LinearLayout.class);
        target.llSendMessage = Utils.findRequiredViewAsType(source, R.id.llSendMessage, "field 'llSendMessage'", LinearLayout.class);
        target.llWakeMeUp = Utils.findRequiredViewAsType(source, R.id.llWakeMeUp, "field 'llWakeMeUp'", LinearLayout.class);
        target.llAutoClose = Utils.findRequiredViewAsType(source, R.id.llAutoClose, "field 'llAutoClose'", LinearLayout.class);
        target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionsDialog target = this.target;
        // Unbinding twice throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
        target.llContent = null;
        target.llProgram = null;
        target.llSendMessage = null;
        target.llWakeMeUp = null;
        target.llAutoClose = null;
        target.llCancel = null;
    }
}
