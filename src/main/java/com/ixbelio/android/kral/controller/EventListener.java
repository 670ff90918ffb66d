/*
 * Callback for delivering an event type with any number of payload objects.
 */
package com.ixbelio.android.kral.controller;

public interface EventListener {
    void onEventReceive(int eventType, Object... object);
}
