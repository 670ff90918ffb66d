/*
 * Maps each content type to the exact header string sent. The JSON entry names UTF-8, so the
 * charset travels with the type.
 */
package com.ixbelio.android.kral.manager.api;

public enum ContentType {
    APPLICATION_JSON("application/json; charset=utf-8");

    private final String typeName;

    ContentType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
