/*
 * Paged article request in which alias, device and a page size of 20 are fixed, and setPage
 * chooses the page number.
 */
package com.ixbelio.android.kral.model.request;

public class GetArticlesRequest extends BaseRequest {

    private String alias = "articles";
    private String device = "mobile-apps";
    private int page_size = 20;
    private int page_no;

    public GetArticlesRequest() {
    }

    public void setPage(int page_no) {
        this.page_no = page_no;
    }
}
