package com.obleno.obfuscated.event;

/**
 * Stand-in for the streaming-ad SDK's event upload scheduler (a type only).
 */
public interface EventScheduler {
}
