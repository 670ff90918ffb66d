/*
 * Holds one string item_id, which is assigned through setItemID and is null before that.
 */
package com.ixbelio.android.kral.model.request;

public class GetVideoByItemIdRequest extends BaseRequest {

    private String item_id;

    public void setItemID(String item_id) {
        this.item_id = item_id;
    }

}
