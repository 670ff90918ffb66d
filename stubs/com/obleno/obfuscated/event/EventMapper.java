package com.obleno.obfuscated.event;

/**
 * Stand-in for the streaming-ad SDK's event mapper (a type only).
 */
public interface EventMapper {
}
