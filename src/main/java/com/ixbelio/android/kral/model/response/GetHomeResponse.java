/*
 * Home screen response made of containers of widgets, of which only the first container's widgets
 * are returned.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;
import com.ixbelio.android.kral.model.entity.Widget;

import java.util.ArrayList;
import java.util.List;

public class GetHomeResponse extends BaseResponse {

    private List<Container> containers;

    private class Container extends BaseEntity {

        private List<Widget> widgets;

        List<Widget> getWidgets() {
            return widgets;
        }
    }

    /**
     * A missing containers list yields a new empty list instead of null.
     */
    public List<Widget> getWidgets() {
        return containers != null ? containers.get(0).getWidgets() : new ArrayList<>();
    }
}
