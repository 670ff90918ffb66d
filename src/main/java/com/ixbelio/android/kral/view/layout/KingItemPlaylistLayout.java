/*
 * Shows one page of songs as a vertical list. fillContent passes the songs and meta to the
 * adapter. showAdIfNotShown turns on an ad slot at most once per instance. pageIndex is only
 * stored and returned here, for the caller to tell pages apart.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Meta;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.view.adapter.TopSongListAdapter;

import java.util.ArrayList;
import java.util.List;

public class KingItemPlaylistLayout extends FrameLayout {

    private int pageIndex;

    private List<Song> songs;

    private TopSongListAdapter adapter;

    /**
     * Stays true once set, which limits ad enabling to one time.
     */
    private boolean adShown;

    @BindView(R.id.rvPlaylist)
    RecyclerView rvPlaylist;

    public KingItemPlaylistLayout(@NonNull Context context, TopSongListItemLayout.Listener itemLayoutListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_king_item_playlist, this);
        ButterKnife.bind(this);

        // Created once and given to the adapter. fillContent refills it in place rather than
        // replacing it.
        songs = new ArrayList<>();
        adapter = new TopSongListAdapter(context, songs, itemLayoutListener, false);

        rvPlaylist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvPlaylist.setAdapter(adapter);
    }

    public void fillContent(List<Song> songs, Meta meta) {
        // The argument must not be this same list object, because clear() would empty it before
        // addAll copies it.
        this.songs.clear();
        this.songs.addAll(songs);
        // Meta is set before the redraw, so the refreshed rows can use it.
        adapter.setMeta(meta);
        adapter.notifyDataSetChanged();
    }

    public void showAdIfNotShown() {
        // Repeat calls do nothing, so the adapter is switched on and fully redrawn only the first
        // time.
        if (!adShown) {
            adShown = true;
            adapter.setShowAdEnable(true);
            adapter.notifyDataSetChanged();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
