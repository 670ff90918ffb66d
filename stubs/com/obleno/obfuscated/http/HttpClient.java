package com.obleno.obfuscated.http;

/**
 * Stand-in for the streaming-ad SDK's HTTP client (a type only).
 */
public interface HttpClient {
}
