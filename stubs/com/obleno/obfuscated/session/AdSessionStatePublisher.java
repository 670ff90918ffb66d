package com.obleno.obfuscated.session;

/**
 * Stand-in for the streaming-ad SDK's ad session state publisher: where a session's event data
 * goes.
 */
public interface AdSessionStatePublisher {
    void publish(String eventData, long timestamp);
}
