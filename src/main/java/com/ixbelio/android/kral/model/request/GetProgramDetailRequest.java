/*
 * Paged request for one item's contents: setItemId supplies the id and setPage the page, while
 * alias, device and a page size of 20 stay fixed.
 */
package com.ixbelio.android.kral.model.request;

public class GetProgramDetailRequest extends BaseRequest {
    private String alias = "mobile-program-icerikleri";
    private String device = "mobile-apps";
    private int page_size = 20;
    private String item_id;
    /**
     * Stays at 0 until setPage runs.
     */
    private int page_no;

    public GetProgramDetailRequest() {
    }

    public void setItemId(String item_id) {
        this.item_id = item_id;
    }

    public void setPage(int page_no) {
        this.page_no = page_no;
    }
}
