/*
 * Carries paging counters for current page, items per page, total item count and page count. All
 * are ints that default to 0 and have getters only.
 */
package com.ixbelio.android.kral.model.entity;

public class Pagination extends BaseEntity {

    private int current_page;
    private int items_per_page;
    private int item_count;
    private int page_count;



    public Pagination() {

    }

    public int getCurrentPage() {
        return current_page;
    }

    public int getItemCount() {
        return item_count;
    }

    public int getItemsPerPage() {
        return items_per_page;
    }

    public int getPageCount() {
        return page_count;
    }

}
