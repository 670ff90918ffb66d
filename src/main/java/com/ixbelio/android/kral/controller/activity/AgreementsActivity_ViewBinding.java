/*
 * Connects AgreementsActivity's three view fields to the views in its window and clears them
 * again. The two-argument constructor runs the base binding first, then looks each view up by id
 * and expected type, failing if one is absent. unbind sets target to null before clearing the
 * fields and then hands off to the base, so a second unbind throws instead of clearing twice.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;

/**
 * Bind view and its related values.
 * {@link R}
 */
public class AgreementsActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {

    /**
     * Agreements activity.
     */
    private AgreementsActivity target;

    @UiThread
    public AgreementsActivity_ViewBinding(AgreementsActivity target) {
        // Uses the window's decor view as the root searched for the ids, so the layout must
        // already be on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        AgreementsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ibBack = null;
        target.tvTitle = null;
        target.contentWebView = null;
        super.unbind();
    }

    @UiThread
    public AgreementsActivity_ViewBinding(AgreementsActivity target, View source) {
        super(target, source);
        this.target = target;
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    }
}
