package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonClass

/**
 * Stand-in for the streaming-ad SDK's analytics location; EndpointLocationJsonAdapter reads and
 * writes it.
 */
@JsonClass(generateAdapter = true)
data class EndpointLocation(
    var city: String? = null,
    var country: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var postalCode: String? = null,
    var region: String? = null
)
