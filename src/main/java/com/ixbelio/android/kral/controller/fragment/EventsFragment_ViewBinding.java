/*
 * Connects EventsFragment's eight bound view fields to the views of its inflated layout and
 * releases them later. The constructor looks up each view by id and assigns it straight to the
 * fragment's package-visible field, failing with a message naming that field if the view is
 * missing or has another type. unbind nulls the same eight fields and may run only once per
 * binding.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixbelio.android.kral.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class EventsFragment_ViewBinding implements Unbinder {
    private EventsFragment target;

    /**
     * Must run on the UI thread with the root view that holds all eight ids.
     */
    @UiThread
    public EventsFragment_ViewBinding(EventsFragment target, View view) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(view, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.rvEvents = Utils.findRequiredViewAsType(view, R.id.rvEvents, "field 'rvEvents'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", SpinKitView.class);
        target.btnShowAll = Utils.findRequiredViewAsType(view, R.id.btnShowAll, "field 'btnShowAll'", Button.class);
        target.calendarView = Utils.findRequiredViewAsType(view, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
        target.llContainer = Utils.findRequiredViewAsType(view, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
        target.tvEmptyList = Utils.findRequiredViewAsType(view, R.id.tvEmptyList, "field 'tvEmptyList'", TextView.class);
        target.ibProfile = Utils.findRequiredViewAsType(view, R.id.ibProfile, "field 'ibProfile'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventsFragment target = this.target;
        // A second call finds target already null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above holds on any later call.
        this.target = null;

        target.llRoot = null;
        target.rvEvents = null;
        target.progressBar = null;
        target.btnShowAll = null;
        target.calendarView = null;
        target.llContainer = null;
        target.tvEmptyList = null;
        target.ibProfile = null;
    }
}
