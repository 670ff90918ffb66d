/*
 * Fixed request with no setters; it always asks for page 1 with a page size of 100.
 */
package com.ixbelio.android.kral.model.request;

public class GetFrequenciesRequest extends BaseRequest {
    private String alias = "frekanslar";
    private String device = "mobile-apps";
    private int page_no = 1;
    private int page_size = 100;
}
