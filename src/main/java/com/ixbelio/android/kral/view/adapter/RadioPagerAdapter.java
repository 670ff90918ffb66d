/*
 * Builds one RadioPagerItemLayout per Radio for a ViewPager and tracks which page is marked
 * visible. instantiateItem adds a page view and records it in a SparseArray by position, and
 * destroyItem drops it again, so the array holds only the pages the pager currently keeps.
 * onPageChange then moves the visible flag from the current layout to the layout at the new
 * position. Page titles come from each Radio's name.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.view.layout.RadioPagerItemLayout;

import java.util.List;

public class RadioPagerAdapter extends PagerAdapter {
    private Context context;
    private int visiblePageIndex = 0;
    private List<Radio> radios;
    private SparseArray<RadioPagerItemLayout> layouts;
    private RadioPagerItemLayout currentLayout;

    public RadioPagerAdapter(Context context, List<Radio> radios) {
        this.context = context;
        this.radios = radios;
        layouts = new SparseArray<>();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RadioPagerItemLayout layout = new RadioPagerItemLayout(context);
        layout.setRadio(radios.get(position));
        container.addView(layout);
        // Only the page at visiblePageIndex starts out visible, so setVisiblePageIndex has to be
        // called before the pager builds that page for it to take effect.
        if (position == visiblePageIndex) {
            currentLayout = layout;
            layout.setVisible(true);
        }
        // Kept by pager position for onPageChange; a page the pager builds again replaces the old one.
        layouts.put(position, layout);
        return layout;
    }

    /**
     * Needs currentLayout to be set and the page at position to still be held. For example, with
     * visiblePageIndex 0, moving to page 1 hides page 0's layout and shows page 1's.
     */
    public void onPageChange(int position) {
        currentLayout.setVisible(false);
        RadioPagerItemLayout layout = layouts.get(position);
        currentLayout = layout;
        layout.setVisible(true);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        layouts.remove(position);
    }

    @Override
    public int getCount() {
        return radios.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return radios.get(position).getName();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setVisiblePageIndex(int visiblePageIndex) {
        this.visiblePageIndex = visiblePageIndex;
    }
}
