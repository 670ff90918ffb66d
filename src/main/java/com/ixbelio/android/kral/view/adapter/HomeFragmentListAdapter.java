/*
 * A RecyclerView adapter with exactly one row: a LinearLayout inflated from a layout resource,
 * which callers fetch with getContainerLayout and fill themselves. Binding does nothing because
 * the row's content is managed outside the adapter.
 */
package com.ixbelio.android.kral.view.adapter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.R;

public class HomeFragmentListAdapter extends RecyclerView.Adapter<HomeFragmentListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Null until the RecyclerView creates the row. If the row is created again, this holds the
     * most recent one.
     */
    private LinearLayout containerLayout;

    public HomeFragmentListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        containerLayout = (LinearLayout) inflater.inflate(R.layout.layout_home_fragment_list, parent, false);
        // getLayoutTransition returns null unless the layout resource enables layout-change
        // animation, so that resource must enable it. CHANGING also animates children whose bounds
        // change for reasons other than views being added or removed.
        containerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        return new ViewHolder(containerLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Nothing to do
    }

    @Override
    public int getItemCount() {
        // Always one row, so the container is created once per attachment and never bound to data.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns null if called before the RecyclerView has created the row.
     */
    public LinearLayout getContainerLayout() {
        return containerLayout;
    }
}
