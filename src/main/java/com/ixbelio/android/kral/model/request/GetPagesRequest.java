/*
 * Request that carries a single fixed alias string and nothing else of its own.
 */
package com.ixbelio.android.kral.model.request;

public class GetPagesRequest extends BaseRequest {
    private String alias = "mobile-static-pages";

    public GetPagesRequest() {
    }
}
