/*
 * Holds one seo key that the constructor assigns and nothing later changes.
 */
package com.ixbelio.android.kral.model.request;

public class GetUserAgreementRequest extends BaseRequest {
    private String seo;

    public GetUserAgreementRequest() {
        seo = "uyelik-sozlesmesi";
    }
}
