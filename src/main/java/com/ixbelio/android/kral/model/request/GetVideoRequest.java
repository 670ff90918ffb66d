/*
 * Holds a seo key and an optional fields string; the one-argument constructor leaves fields null,
 * and both setters can overwrite either value after construction.
 */
package com.ixbelio.android.kral.model.request;

public class GetVideoRequest extends BaseRequest {

    private String seo;
    private String fields;

    public GetVideoRequest(String seo) {
        this.seo = seo;
    }

    public GetVideoRequest(String seo, String fields) {
        this.seo = seo;
        this.fields = fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setSeo(String seo) {
        this.seo = seo;
    }
}
