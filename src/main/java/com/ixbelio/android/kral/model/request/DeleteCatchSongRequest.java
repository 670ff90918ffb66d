/*
 * Holds only a string id, assigned by setId; it stays null until that setter runs.
 */
package com.ixbelio.android.kral.model.request;

@SuppressWarnings("unused")
public class DeleteCatchSongRequest extends BaseRequest {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
