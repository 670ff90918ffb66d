package com.obleno.core.analytics.internal.model.request;

/**
 * Stand-in for the streaming-ad SDK's analytics endpoint (a type only).
 */
public class Endpoint {
}
