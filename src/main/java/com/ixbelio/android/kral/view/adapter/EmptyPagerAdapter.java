/*
 * Gives a ViewPager one blank page per TV channel, and getPageTitle returns each channel's name.
 * instantiateItem returns a new plain View each time without adding it to the container, and
 * isViewFromObject matches a view to its key by identity.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixbelio.android.kral.model.entity.TV;

import java.util.List;

public class EmptyPagerAdapter extends PagerAdapter {

    private Context context;
    private List<TV> channels;


    public EmptyPagerAdapter(Context context, List<TV> channels) {
        this.context = context;
        this.channels = channels;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return new View(context);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the channel list, so there is one title per channel.
        return channels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the name of the channel at that index.
        return channels.get(position).getName();
    }
}
