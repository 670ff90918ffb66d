/*
 * Builds one KingItemPlaylistLayout page per title for a ViewPager and fills it from a map of
 * Kings keyed by that title. Pages are kept in a list while the pager holds them. Each page
 * records its position through setPageIndex, so setVisiblePageIndex can find the page now shown
 * and ask it to show its ad once. The map comes from setKingMap and is read only when a page is
 * built.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ixbelio.android.kral.model.entity.Kings;
import com.ixbelio.android.kral.view.layout.KingItemPlaylistLayout;
import com.ixbelio.android.kral.view.layout.TopSongListItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
    private HashMap<String, Kings> kingMap;
    private List<String> titles;
    private Context context;
    private List<KingItemPlaylistLayout> layouts;
    private TopSongListItemLayout.Listener listener;

    public TabPagerAdapter(Context context, List<String> titles, TopSongListItemLayout.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.titles = titles;
        layouts = new ArrayList<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        KingItemPlaylistLayout layout = (KingItemPlaylistLayout) object;
        layouts.remove(layout);
        container.removeView(layout);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        KingItemPlaylistLayout layout = new KingItemPlaylistLayout(context, listener);
        // With no map, or no entry for the title, the page is still added but left empty. Pages
        // built before setKingMap is called are not refilled by it.
        if(titles != null && kingMap != null) {
            Kings kings = kingMap.get(titles.get(position));
            if(kings != null) {
                layout.fillContent(kings.getList(), kings.getMeta());
            }
        }
        container.addView(layout);
        layouts.add(layout);
        // Page 0 asks for its ad as soon as it is built, while other pages wait for
        // setVisiblePageIndex.
        if(position == 0) {
            layout.showAdIfNotShown();
        }
        layout.setPageIndex(position);
        return layout;
    }

    /**
     * Scans only the layouts the pager still holds, so an index whose page has been destroyed
     * matches nothing. Because showAdIfNotShown is used, repeated calls for the same page do not
     * show a second ad.
     */
    public void setVisiblePageIndex(int pageIndex) {
        for(KingItemPlaylistLayout layout : layouts) {
            if(layout.getPageIndex() == pageIndex) {
                layout.showAdIfNotShown();
            }
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setKingMap(HashMap<String, Kings> kingMap) {
        this.kingMap = kingMap;
    }

}
