package com.obleno.core.analytics.internal.model.request;

/**
 * Stand-in for the streaming-ad SDK's analytics session (a type only; Moshi writes it as {}).
 */
public class Session {
}
