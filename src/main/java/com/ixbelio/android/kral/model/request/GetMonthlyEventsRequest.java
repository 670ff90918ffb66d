/*
 * Asks for the events of one month. Both fields stay 0 unless set, and no range is checked.
 */
package com.ixbelio.android.kral.model.request;

public class GetMonthlyEventsRequest extends BaseRequest {

    private int month;
    private int year;

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
