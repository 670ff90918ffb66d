/*
 * Shows catch-song entries as rows inflated from a layout resource, with their views bound by
 * ButterKnife. addList swaps in a new list and removeList drops it; both redraw the whole list,
 * and a null list counts as empty. Each bind goes through BaseViewHolder.onBind, which records the
 * position and calls clear before the inner holder fills the title and repeat texts.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.CatchSongItem;

import java.util.List;

public class CatchSongListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<CatchSongItem> items;

    public CatchSongListAdapter(Context context, List<CatchSongItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the whole list with the given one rather than appending to it.
     */
    public void addList(List<CatchSongItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeList() {
        // getItemCount treats null as zero rows, so no bind runs against the cleared list.
        this.items = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_catch_song_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Non-static so onBind can read the adapter's current items and context.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvTitle)
        TextView titleText;

        @BindView(R.id.tvRepeat)
        TextView repeatText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(final int position) {

            super.onBind(position);

            // A null or empty title falls back to getOtherSong: a title of "" with other song "X"
            // shows "X".
            if (items.get(position).getTitle() != null && !items.get(position).getTitle().isEmpty()) {
                titleText.setText(items.get(position).getTitle());
            } else {
                titleText.setText(items.get(position).getOtherSong());
            }

            // A repeat limit of "0", with surrounding spaces ignored, shows the infinity string,
            // so " 0 " gives infinity and "3" is shown as is.
            if (items.get(position).getRepeatLimit().trim().equals("0")) {
                repeatText.setText(context.getString(R.string.infinity));
            } else {
                repeatText.setText(items.get(position).getRepeatLimit());
            }
        }
    }

}
