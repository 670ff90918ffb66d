/*
 * Base for fragments. It uses the host's app, preferences and event channel instead of keeping its
 * own. The fragment joins the host's event listeners when its view is created, and leaves when the
 * view is destroyed, before its views are unbound. The host must be a BaseUtilityActivity, and the
 * helpers need onAttach to have run.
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
import androidx.fragment.app.Fragment;

import com.ixbelio.android.kral.App;
import com.ixbelio.android.kral.controller.EventListener;
import com.ixbelio.android.kral.helper.PreferenceHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template of every fragment, the counterpart of BaseTemplateActivity and BaseUtilityActivity.
 * The view of getLayoutId() is inflated and bound; then createViews, assignObjects, prepareUI,
 * setListeners and onCreated run in this order, and onLayoutReady once after the first layout
 * pass. While its view exists, the fragment receives the events of its activity.
 */
public abstract class BaseUtilityFragment extends Fragment implements EventListener {

    /**
     * The host activity, and the same object as a context.
     */
    public BaseUtilityActivity activity;
    /**
     * The host activity as a context, set in onAttach.
     */
    public Context context;

    private Unbinder unbinder;

    /**
     * Taken from the activity's counter, since the events of both travel on one channel.
     */
    public static int getNewEventId() {
        return BaseUtilityActivity.getNewEventId();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails if the host is not a BaseUtilityActivity.
        activity = (BaseUtilityActivity) getActivity();
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound fields are filled here, before the setup hooks read them in onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the hooks run, so an event sent from a hook also reaches this
        // fragment.
        activity.addEventListener(this);

        createViews();
        assignObjects();
        prepareUI();
        setListeners();
        onCreated();

        // Removes itself on the first layout pass, so onLayoutReady runs once for each created
        // view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        onStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused();
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopped();
    }

    @Override
    public void onDestroyView() {
        // onDestroyed runs while the views are still bound; then the fragment stops receiving
        // events, and only then are the views unbound, so no event reaches cleared fields.
        onDestroyed();
        activity.removeEventListener(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    public App getApp() {
        // Goes through activity, so it works only after onAttach.
        return activity.getApp();
    }

    public PreferenceHelper getPreference() {
        // Uses the activity's PreferenceHelper instead of making another.
        return activity.getPreference();
    }

    /**
     * Sent on the activity's channel, so the activity, its fragments and its views receive it.
     */
    public void sendEvent(int eventId, Object... data) {
        // The fragment receives its own event as well, since it is registered while its view
        // exists.
        activity.sendEvent(eventId, data);
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
    }

    public abstract int getLayoutId();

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
     * Called once, when the view has been measured and laid out.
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
