/*
 * Fixed alias and device values plus an int item_id, which stays 0 until setItemId assigns it.
 */
package com.ixbelio.android.kral.model.request;

public class GetSubProgramDetailRequest extends BaseRequest {
    private String device = "mobile-apps";
    private String alias = "mobile-bolum-icerikleri";
    private int item_id;

    public GetSubProgramDetailRequest() {
    }

    public void setItemId(int item_id) {
        this.item_id = item_id;
    }
}
