package com.obleno.common.analytics

/**
 * Stand-in for the streaming-ad SDK's analytics sink: what AdSDK.analytics logs events to.
 */
interface AnalyticsCollector {
    fun log(event: AnalyticsEvent)

    enum class Level { ERROR }
}
