/*
 * Lists reply formats; QueryStringRequest parses only JSON and keeps raw bytes for the rest.
 */
package com.ixbelio.android.kral.manager.api;

public enum ResponseFormat {
    XML,
    JSON,
    BYTE
}
