/*
 * Binds channel items of type UniversalData to RecyclerView rows, each a ChannelListItemLayout
 * built in code with the shared listener. The list is stored by reference, so callers that change
 * it must notify the adapter themselves. Binding only fills a row with the item at its position.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.UniversalData;
import com.ixbelio.android.kral.view.layout.ChannelListItemLayout;

import java.util.List;

public class ChannelsListAdapter extends RecyclerView.Adapter<ChannelsListAdapter.ChannelsListViewHolder> {

    private Context context;
    private ChannelListItemLayout.Listener listener;
    private List<UniversalData> channels;

    public ChannelsListAdapter(Context context, List<UniversalData> channels,
                               ChannelListItemLayout.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.channels = channels;
    }

    @NonNull
    @Override
    public ChannelsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent and the view type are ignored, every row is the same kind of layout, and the
        // listener is fixed when the row is created.
        ChannelListItemLayout layout = new ChannelListItemLayout(context, listener);
        return new ChannelsListViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelsListViewHolder holder, int position) {

        UniversalData channel = channels.get(position);
        // Runs on every bind, recycled rows included, so the row's previous channel is replaced by
        // this one.
        holder.itemLayout.fillContent(channel);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ChannelsListViewHolder extends RecyclerView.ViewHolder {

        private ChannelListItemLayout itemLayout;

        ChannelsListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only passes a ChannelListItemLayout.
            itemLayout = (ChannelListItemLayout) itemView;
        }
    }
}
