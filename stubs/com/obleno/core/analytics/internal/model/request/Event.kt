package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonClass

/**
 * Stand-in for the streaming-ad SDK's analytics event; EventJsonAdapter reads and writes it.
 */
@JsonClass(generateAdapter = true)
data class Event(
    val eventType: String,
    val attributes: Map<String, Any>? = null,
    val metrics: Map<String, Any>? = null,
    val timestamp: String,
    val clientSdkVersion: String? = null,
    val appPackageName: String? = null,
    val appTitle: String? = null,
    val appVersionCode: String? = null,
    val sdkName: String? = null,
    val session: Session? = null
)
