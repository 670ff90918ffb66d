package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Brightcove player's event: its type and properties. stopPropagation keeps the
 * event from the listeners after the current one.
 */
public class Event {
    public final String type;
    public final Map<String, Object> properties = new HashMap<>();
    boolean propagationStopped;

    public Event(String type) {
        this.type = type;
    }

    /**
     * The stand-in's events have no default action, so there is nothing to prevent.
     */
    public void preventDefault() {
    }

    public void stopPropagation() {
        propagationStopped = true;
    }
}
