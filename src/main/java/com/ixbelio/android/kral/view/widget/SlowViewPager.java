/*
 * Slows page transitions by putting into the pager a Scroller subclass that multiplies every
 * scroll duration by 5. Both constructors run configureScroller, which uses reflection on
 * ViewPager's private fields.
 */
package com.ixbelio.android.kral.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class SlowViewPager extends ViewPager {

    private ScrollerCustomDuration scroller = null;

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScroller();
    }

    private void configureScroller() {
        try {
            // Puts a duration-stretching scroller into the pager's "mScroller" field. "sInterpolator"
            // is read with a null receiver, so it must be static. Any failure is only logged, and
            // the pager keeps its normal scroll timing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolatorField.get(null));
            // With factor 5, a scroll started with 200 ms runs for 1000 ms.
            scroller.setScrollDurationFactor(5.0f);
            scrollerField.set(SlowViewPager.this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SlowViewPager(Context context) {
        super(context);
        configureScroller();
    }

    /**
     * An inner class, so it also holds a reference to its pager. The factor applies only to
     * durations passed through startScroll.
     */
    public class ScrollerCustomDuration extends Scroller {
        /**
         * A factor of 1 leaves durations unchanged until setScrollDurationFactor is called.
         */
        private double scrollDurationFactor = 1;

        public ScrollerCustomDuration(Context ctx) {
            super(ctx);
        }

        public ScrollerCustomDuration(Context ctx, Interpolator interpolator) {
            super(ctx, interpolator);
        }

        @SuppressLint("NewApi")
        public ScrollerCustomDuration(Context ctx, Interpolator interpolator, boolean flywheel) {
            super(ctx, interpolator, flywheel);
        }

        public void setScrollDurationFactor(double scrollFactor) {
            scrollDurationFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The product is cast to int and truncated. For example, 33 ms × 1.5 gives 49 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
        }
    }
}
