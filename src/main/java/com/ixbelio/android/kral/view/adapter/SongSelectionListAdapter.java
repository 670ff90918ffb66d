/*
 * Lists Video entries in a RecyclerView as SongSelectionListItemLayout rows, handing each row its
 * Video through setVideo when a position is bound. Unlike the sibling adapters, it passes no
 * listener into the rows, and its public ViewHolder takes the concrete layout type.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.view.layout.SongSelectionListItemLayout;

import java.util.List;

public class SongSelectionListAdapter extends RecyclerView.Adapter<SongSelectionListAdapter.ViewHolder> {
    private Context context;
    private List<Video> videos;

    public SongSelectionListAdapter(@NonNull Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SongSelectionListItemLayout layout = new SongSelectionListItemLayout(context);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's layout is the row view itself, so setting the Video updates the row shown
        // at this position.
        holder.layout.setVideo(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Holds the row layout so that onBindViewHolder can set a Video without finding or casting the
     * view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SongSelectionListItemLayout layout;

        /**
         * Taking the concrete layout type means the layout field needs no cast.
         */
        public ViewHolder(SongSelectionListItemLayout layout) {
            super(layout);
            this.layout = layout;
        }

    }

}
