/*
 * Holds ad settings and an alias string. The page type is derived on each call by passing the
 * alias to PageType.valueof.
 */
package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.constant.PageType;

public class Page extends BaseEntity {

    private AdSettings ad_settings;
    private String alias;

    public Page() {

    }

    public AdSettings getAdSettings() {
        return ad_settings;
    }

    public String getAlias() {
        return alias;
    }

    public PageType getPageType() {
        return PageType.valueof(alias);
    }
}
