/*
 * A one-method callback that receives the swiped row's holder, from which its position can be
 * read.
 */
package com.ixbelio.android.kral.view.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by {@link SwipeToDeleteCallback} which row was swiped away.
 */
public interface SwipeToDeleteListener {
    void onSwipe(RecyclerView.ViewHolder viewHolder);
}
