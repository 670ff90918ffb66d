/*
 * Holds one date string, stored exactly as setDate receives it, with no parsing.
 */
package com.ixbelio.android.kral.model.request;

public class GetDailyEventsRequest extends BaseRequest {
    private String date;

    public GetDailyEventsRequest() {

    }

    public void setDate(String date) {
        this.date = date;
    }
}
