/*
 * A NestedScrollView that takes over a drag from its children only when the drag is more vertical
 * than horizontal, leaving sideways drags to nested views. It counts itself as scrolling from each
 * scroll change until 100 ms pass without one, and a touch down in that window is handed to the
 * base class as an up event at the same point.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class OrientationAwareScrollView extends NestedScrollView {

    /**
     * Position of the last touch down; move deltas are measured from it, not from the previous
     * move.
     */
    private float lastTouchX = 0;

    private float lastTouchY = 0;

    private boolean scrolling = false;

    // Clears the scrolling flag once scroll changes have stopped
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            scrolling = false;
        }
    };

    public OrientationAwareScrollView(@NonNull Context context) {
        this(context, null);
    }

    public OrientationAwareScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationAwareScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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

                // Example: dx 5, dy 5 gives false, so equal or sideways drags are not intercepted.
                dispatch = dy > dx;
                break;
            }
        }

        // When dispatch is false the base method is not called for this event.
        return dispatch && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // If onScrollChanged is called, the ScrollView is scrolling
        scrolling = true;

        // Removing the pending message first restarts the timeout, so the flag clears 100 ms after
        // the last change: changes at 0, 40 and 80 ms clear it at 180 ms.
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, 100);
    }
}
