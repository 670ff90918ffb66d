package com.obleno.common

import android.os.Build

/**
 * Stand-in for the streaming-ad SDK's device helpers.
 */
object Utils {
    fun getAndroidSdkVersion(): Int = Build.VERSION.SDK_INT
}
