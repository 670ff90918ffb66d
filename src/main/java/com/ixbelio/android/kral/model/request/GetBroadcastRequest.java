/*
 * Holds one seo string, which is public and can also be assigned through setSeo.
 */
package com.ixbelio.android.kral.model.request;

public class GetBroadcastRequest extends BaseRequest {

    public String seo;

    public GetBroadcastRequest() {
    }

    public void setSeo(String seo) {
        this.seo = seo;
    }
}
