/*
 * Widget parameters deserialized from JSON. Widget reads containable_type through
 * getContainableType and type through getType, while alias has its own getter.
 */
package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.model.request.BaseRequest;

public class WidgetParams extends BaseRequest {
    private String type;
    private String alias;
    private String containable_type;

    public WidgetParams() {
    }

    public String getAlias() {
        return this.alias;
    }

    public String getContainableType() {
        return this.containable_type;
    }

    public String getType() {
        return this.type;
    }
}
