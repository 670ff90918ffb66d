package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Brightcove player's event bus: listeners by event type, called in the order
 * they were added.
 */
public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void on(String eventType, EventListener listener) {
        List<EventListener> list = listeners.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventType, list);
        }
        list.add(listener);
    }

    public void emit(String eventType) {
        List<EventListener> list = listeners.get(eventType);
        if (list == null) {
            return;
        }
        Event event = new Event(eventType);
        for (EventListener listener : new ArrayList<>(list)) {
            listener.processEvent(event);
            if (event.propagationStopped) {
                break;
            }
        }
    }

    /**
     * Answers a request event. No part of the stand-in sends requests (the IMA stand-in asks for
     * no ads), so there is no one to answer.
     */
    public void respond(Event event) {
    }
}
