/*
 * Attaches OptionsFragment to the views of its inflated layout through ButterKnife's Unbinder
 * contract. The constructor finds fifteen views by id under the given root and stores each in the
 * matching package-visible field of the fragment. unbind later sets those same fields back to
 * null. The stored target is the only state, so the constructor and unbind each run once, in that
 * order, and any field added to the fragment must appear in both.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;

public class OptionsFragment_ViewBinding implements Unbinder {
    private OptionsFragment target;

    /**
     * Runs on the UI thread with source as the root of the fragment's layout.
     * Utils.findRequiredViewAsType throws if an id is missing under source or its view is not the
     * requested class, so every id listed here must exist in that layout.
     */
    @UiThread
    public OptionsFragment_ViewBinding(OptionsFragment target, View source) {
        this.target = target;

        target.flNews = Utils.findRequiredViewAsType(source, R.id.flNews, "field 'flNews'", FrameLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.llTwitter = Utils.findRequiredViewAsType(source, R.id.llTwitter, "field 'llTwitter'", LinearLayout.class);
        target.llWebSite = Utils.findRequiredViewAsType(source, R.id.llWebSite, "field 'llWebSite'", LinearLayout.class);
        target.ibProfile = Utils.findRequiredViewAsType(source, R.id.ibProfile, "field 'ibProfile'", ImageButton.class);
        target.llFacebook = Utils.findRequiredViewAsType(source, R.id.llFacebook, "field 'llFacebook'", LinearLayout.class);
        target.llInstagram = Utils.findRequiredViewAsType(source, R.id.llInstagram, "field 'llInstagram'", LinearLayout.class);

        target.flFrequencies = Utils.findRequiredViewAsType(source, R.id.flFrequencies, "field 'flFrequencies'", FrameLayout.class);
        target.flWakeUpService = Utils.findRequiredViewAsType(source, R.id.flWakeUpService, "field 'flWakeUpService'", FrameLayout.class);
        target.flTimingSettings = Utils.findRequiredViewAsType(source, R.id.flTimingSettings, "field 'flTimingSettings'", FrameLayout.class);
        target.flShutdownService = Utils.findRequiredViewAsType(source, R.id.flShutdownService, "field 'flShutdownService'", FrameLayout.class);
        target.flContactUs = Utils.findRequiredViewAsType(source, R.id.flContactUs, "field 'flContactUs'", FrameLayout.class);
        // The layout id is spelled flcookiePolicy with a lowercase c while the field is
        // flCookiePolicy, so renaming either one means updating this lookup to match.
        target.flCookiePolicy = Utils.findRequiredViewAsType(source, R.id.flcookiePolicy, "field 'flCookiePolicy'", FrameLayout.class);
        target.flPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.flPrivacyPolicy, "field 'flPrivacyPolicy'", FrameLayout.class);
        target.flUserAgreement = Utils.findRequiredViewAsType(source, R.id.flUserAgreement, "field 'flUserAgreement'", FrameLayout.class);

    }

    /**
     * target is read and nulled before the fields are cleared, so a second unbind throws
     * IllegalStateException instead of clearing again.
     */
    @Override
    @CallSuper
    public void unbind() {
        OptionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flNews = null;
        target.llRoot = null;
        target.llTwitter = null;
        target.llWebSite = null;
        target.ibProfile = null;
        target.llFacebook = null;
        target.llInstagram = null;

        target.flFrequencies = null;
        target.flWakeUpService = null;
        target.flTimingSettings = null;
        target.flShutdownService = null;
        target.flContactUs = null;
        target.flCookiePolicy = null;
        target.flPrivacyPolicy = null;
        target.flUserAgreement = null;

    }
}
