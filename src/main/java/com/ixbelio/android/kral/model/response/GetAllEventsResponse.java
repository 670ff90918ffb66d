/*
 * Paged events response that exposes the list of events together with the pagination info that
 * comes with it.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Event;
import com.ixbelio.android.kral.model.entity.Pagination;

import java.util.List;

public class GetAllEventsResponse extends BaseResponse {

    private String title;
    private List<Event> events;
    private Pagination pagination;

    public List<Event> getEvents() {
        return events;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
