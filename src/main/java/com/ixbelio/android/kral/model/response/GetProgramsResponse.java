/*
 * Programs response that exposes its content_series list as programs, alongside the list title;
 * pagination is held but not returned here.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Pagination;
import com.ixbelio.android.kral.model.entity.Program;

import java.util.List;

public class GetProgramsResponse extends BaseResponse {

    private String title;
    private List<Program> content_series;
    private Pagination Pagination;

    public List<Program> getPrograms() {
        return content_series;
    }

    public String getTitle() {
        return title;
    }
}
