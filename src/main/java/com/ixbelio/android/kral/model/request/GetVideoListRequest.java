/*
 * Paged list keyed by an alias the caller chooses: setAlias and setPage fill the two varying
 * values, while device and a page size of 20 stay fixed.
 */
package com.ixbelio.android.kral.model.request;

public class GetVideoListRequest extends BaseRequest {

    private String device = "mobile-apps";
    private String alias;
    private int page_size = 20;
    private int page_no;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPage(int page_no) {
        this.page_no = page_no;
    }
}
