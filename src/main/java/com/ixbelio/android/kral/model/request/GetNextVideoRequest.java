/*
 * Takes the item id only at construction; there is no setter to change it afterwards.
 */
package com.ixbelio.android.kral.model.request;

public class GetNextVideoRequest extends BaseRequest {
    private String item_id;

    public GetNextVideoRequest(String item_id) {
        this.item_id = item_id;
    }
}
