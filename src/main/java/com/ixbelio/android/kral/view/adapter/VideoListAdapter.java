/*
 * Shows a horizontal list of Video rows, optionally preceded by one banner ad row. When adEnabled
 * is set, position 0 becomes a bare FrameLayout that AdHelper fills with a banner using
 * adSettings, and every later position maps to the video one index earlier. The ad flag and
 * settings come from setters and are read on each count, create and bind call. A change therefore
 * applies only when RecyclerView next asks for them.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.AdSettings;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.view.layout.HorizontalVideoListItemLayout;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private Context context;
    private List<Video> videos;
    private HorizontalVideoListItemLayout.Listener listener;
    private boolean adEnabled;
    private AdSettings adSettings;

    public VideoListAdapter(Context context,
                            List<Video> videos,
                            HorizontalVideoListItemLayout.Listener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The banner adds one row. With 3 videos and ads on, the count is 4, and bind maps
        // positions 1 to 3 onto videos 0 to 2.
        if (adEnabled) {
            return videos.size() + 1;
        }
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        if (adEnabled) {
            if (position == 0) {
                FrameLayout itemView = (FrameLayout) holder.itemView;
                // The banner row has no layout, so it is filled through itemView and never through
                // holder.layout.
                AdHelper.showBannerAd(context, adSettings, itemView, 1);
            } else {
                Video video = videos.get(position - 1);
                holder.layout.fillContent(video);
            }
        } else {
            Video video = videos.get(position);
            holder.layout.fillContent(video);
        }
    }

    @NonNull
    @Override
    public VideoListAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type equals the position, so type 0 always means position 0, and with ads on
        // that is the banner row.
        if (viewType == 0 && adEnabled) {
            return new VideoViewHolder(new FrameLayout(context));
        } else {
            HorizontalVideoListItemLayout layout = new HorizontalVideoListItemLayout(context, listener);
            return new VideoViewHolder(layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so RecyclerView reuses a holder only for the same
        // position. This keeps the banner FrameLayout from being bound as a video row.
        return position;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private HorizontalVideoListItemLayout layout;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Banner holders leave layout null, so it is read only for video rows.
            if (!(itemView instanceof FrameLayout)) {
                layout = (HorizontalVideoListItemLayout) itemView;
            }
        }
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

}
