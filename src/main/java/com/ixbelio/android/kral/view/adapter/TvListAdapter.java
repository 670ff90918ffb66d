/*
 * Shows TV entries in a RecyclerView, with one TvListItemLayout per row, each built with the
 * shared listener. Binding looks up the TV at the row's position and passes it to fillContent. The
 * item count is the list's current size, read each time RecyclerView asks.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.view.layout.TvListItemLayout;

import java.util.List;

public class TvListAdapter extends RecyclerView.Adapter<TvListAdapter.TvViewHolder> {
    private Context context;
    private List<TV> tvs;
    private TvListItemLayout.Listener listener;

    public TvListAdapter(Context context, List<TV> tvs, TvListItemLayout.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.tvs = tvs;
    }

    @NonNull
    @Override
    public TvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TvListItemLayout layout = new TvListItemLayout(context, listener);
        return new TvViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull TvViewHolder holder, int position) {
        TV tv = tvs.get(position);
        // The holder's layout is the item view itself, so filling it updates the row that
        // RecyclerView shows.
        holder.layout.fillContent(tv);
    }

    @Override
    public int getItemCount() {
        return tvs.size();
    }

    static class TvViewHolder extends RecyclerView.ViewHolder {
        private TvListItemLayout layout;

        TvViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = (TvListItemLayout) itemView;
        }
    }

}
