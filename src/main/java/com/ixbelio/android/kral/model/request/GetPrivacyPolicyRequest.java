/*
 * Request with one seo key assigned in the constructor and no setter to change it.
 */
package com.ixbelio.android.kral.model.request;

public class GetPrivacyPolicyRequest extends BaseRequest {
    private String seo;

    public GetPrivacyPolicyRequest() {
        seo = "gizlilik-politikasi";
    }
}
