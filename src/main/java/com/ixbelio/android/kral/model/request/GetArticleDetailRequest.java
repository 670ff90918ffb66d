/*
 * Selects one article by slug, which stays null until setSlug is called.
 */
package com.ixbelio.android.kral.model.request;

public class GetArticleDetailRequest extends BaseRequest {
    private String slug;

    public GetArticleDetailRequest() {
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
