/*
 * Holds a link target as a data type plus a slug. The no-argument constructor leaves both null
 * until the setters fill them.
 */
package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.constant.AppLinkDataType;

public class AppLinkData extends BaseEntity {

    private AppLinkDataType dataType;
    private String slug;

    public AppLinkData(){

    }

    public AppLinkDataType getDataType() {
        return dataType;
    }

    public String getSlug() {
        return slug;
    }

    public void setDataType(AppLinkDataType dataType) {
        this.dataType = dataType;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
