/*
 * Connects ArticleDetailActivity's five view fields, including the app bar and the fullscreen
 * video container, to views found by id in its window, and releases them on unbind. The
 * two-argument constructor calls the base binding first, then fails if any id is absent or has the
 * wrong type. unbind clears target before nulling the fields, so a repeated call throws
 * IllegalStateException rather than clearing twice.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Bind view and its related values.
 * {@link R}
 */
public class ArticleDetailActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {

    /**
     * Article detail activity.
     */
    private ArticleDetailActivity target;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ArticleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets the null check above detect a second unbind.
        this.target = null;
        target.ibBack = null;
        target.webView = null;
        target.headerTextView = null;
        target.customViewContainer = null;
        target.appBarLayout = null;
        super.unbind();
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.article_header_text_view, "field 'headerTextView'", TextView.class);
        target.customViewContainer = Utils.findRequiredViewAsType(source, R.id.customViewContainer, "field 'customViewContainer'", FrameLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    }
}
