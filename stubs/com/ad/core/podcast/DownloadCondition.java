package com.ad.core.podcast;

/**
 * Stand-in for the streaming-ad SDK's podcast download condition (a type only).
 */
public interface DownloadCondition {
}
