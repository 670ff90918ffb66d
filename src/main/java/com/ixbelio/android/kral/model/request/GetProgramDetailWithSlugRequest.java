/*
 * Paged request keyed by slug and carrying no alias; setSlug and setPage supply the parts that
 * vary, while device and a page size of 20 stay fixed.
 */
package com.ixbelio.android.kral.model.request;

public class GetProgramDetailWithSlugRequest extends BaseRequest {
    private int page_size = 20;
    private String device = "mobile-apps";
    private String slug;
    private int page_no;

    public GetProgramDetailWithSlugRequest() {
    }

    public void setPage(int page_no) {
        this.page_no = page_no;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
