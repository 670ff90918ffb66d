/*
 * Parameterless request: it adds no fields to BaseRequest, and its constructor does nothing.
 */
package com.ixbelio.android.kral.model.request;

public class GetAllEventDatesRequest extends BaseRequest {
    public GetAllEventDatesRequest() {
    }
}
