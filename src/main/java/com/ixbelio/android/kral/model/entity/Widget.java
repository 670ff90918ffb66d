/*
 * A page widget that pairs a title with its content data and parameters, and passes alias and type
 * lookups on to those two objects.
 */
package com.ixbelio.android.kral.model.entity;

public class Widget extends BaseEntity {
    private WidgetData data;
    private String title;
    private WidgetParams widget_params;

    public WidgetData getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Requires data to be non-null; WidgetData returns "" when its content pool is missing.
     */
    public String getDataAlias() {
        return data.getAlias();
    }

    /**
     * getWidgetType reads containable_type, while getWidgetTypeForProgram below reads the separate
     * type field.
     */
    public String getWidgetType() {
        return widget_params.getContainableType();
    }

    public String getWidgetTypeForProgram() {
        return widget_params.getType();
    }
}
