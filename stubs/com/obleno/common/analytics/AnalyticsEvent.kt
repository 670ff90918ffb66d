package com.obleno.common.analytics

/**
 * Stand-in for the streaming-ad SDK's analytics event: a name, a category, a level and its
 * parameters.
 */
data class AnalyticsEvent(
    val name: String,
    val category: String,
    val level: AnalyticsCollector.Level,
    val params: Map<String, Any>
)
