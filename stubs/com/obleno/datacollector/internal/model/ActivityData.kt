package com.obleno.datacollector.internal.model

/**
 * Stand-in for the streaming-ad SDK's motion record: when, which activities (one flag each), and
 * the transition (ENTER, EXIT or UNKNOWN).
 */
data class ActivityData(val time: Long, val activities: String, val transition: String)
