/*
 * Paged event request with fixed alias, status, page size and device strings; only the page number
 * can be changed.
 */
package com.ixbelio.android.kral.model.request;

public class GetAllEventsRequest extends BaseRequest {

    private String alias = "events";
    private String status = "2";
    private String page_size = "20";
    private String device = "mobile-apps";
    /**
     * Defaults to 0 until setPage assigns a page number.
     */
    private int page_no;

    public GetAllEventsRequest() {
    }

    public void setPage(int page_no) {
        this.page_no = page_no;
    }
}
