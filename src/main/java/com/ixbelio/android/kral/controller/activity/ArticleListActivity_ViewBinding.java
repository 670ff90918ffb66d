/*
 * Connects ArticleListActivity's list and back-button fields to views found by id and clears them
 * on unbind. The two-argument constructor runs the base binding first and fails if either view is
 * absent or has the wrong type. unbind nulls target before the fields, so calling it twice throws.
 */
package com.ixbelio.android.kral.controller.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseTemplateActivity_ViewBinding;

/**
 * Bind view and its related values.
 * {@link R}
 */
public class ArticleListActivity_ViewBinding extends BaseTemplateActivity_ViewBinding {

    /**
     * Articles activity.
     */
    private ArticleListActivity target;

    @UiThread
    public ArticleListActivity_ViewBinding(ArticleListActivity target) {
        // Searches from the window's decor view, so the layout must already be on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ArticleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvArticles = null;
        target.ibBack = null;
        super.unbind();
    }

    @UiThread
    public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rvArticles, "field 'rvArticles'", RecyclerView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    }
}
