/*
 * Exposes one full path read from the field full_path, which has no setter.
 */
package com.ixbelio.android.kral.model.entity;

public class BaseUrl extends BaseEntity {

    private String full_path;

    public BaseUrl() {

    }

    public String getFullPath() {
        return full_path;
    }
}
