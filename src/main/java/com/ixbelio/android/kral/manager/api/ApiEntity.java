/*
 * Gives every entity Java serialization and a toString that prints the object as JSON with a new
 * Gson.
 */
package com.ixbelio.android.kral.manager.api;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of every entity: Serializable for intents and bundles, and printed as its JSON.
 */
public abstract class ApiEntity implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
