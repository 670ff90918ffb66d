/*
 * Base for dialog fragments. Each subclass names a layout, which is inflated and bound with
 * ButterKnife, and fills in the setup hooks. The activity and context fields are set on attach, so
 * getApp and the hooks work only once the dialog is attached. The binding is released together
 * with the view.
 */
package com.ixbelio.android.kral.controller.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixbelio.android.kral.App;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template of every dialog. The view of getLayoutId() is inflated and bound; then assignObjects,
 * prepareUI and setListeners run in this order, and onLayoutReady once after the first layout
 * pass.
 */
public abstract class BaseApiDialog extends DialogFragment {

    /**
     * Set in onAttach and null before then.
     */
    public FragmentActivity activity;
    public Context context;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // context is the host activity as returned by getActivity, not the argument passed in.
        activity = getActivity();
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignObjects();
        prepareUI();
        setListeners();

        // The listener removes itself on its first call, so onLayoutReady runs once per view,
        // although global layout events fire on every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The views bound in onCreateView are released before the view goes, so bound fields no
        // longer point at it.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Shows the dialog over the activity. It may be called after the activity's state is saved,
     * as from a response that arrives in the background.
     */
    public void show(FragmentActivity activity) {
        // Tagged with the simple class name, so two instances of one dialog class share the same
        // tag.
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public App getApp() {
        // Needs activity, so it works only after onAttach.
        return (App) activity.getApplication();
    }

    public abstract int getLayoutId();

    public void assignObjects() {
    }

    public void prepareUI() {
    }

    public void setListeners() {
    }

    /**
     * Called once, when the view has been measured and laid out.
     */
    public void onLayoutReady() {
    }
}
