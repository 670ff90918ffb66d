package com.ad.core

import android.content.Context
import com.obleno.common.analytics.AnalyticsCollector

/**
 * Stand-in for the streaming-ad SDK's core: the application context that OblenoSDK.initialize
 * gives it, and an analytics collector, which this stand-in leaves unset (no ad analytics).
 */
object AdSDK {
    var applicationContext: Context? = null
    var analytics: AnalyticsCollector? = null
}
