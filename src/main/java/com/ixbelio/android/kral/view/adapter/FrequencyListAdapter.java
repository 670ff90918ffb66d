/*
 * Shows a list of frequencies in a RecyclerView, one FrequencyItemLayout per row. The rows get no
 * listener, so this adapter only displays data. The list is kept by reference and read on every
 * bind and count.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Frequency;
import com.ixbelio.android.kral.view.layout.FrequencyItemLayout;

import java.util.List;

public class FrequencyListAdapter extends RecyclerView.Adapter<FrequencyListAdapter.FrequencyListViewHolder> {

    private Context context;
    private List<Frequency> frequencies;

    public FrequencyListAdapter(Context context, List<Frequency> frequencies) {
        this.context = context;
        this.frequencies = frequencies;
    }

    @NonNull
    @Override
    public FrequencyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent and the view type are ignored; every row is the same kind of layout.
        FrequencyItemLayout layout = new FrequencyItemLayout(context);
        return new FrequencyListViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull FrequencyListViewHolder holder, int position) {
        Frequency frequency = frequencies.get(position);
        // Also runs for recycled rows, replacing the frequency they showed before.
        holder.itemLayout.fillContent(frequency);
    }

    @Override
    public int getItemCount() {
        return frequencies.size();
    }

    static class FrequencyListViewHolder extends RecyclerView.ViewHolder {

        private FrequencyItemLayout itemLayout;

        FrequencyListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only passes a FrequencyItemLayout.
            itemLayout = (FrequencyItemLayout) itemView;
        }
    }

}
