package com.obleno.obfuscated.model;

/**
 * Stand-in for the streaming-ad SDK's stored event: the time of the event, if known.
 */
public class EventRecord {
    private final Long eventTime;

    public EventRecord(Long eventTime) {
        this.eventTime = eventTime;
    }

    public Long getEventTime() {
        return eventTime;
    }
}
