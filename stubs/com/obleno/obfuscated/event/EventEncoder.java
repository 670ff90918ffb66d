package com.obleno.obfuscated.event;

/**
 * Stand-in for the streaming-ad SDK's event encoder (a type only).
 */
public interface EventEncoder {
}
