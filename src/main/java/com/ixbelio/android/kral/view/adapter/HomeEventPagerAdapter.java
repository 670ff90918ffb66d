/*
 * Feeds a ViewPager one HomeEventItemLayout page per event, filled once when the page is created.
 * The page view is its own key: instantiateItem adds it to the container and returns it,
 * isViewFromObject compares by identity, and destroyItem removes it again. A change to an event
 * reaches the screen only when its page is rebuilt.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.view.layout.HomeEventItemLayout;

import java.util.List;

public class HomeEventPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Event> events;

    public HomeEventPagerAdapter(Context context, List<Event> events) {
        this.context = context;
        this.events = events;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        HomeEventItemLayout eventLayout = new HomeEventItemLayout(context);
        eventLayout.fillContent(events.get(position));
        // The pager expects the adapter to attach the page it returns.
        container.addView(eventLayout);

        return eventLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    /**
     * The list is refilled in place, so notifyDataSetChanged rebuilds every page.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
