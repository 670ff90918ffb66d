/*
 * Shows Radio entries in a RecyclerView, with one RadioListItemLayout per row, each built with the
 * shared listener. When RecyclerView binds a position, the Radio at that index is handed to the
 * row through fillContent. The item count is the list's current size, read each time RecyclerView
 * asks, so the list must not shrink below a position that is still being bound.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.view.layout.RadioListItemLayout;

import java.util.List;

public class RadioOnlyAdapter extends RecyclerView.Adapter<RadioOnlyAdapter.RadioOnlyViewHolder>{
    private Context context;
    private List<Radio> radios;
    private RadioListItemLayout.Listener listener;

    public RadioOnlyAdapter(Context context, List<Radio> radios, RadioListItemLayout.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.radios = radios;
    }

    @NonNull
    @Override
    public RadioOnlyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RadioListItemLayout layout = new RadioListItemLayout(context, listener);
        return new RadioOnlyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioOnlyViewHolder radioOnlyViewHolder, int i) {
        Radio radio = radios.get(i);
        radioOnlyViewHolder.layout.fillContent(radio);
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    static class RadioOnlyViewHolder extends RecyclerView.ViewHolder {
        private RadioListItemLayout layout;

        RadioOnlyViewHolder(@NonNull View itemView) {
            super(itemView);
            // onCreateViewHolder passes a RadioListItemLayout, so this cast succeeds for every
            // holder it creates.
            layout = (RadioListItemLayout) itemView;
        }
    }
}
