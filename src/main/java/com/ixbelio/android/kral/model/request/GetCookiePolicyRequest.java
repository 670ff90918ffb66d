/*
 * Request with a single seo key that is set once in the constructor.
 */
package com.ixbelio.android.kral.model.request;

public class GetCookiePolicyRequest extends BaseRequest {
    private String seo;

    public GetCookiePolicyRequest() {
        seo = "cerez-politikasi";
    }
}
