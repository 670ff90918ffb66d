/*
 * Selects one event by slug, which is null until setSlug assigns it.
 */
package com.ixbelio.android.kral.model.request;

public class GetEventDetailRequest extends BaseRequest {

    private String slug;

    public GetEventDetailRequest() {
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
