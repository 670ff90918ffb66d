package com.ad.core.adBaseManager;

/**
 * Stand-in for the streaming-ad SDK's ad-break manager (a type only; this stand-in plays no ads).
 */
public interface AdBaseManager {
}
