/*
 * Backs a ViewPager with one page per day, each a BroadcastPagerItemLayout filled when the pager
 * asks for that page. instantiateItem adds the page to the container and returns the view itself
 * as the page key. That is why isViewFromObject compares by identity and why destroyItem can cast
 * the key back to a View to remove it.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixbelio.android.kral.model.entity.Day;
import com.ixbelio.android.kral.view.layout.BroadcastPagerItemLayout;

import java.util.List;

public class BroadcastPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Day> days;

    public BroadcastPagerAdapter(Context context, List<Day> days) {
        this.context = context;
        this.days = days;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        BroadcastPagerItemLayout contentLayout = new BroadcastPagerItemLayout(context);
        contentLayout.fillContent(days.get(position));
        // The adapter must attach the page itself; the pager only keeps the returned object as a
        // key.
        container.addView(contentLayout);

        return contentLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
