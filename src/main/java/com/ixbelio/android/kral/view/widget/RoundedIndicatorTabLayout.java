/*
 * A horizontal tab strip: a rounded indicator view sits in a FrameLayout beneath a row of
 * equal-weight TextViews built by setItems. Selecting a tab, by click or through setSelectedIndex,
 * recolors the old and new tab texts and slides the indicator to the new tab's left edge. The
 * indicator's size needs measured widths, so it is set after layout, both through a posted call
 * and from onLayout. A single item is centered between two blank tabs that take no clicks.
 */
package com.ixbelio.android.kral.view.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixbelio.android.kral.R;

import java.util.ArrayList;
import java.util.List;

public class RoundedIndicatorTabLayout extends FrameLayout {
    /**
     * Field initializers run after the super constructor has returned, so getContext() is already
     * set when these colors are resolved.
     */
    private final int defaultUnselectedColor = ContextCompat.getColor(getContext(), R.color.tab_unselected_text_color);
    private final int defaultSelectedColor = ContextCompat.getColor(getContext(), R.color.tab_selected_text_color);
    private final int indicatorResId = R.drawable.shape_tab_indicator;
    private Context context;
    /**
     * selectedIndex starts at 0, so the first setItems selects the first tab unless
     * setSelectedIndex was called earlier.
     */
    private int indicatorBackgroundRes, normalTextColor, selectedTextColor, selectedIndex;
    private OnTabSelectListener onTabSelectListener;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tabs with text get this listener. selectedTab must already be set, which
            // setItems does. A click on the current tab does nothing and does not notify the
            // listener.
            if (v != selectedTab) {
                TextView clickedTab = (TextView) v;
                // The indicator sits at left 0 in the FrameLayout, so a translationX equal to the
                // tab's left edge puts it under that tab.
                indicator.animate().setDuration(250).translationX(clickedTab.getLeft()).start();
                animateTextColor(selectedTab, normalTextColor);
                selectedTab = clickedTab;
                animateTextColor(selectedTab, selectedTextColor);

                // The tag is the position stored by createTab. With a single item the centered tab
                // is tagged 0, so the listener gets 0.
                int newSelectedIndex = (int) clickedTab.getTag();
                selectedIndex = newSelectedIndex;
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelect(newSelectedIndex);
                }
            }
        }
    };

    private TextView selectedTab;
    private View indicator;
    private String[] items;
    private List<TextView> tabViews;

    /**
     * The attributes go only to the superclass. Colors and the indicator drawable keep their
     * defaults until a setter changes them.
     */
    public RoundedIndicatorTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        indicatorBackgroundRes = indicatorResId;
        normalTextColor = defaultUnselectedColor;
        selectedTextColor = defaultSelectedColor;
    }

    private static void applyAnimatedColor(TextView view, ValueAnimator animator) {
        view.setTextColor((Integer) animator.getAnimatedValue());
    }

    /**
     * ArgbEvaluator blends each channel over 250 ms. Starting from the view's current color lets a
     * color change that is still running continue from where it is, without a jump.
     */
    private void animateTextColor(final TextView view, int endColor) {
        int startColor = view.getCurrentTextColor();
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimator.setDuration(250);
        colorAnimator.addUpdateListener(animator -> applyAnimatedColor(view, animator));
        colorAnimator.start();
    }

    /**
     * The indicator is added before the tab row, so the FrameLayout draws it underneath the text.
     * Its width stays 0 until updateIndicatorSize runs.
     */
    private void createTabs() {
        tabViews = new ArrayList<>();

        indicator = new View(getContext());
        indicator.setBackgroundResource(indicatorBackgroundRes);
        indicator.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        addView(indicator);

        LinearLayout tabsLayout = new LinearLayout(getContext());
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabsLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsLayout);

        // Three weighted tabs split the width into thirds, which places the one label in the
        // middle third.
        if (items.length == 1) {
            String empty = null;
            String text = items[0];
            TextView start = createTab(empty, 0);
            TextView center = createTab(text, 0);
            TextView end = createTab(empty, 0);

            tabViews.add(start);
            tabViews.add(center);
            tabViews.add(end);

            tabsLayout.addView(start);
            tabsLayout.addView(center);
            tabsLayout.addView(end);
        } else {
            for (int i = 0, n = items.length; i < n; i++) {
                TextView tab = createTab(items[i], i);
                tabViews.add(tab);
                tabsLayout.addView(tab);
            }
        }
    }

    /**
     * Width 0 with weight 1 splits the row evenly. For example, 300 px and 3 tabs gives 100 px
     * each. A null text leaves a blank tab with no listener, tag or styling.
     */
    private TextView createTab(String text, int position) {
        TextView tab = new TextView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);

        tab.setLayoutParams(params);
        if (text != null) {
            tab.setGravity(Gravity.CENTER);
            tab.setText(text);
            tab.setOnClickListener(tabClickListener);
            tab.setTag(position);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // normalTextColor is read here, so setNormalTextColor only affects tabs built by a
            // later setItems.
            tab.setTextColor(normalTextColor);
            tab.setTypeface(ResourcesCompat.getFont(context, R.font.popping_bold));
        }

        return tab;
    }

    /**
     * All tabs share weight 1, so any tab's width fits. selectedIndex must be within tabViews.
     * The indicator is also moved under the selected tab, whose left edge is only known once the
     * tabs are laid out.
     */
    private void updateIndicatorSize() {
        indicator.getLayoutParams().width = tabViews.get(selectedIndex).getMeasuredWidth();
        indicator.getLayoutParams().height = getMeasuredHeight();
        indicator.setTranslationX(selectedTab.getLeft());
        indicator.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The indicator is resized only when the bounds change, and only after setItems has built
        // it.
        if (changed && indicator != null && items != null) {
            updateIndicatorSize();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setIndicatorBackground(int resId) {
        // Kept so that an indicator built by a later setItems uses this drawable.
        indicatorBackgroundRes = resId;
        if (indicator != null) {
            indicator.setBackgroundResource(resId);
        }
    }

    public void setIndicatorResource(int resId) {

    }

    public void setItems(int... resIds) {
        int n = resIds.length;
        String[] items = new String[n];
        for (int i = 0; i < n; i++) {
            // The string ids are resolved through the context given to the constructor.
            items[i] = context.getString(resIds[i]);
        }

        setItems(items);
    }

    public void setItems(String[] items) {
        this.items = items;
        // Drops the old indicator and tabs. The new indicator takes the current
        // indicatorBackgroundRes. A null or empty list leaves the strip empty.
        removeAllViews();
        if ((items == null) || items.length == 0)
            return;
        createTabs();

        // Posted so it runs after a layout pass, when the tabs have measured widths. Without this
        // call the indicator could keep width 0 until the bounds change.
        post(this::updateIndicatorSize);

        // The previous selectedIndex is applied again, so it must be below the new item count
        // whenever there is more than one item.
        setSelectedIndex(selectedIndex);
    }

    public void setNormalTextColor(int color) {
        // Existing tabs keep their color. The new value applies to tabs built later and to the tab
        // deselected on the next selection change.
        normalTextColor = color;
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setSelectedIndex(int position) {
        setSelectedIndex(position, false);
    }

    /**
     * The old tab is reset at once while the new one changes at once. A duration of 0 jumps the
     * indicator. Before the first layout getLeft() is 0, and the posted updateIndicatorSize later
     * puts the indicator in place.
     */
    public void setSelectedIndex(int position, boolean withAnimation) {
        selectedIndex = position;

        if (selectedTab != null) {
            selectedTab.setTextColor(normalTextColor);
        }

        // A single item sits in the middle of its two blank tabs.
        selectedTab = tabViews.get(items.length == 1 ? 1 : selectedIndex);
        selectedTab.setTextColor(selectedTextColor);

        indicator.animate()
                .setDuration(withAnimation ? 250 : 0)
                .translationX(selectedTab.getLeft())
                .start();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public interface OnTabSelectListener {
        /**
         * Receives the position read from the clicked tab's tag.
         */
        void onTabSelect(int position);
    }
}
