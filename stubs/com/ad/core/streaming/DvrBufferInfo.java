package com.ad.core.streaming;

/**
 * Stand-in for the streaming-ad SDK's DVR buffer report (a type only; this stand-in sends none).
 */
public class DvrBufferInfo {
}
