/*
 * Shows ranked Song rows in a RecyclerView using TopSongListItemLayout. Each bind passes the song,
 * its list position and the Meta's only-artist flag into the row, along with the adapter's current
 * ad flag. The Meta and the ad flag can be replaced later through setters. Rows pick up the new
 * values only when they are bound again.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Meta;
import com.ixbelio.android.kral.model.entity.Song;
import com.ixbelio.android.kral.view.layout.TopSongListItemLayout;

import java.util.List;

public class TopSongListAdapter extends RecyclerView.Adapter<TopSongListAdapter.TopSongViewHolder> {
    private Context context;
    private List<Song> songs;
    private TopSongListItemLayout.Listener listener;
    private boolean showAdEnabled;
    private Meta meta;

    public TopSongListAdapter(Context context, List<Song> songs, @NonNull TopSongListItemLayout.Listener listener, boolean showAdEnabled) {
        this.context = context;
        this.listener = listener;
        this.songs = songs;
        this.showAdEnabled = showAdEnabled;
        // A default Meta lets rows bind before setMeta is called. setMeta must not be given null,
        // because binding reads isOnlyArtist from it.
        meta = new Meta();
    }

    @NonNull
    @Override
    public TopSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TopSongListItemLayout layout = new TopSongListItemLayout(context, listener, null, showAdEnabled);
        return new TopSongViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull TopSongListAdapter.TopSongViewHolder holder, int position) {
        Song song = songs.get(position);
        // The flag is set on every bind because holders are reused, so a row built under an older
        // flag receives the current one.
        holder.layout.setShowAdEnable(showAdEnabled);
        holder.layout.fillContent(song, position, meta.isOnlyArtist());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Changes only what later binds and newly created rows receive, and rows already on screen
     * keep their flag until they are rebound.
     */
    public void setShowAdEnable(boolean showAdEnabled) {
        this.showAdEnabled = showAdEnabled;
    }

    static class TopSongViewHolder extends RecyclerView.ViewHolder {
        private TopSongListItemLayout layout;

        TopSongViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = (TopSongListItemLayout) itemView;
        }
    }
}
