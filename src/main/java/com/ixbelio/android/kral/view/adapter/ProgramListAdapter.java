/*
 * Shows a list of Program entries in a RecyclerView, with one ProgramListItemLayout per row, each
 * built with the shared listener. When a position is bound, the Program at that position is passed
 * into the row through fillContent. The holder keeps the row already cast to its layout type, so
 * binding needs no view lookup. The adapter reads the list it was given directly, so changes to
 * that list appear only after RecyclerView is told to refresh.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Program;
import com.ixbelio.android.kral.view.layout.ProgramListItemLayout;

import java.util.List;

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.ProgramViewHolder> {

    private Context context;
    private List<Program> programs;
    private ProgramListItemLayout.Listener listener;

    public ProgramListAdapter(Context context, List<Program> programs, ProgramListItemLayout.Listener listener) {
        this.context = context;
        this.programs = programs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is not used here, because RecyclerView attaches the returned item view
        // itself.
        ProgramListItemLayout layout = new ProgramListItemLayout(context, listener);
        return new ProgramViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramViewHolder holder, int position) {
        Program program = programs.get(position);
        holder.layout.fillContent(program);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    static class ProgramViewHolder extends RecyclerView.ViewHolder {
        private ProgramListItemLayout layout;

        ProgramViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = (ProgramListItemLayout) itemView;
        }
    }

}
