/*
 * Binds SplashActivity's logo field to its view after the base class binding, and unbind clears
 * that field once, failing on a second call.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {

    private SplashActivity activity;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity activity) {
        // Searches the whole window by using its decor view as the root.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity activity = this.activity;
        // A null activity means the binding was already cleared.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.ivLogo = null;
        super.unbind();
    }
}
