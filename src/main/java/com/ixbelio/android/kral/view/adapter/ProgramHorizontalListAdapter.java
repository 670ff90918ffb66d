/*
 * Binds a list of programs to RecyclerView rows, each a ProgramHorizontalListItemLayout created in
 * code with the shared listener. The adapter only maps positions to programs: the count is the
 * list size, and each bind, recycled rows included, fills the row with the program at that index.
 * The stored list is the caller's own, so later changes need a notify call.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.view.layout.ProgramHorizontalListItemLayout;

import java.util.List;

public class ProgramHorizontalListAdapter extends RecyclerView.Adapter<ProgramHorizontalListAdapter.ProgramHorizontalListViewHolder> {

    private Context context;
    private ProgramHorizontalListItemLayout.Listener listener;
    private List<Program> programs;

    public ProgramHorizontalListAdapter(Context context, List<Program> programs,
                                        ProgramHorizontalListItemLayout.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.programs = programs;
    }

    @NonNull
    @Override
    public ProgramHorizontalListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is fixed when the row is created, and the parent and view type are ignored.
        ProgramHorizontalListItemLayout layout = new ProgramHorizontalListItemLayout(context, listener);
        return new ProgramHorizontalListViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramHorizontalListViewHolder holder, int position) {

        Program program = programs.get(position);
        holder.itemLayout.fillContent(program);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    static class ProgramHorizontalListViewHolder extends RecyclerView.ViewHolder {

        private ProgramHorizontalListItemLayout itemLayout;

        ProgramHorizontalListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only passes a
            // ProgramHorizontalListItemLayout.
            itemLayout = (ProgramHorizontalListItemLayout) itemView;
        }
    }

}
