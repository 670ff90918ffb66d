/*
 * Binds a list of BaseEntity items to rows of EventListItemLayout, built in code with the shared
 * listener. Each bind passes the entity, the ad flag and the position, and the row decides how
 * they change its content. The ad flag starts false and is read at bind time, so setShowAdEnable
 * affects only rows bound after it is called.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.BaseEntity;
import com.ixbelio.android.kral.view.layout.EventListItemLayout;

import java.util.List;

public class EventsListAdapter extends RecyclerView.Adapter<EventsListAdapter.EventsListViewHolder> {

    private Context context;
    private EventListItemLayout.Listener listener;
    private List<BaseEntity> entities;
    /**
     * Starts false because the constructor does not set it.
     */
    private boolean showAdEnable;

    public EventsListAdapter(Context context, List<BaseEntity> entities, EventListItemLayout.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.entities = entities;
    }

    @NonNull
    @Override
    public EventsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EventListItemLayout layout = new EventListItemLayout(context, listener);
        return new EventsListViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull EventsListViewHolder holder, int position) {

        BaseEntity entity = entities.get(position);
        // showAdEnable is read on every bind rather than when the row is created.
        holder.itemLayout.fillContent(entity, showAdEnable, position);

    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setShowAdEnable(boolean showAdEnable) {
        // No notify is sent here, so rows already on screen keep the old value until they are
        // bound again.
        this.showAdEnable = showAdEnable;
    }

    static class EventsListViewHolder extends RecyclerView.ViewHolder {

        private EventListItemLayout itemLayout;

        EventsListViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = (EventListItemLayout) itemView;
        }
    }

}
