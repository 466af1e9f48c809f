package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import cn.dalrinia.mobile.android.base.web.QWExternalBrowserOpenResult

/**
 * Hands an authorization address to the device's browser and says how that went: accepted, no app
 * to open it, refused by the system, or not possible at all (a blank address or any other failure).
 */
object ExternalBrowserLauncher {
    fun openUrl(activity: Activity, url: String): QWExternalBrowserOpenResult {
        if (url.isBlank()) return QWExternalBrowserOpenResult.UNAVAILABLE
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        return try {
            activity.startActivity(intent)
            QWExternalBrowserOpenResult.ACCEPTED
        } catch (_: ActivityNotFoundException) {
            QWExternalBrowserOpenResult.NO_HANDLER
        } catch (_: SecurityException) {
            QWExternalBrowserOpenResult.REJECTED
        } catch (_: RuntimeException) {
            QWExternalBrowserOpenResult.UNAVAILABLE
        }
    }
}
