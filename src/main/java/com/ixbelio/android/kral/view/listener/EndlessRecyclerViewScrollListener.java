/*
 * Keeps three pieces of state across scroll events: the page last asked for, the item count when
 * the last page arrived, and whether a page is still awaited. Each onScrolled first detects a
 * shrunk list, then marks an awaited page as arrived once the count grows, and only then decides
 * whether to ask for more. setLayoutManager must run before the first scroll, because onScrolled
 * reads the layout manager straight away.
 */
package com.ixbelio.android.kral.view.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. Pages are counted from 0, so the
 * first onLoadMore passes page 1. Nothing is asked for until the list has items, and after each
 * ask nothing more until the item count grows; a failed load is reported with onError, so that
 * the same page is asked for again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The number of rows left below the last visible one when the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager layoutManager;
    private int visibleThreshold = VISIBLE_THRESHOLD;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    /**
     * A grid shows a whole row of items at once, so its threshold is counted in rows.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold = VISIBLE_THRESHOLD;
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 spans the threshold becomes 15 items, which is five rows.
            visibleThreshold *= ((GridLayoutManager) layoutManager).getSpanCount();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();

        // The list was emptied or replaced: start again from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An emptied list waits for its first page again. A list that only shrank may ask for
            // more on this same scroll.
            loading = totalItemCount == 0;
        }

        // The asked page, or the first one, has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With 40 items and threshold 5, the ask fires once the last visible position reaches 36,
        // since 36 + 5 = 41 > 40.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    /**
     * The last asked page failed; the next scroll asks for it again.
     */
    public void onError() {
        // At 0 nothing was asked for, so there is nothing to undo, and loading is left as it is.
        if (currentPage > 0) {
            currentPage--;
            loading = false;
        }
    }

    /**
     * Unlike the shrink check in onScrolled, this also restarts paging when the new list is as
     * long as the old one or longer.
     */
    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }
}
