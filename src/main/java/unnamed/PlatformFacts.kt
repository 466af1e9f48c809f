package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import com.alibaba.dalrinia.core.Environment
import com.alibaba.dalrinia.core.NetworkEnvironment
import java.util.TimeZone

/**
 * Reads the facts of this install and device that automatic diagnostics records with each
 * session: app version and build, system name and version, the network environment the app runs
 * against, and the time zone with its current UTC offset.
 */
object PlatformFacts {
    fun create(context: Context, environment: Environment): AutomaticDiagnosticsPlatformFacts {
        val info: PackageInfo? = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (_: Exception) {
            null
        }
        @Suppress("DEPRECATION")
        val build = info?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong() }
        val zone = TimeZone.getDefault()
        return AutomaticDiagnosticsPlatformFacts(
            info?.versionName ?: "",
            build?.toString() ?: "",
            "Android",
            Build.VERSION.RELEASE ?: "",
            NetworkEnvironment.valueOf(environment.name),
            zone.id,
            (zone.getOffset(System.currentTimeMillis()) / 60_000).toShort(),
        )
    }
}
