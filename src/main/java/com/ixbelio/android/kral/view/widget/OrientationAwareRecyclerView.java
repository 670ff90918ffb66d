/*
 * A RecyclerView that takes over a drag from its children only when the drag's main direction
 * matches an axis its layout manager can scroll, so drags along the other axis stay with nested
 * views. A scroll listener records whether a scroll or fling is running, and a touch down during
 * one is handed to the base class as an up event at the same point.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OrientationAwareRecyclerView extends RecyclerView {

    /**
     * Position of the last touch down; move deltas are measured from it, so direction is judged on
     * the whole drag since the finger went down.
     */
    private float lastTouchX = 0;

    private float lastTouchY = 0;

    private boolean scrolling = false;

    public OrientationAwareRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public OrientationAwareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationAwareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Remember whether a scroll or fling is still in progress
                scrolling = newState != SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager == null) {
            // Without a layout manager there is no scroll axis to compare, so the base behaviour
            // is kept.
            return super.onInterceptTouchEvent(ev);
        }

        boolean dispatch = true;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();

                // This might be a fling event. Intercept this
                if (scrolling) {
                    // The copy is changed and recycled after use, leaving the original event
                    // untouched.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_UP);

                    boolean intercepted = super.onInterceptTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    return intercepted;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float newX = ev.getX();
                float newY = ev.getY();

                float dx = Math.abs(newX - lastTouchX);
                float dy = Math.abs(newY - lastTouchY);

                // Example: dx 30, dy 10 is horizontal, so a vertical-only list gets false and does
                // not intercept. Equal deltas count as horizontal.
                dispatch = dy > dx ? layoutManager.canScrollVertically() : layoutManager.canScrollHorizontally();
                break;
            }
        }

        // Returning false leaves the events with the child view.
        if (!dispatch) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
