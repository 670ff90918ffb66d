package com.obleno.core.zc

/**
 * Stand-in for the streaming-ad SDK's remote configuration: the stand-in fetches none, so its
 * defaults hold.
 */
object ZCManager {
    val zcConfig = ZCConfig()
}

data class ZCConfig(val general: General = General()) {
    data class General(val motionActivity: MotionActivity = MotionActivity())

    data class MotionActivity(val maxNumberOfActivities: Int = 10)
}
