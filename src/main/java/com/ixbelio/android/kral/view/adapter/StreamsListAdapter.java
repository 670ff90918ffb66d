/*
 * Declares a RecyclerView adapter whose item count is always zero, so RecyclerView has no position
 * to create or bind a row for. Its holder type carries no fields.
 */
package com.ixbelio.android.kral.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StreamsListAdapter extends RecyclerView.Adapter<StreamsListAdapter.StreamsViewHolder> {
    @NonNull
    @Override
    public StreamsListAdapter.StreamsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull StreamsViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class StreamsViewHolder extends RecyclerView.ViewHolder {

        protected StreamsViewHolder() {
            super(null);
        }
    }

}
