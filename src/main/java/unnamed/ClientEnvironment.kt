package unnamed

import android.os.Build

/**
 * The client environment text the about page's diagnostics upload sends with the device facts
 * (AboutDiagnosticsStateHolder.submit): the Android release and API level, then the device's
 * manufacturer and model.
 */
object ClientEnvironment {
    fun describe(): String =
        "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}); ${Build.MANUFACTURER} ${Build.MODEL}"
}
