package com.obleno.mercury.plugin.internal.db;

/**
 * Stand-in for the streaming-ad SDK's analytics event database (a type only).
 */
public interface MercuryEventDatabase {
}
