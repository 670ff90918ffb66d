/*
 * Response carrying a list of TimelyEvent entries, returned as received and null if absent.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.TimelyEvent;

import java.util.List;

public class GetDailyEventsResponse extends BaseResponse {

    private List<TimelyEvent> list;

    public List<TimelyEvent> getList() {
        return list;
    }
}
