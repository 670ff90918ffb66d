/*
 * Fixes the startup and lifecycle order for activities: setContentView with the subclass's layout,
 * then ButterKnife binding, then the setup hooks, then a one-time hook after the first layout.
 * Each framework callback calls super first and then its hook. onDestroy is the exception: it runs
 * the hook before unbinding.
 */
package com.ixbelio.android.kral.controller.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template of every activity. onCreate sets the layout of getLayoutId(), binds the views, and then
 * calls createViews, assignObjects, prepareUI, setListeners and onCreated in this order;
 * onLayoutReady follows once, after the first layout pass. The lifecycle callbacks are passed on
 * as onStarted, onResumed, onPaused and onStopped, and onDestroyed runs while the views are still
 * bound.
 */
public abstract class BaseTemplateActivity extends AppCompatActivity {

    /**
     * The window's content frame, android.R.id.content.
     */
    ViewGroup vgContent;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the content that was
        // just set.
        unbinder = ButterKnife.bind(this);

        createViews();
        assignObjects();
        prepareUI();
        setListeners();
        onCreated();

        // vgContent is read after binding and must be set by this point; the listener is attached
        // to it.
        final ViewGroup content = vgContent;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first global layout, so onLayoutReady runs once even
                // though layout passes repeat.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopped();
    }

    @Override
    protected void onDestroy() {
        onDestroyed();
        // Unbinding after onDestroyed keeps the views reachable there; super.onDestroy comes last.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The layout of the activity. Every activity gives its own.
     */
    public int getLayoutId() {
        // 0 is not a layout id, so an activity that does not override this fails in
        // setContentView.
        return 0;
    }

    /**
     * Finds the views that are not bound, such as the fragments of the layout.
     */
    public void createViews() {
    }

    public void assignObjects() {
    }

    public void prepareUI() {
    }

    public void setListeners() {
    }

    public void onCreated() {
    }

    /**
     * Called once, when the views have been measured and laid out.
     */
    public void onLayoutReady() {
    }

    public void onStarted() {
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public void onStopped() {
    }

    public void onDestroyed() {
    }
}
