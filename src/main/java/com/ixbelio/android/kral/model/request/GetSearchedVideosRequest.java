/*
 * Paged keyword search: setKeyword supplies the search text and setPageNo the page, while alias
 * and a page size of 20 are fixed; no device field is included.
 */
package com.ixbelio.android.kral.model.request;

public class GetSearchedVideosRequest extends BaseRequest {
    private String alias = "arama-sonuc-mobile";
    private int page_size = 20;
    private String keyword;
    private int page_no;

    public GetSearchedVideosRequest() {

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNo(int page_no) {
        this.page_no = page_no;
    }
}
