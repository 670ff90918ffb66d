/*
 * Shows wake-up alarms in a RecyclerView, with one AlarmListItemLayout per row. Each row is built
 * in code and given the shared listener, so row events go straight to that listener and the
 * adapter keeps no selection state. Binding fills a row from the alarm at its position and hides
 * the divider on the last row only.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.WakeUpAlarm;
import com.ixbelio.android.kral.view.layout.AlarmListItemLayout;

import java.util.List;

public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.AlarmListViewHolder> {

    private Context context;
    private AlarmListItemLayout.Listener listener;
    /**
     * The caller's list itself is stored. Items the caller adds or removes later show up only
     * after a notify call on this adapter.
     */
    private List<WakeUpAlarm> alarms;

    public AlarmListAdapter(Context context, List<WakeUpAlarm> alarms, AlarmListItemLayout.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.alarms = alarms;
    }

    @NonNull
    @Override
    public AlarmListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent and the view type are ignored, and every row is the same kind of view. The
        // listener is attached once, when the row is created.
        AlarmListItemLayout layout = new AlarmListItemLayout(context, listener);
        return new AlarmListViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmListViewHolder holder, int position) {

        WakeUpAlarm alarm = alarms.get(position);
        holder.itemLayout.fillContent(alarm);

        // Dividers appear only between rows: with 3 alarms, positions 0 and 1 show one and
        // position 2 hides it. Both branches set the flag because a recycled holder keeps the
        // value from its previous bind.
        if(position == alarms.size() - 1) {
            holder.itemLayout.setDividerVisibility(false);
        } else {
            holder.itemLayout.setDividerVisibility(true);
        }
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    static class AlarmListViewHolder extends RecyclerView.ViewHolder {

        private AlarmListItemLayout itemLayout;

        AlarmListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever passes an AlarmListItemLayout.
            itemLayout = (AlarmListItemLayout) itemView;
        }
    }

}
