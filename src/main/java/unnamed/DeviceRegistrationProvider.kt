package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import cn.dalrinia.mobile.android.base.capabilities.analytics.ut.UtAnalyticsAdapter
import cn.dalrinia.mobile.android.base.capabilities.crash.motu.MotuCrashAdapter
import com.alibaba.dalrinia.core.ClientPlatform

/**
 * The registration this device sends with the session's device list: the platform, the device
 * model, the release channel from the manifest meta-data ("default" when none) and the app
 * version ("unknown" when none).
 */
object DeviceRegistrationProvider {
    fun get(context: Context): DeviceRegistration {
        val packageManager = context.packageManager
        val channel = try {
            UtAnalyticsAdapter.channelOf(
                packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData?.get(MotuCrashAdapter.CHANNEL_KEY),
            )
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
        val version = try {
            packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (_: PackageManager.NameNotFoundException) {
            null
        }
        return DeviceRegistration(
            ClientPlatform.ANDROID,
            Build.MODEL ?: "",
            channel.ifBlank { "default" },
            version ?: "unknown",
        )
    }
}
