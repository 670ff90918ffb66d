/*
 * Lists broadcasts in a RecyclerView and can mark the one currently airing. A broadcast counts as
 * current when its time equals the time of the broadcast given to setCurrentBroadcast, and that
 * call redraws every row. The click callback reaches a row only when the row view is created, so
 * setItemClickCallback must run before the list first creates its rows.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Broadcast;
import com.ixbelio.android.kral.view.layout.BroadcastListItemLayout;

import java.util.List;

public class BroadcastListAdapter extends RecyclerView.Adapter<BroadcastListAdapter.BroadcastListViewHolder> {

    private Context context;
    /**
     * Null until setItemClickCallback runs. Rows created before that call keep a null callback.
     */
    private BroadcastListItemLayout.Callback callback;
    private List<Broadcast> broadcasts;
    /**
     * Passed to every row together with the match result, and the row decides how the highlight
     * looks.
     */
    private boolean highlightCurrent;
    private Broadcast currentBroadcast;

    public BroadcastListAdapter(Context context, List<Broadcast> broadcasts, boolean highlightCurrent) {
        this.context = context;
        this.broadcasts = broadcasts;
        this.highlightCurrent = highlightCurrent;
    }

    public void setCurrentBroadcast(Broadcast currentBroadcast) {
        this.currentBroadcast = currentBroadcast;
        // A full refresh is needed because any row may gain or lose the current mark.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BroadcastListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BroadcastListItemLayout layout = new BroadcastListItemLayout(context);
        layout.setCallback(callback);
        return new BroadcastListViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull BroadcastListViewHolder holder, int position) {

        Broadcast model = broadcasts.get(position);
        // The match is by time only, so two broadcasts with equal times would both be marked. A
        // null current broadcast marks none.
        boolean isCurrentBroadcast = currentBroadcast != null
                && currentBroadcast.getTime().equals(model.getTime());
        holder.itemLayout.fillContent(model, highlightCurrent, isCurrentBroadcast);

        // Same divider rule as the other lists: with 4 broadcasts, only position 3 hides it. Both
        // branches set it so recycled rows don't keep a stale value.
        if(position == broadcasts.size() -1) {
            holder.itemLayout.setDividerVisible(false);
        } else {
            holder.itemLayout.setDividerVisible(true);
        }
    }

    @Override
    public int getItemCount() {
        return broadcasts.size();
    }

    static class BroadcastListViewHolder extends RecyclerView.ViewHolder {

        private BroadcastListItemLayout itemLayout;

        BroadcastListViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = (BroadcastListItemLayout) itemView;
        }
    }

    public void setItemClickCallback(BroadcastListItemLayout.Callback callback) {
        this.callback = callback;
    }

}
