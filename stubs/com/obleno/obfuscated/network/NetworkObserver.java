package com.obleno.obfuscated.network;

/**
 * Stand-in for the streaming-ad SDK's network state watcher (a type only).
 */
public interface NetworkObserver {
}
