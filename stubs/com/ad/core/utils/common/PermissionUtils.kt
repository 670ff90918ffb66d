package com.ad.core.utils.common

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ad.core.AdSDK

/**
 * Stand-in for the streaming-ad SDK's permission checks, asked of the context given or of the
 * SDK's application context.
 */
object PermissionUtils {
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    fun getPermissionStatus(permission: String): Boolean =
        AdSDK.applicationContext?.let { checkSelfPermission(it, permission) == PackageManager.PERMISSION_GRANTED } ?: false
}
