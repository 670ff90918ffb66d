/*
 * A page of the broadcast pager that shows one Day's broadcasts in a vertical list. fillContent
 * swaps in a day's entries and refreshes the adapter.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Broadcast;
import com.ixbelio.android.kral.model.entity.Day;
import com.ixbelio.android.kral.view.adapter.BroadcastListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BroadcastPagerItemLayout extends FrameLayout {

    private BroadcastListAdapter adapter;
    private List<Broadcast> broadcasts;
    @BindView(R.id.rvBroadcast) RecyclerView rvBroadcast;

    public BroadcastPagerItemLayout(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_broadcast_pager_item, this);
        ButterKnife.bind(this);

        broadcasts = new ArrayList<>();
        // The adapter keeps this list instance, so the list is refilled in place rather than
        // replaced.
        adapter = new BroadcastListAdapter(context, broadcasts, false);

        rvBroadcast.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvBroadcast.setAdapter(adapter);
    }

    public void fillContent(final Day day) {
        // Clearing first means the page shows only the given day. The notify after addAll is what
        // makes the list redraw, because editing the list directly does not tell the adapter.
        broadcasts.clear();
        broadcasts.addAll(day.getBroadcasts());
        adapter.notifyDataSetChanged();
    }
}
