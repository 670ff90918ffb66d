/*
 * Adapts ItemTouchHelper to a single listener call. onSwiped forwards the row without looking at
 * which side it went.
 */
package com.ixbelio.android.kral.view.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows can be swiped away to the left or right; they cannot be dragged. A swiped row is handed
 * to the listener, which deletes it.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private SwipeToDeleteListener listener;

    public SwipeToDeleteCallback(SwipeToDeleteListener listener, Context context) {
        // Drag flags of 0 turn dragging off, and LEFT | RIGHT lets a swipe finish in either
        // direction.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // With dragging off this is not expected to run; false reports that no move took place.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // ItemTouchHelper removes no data itself, so the listener has to update the adapter for
        // the row to go away.
        listener.onSwipe(viewHolder);
    }
}
