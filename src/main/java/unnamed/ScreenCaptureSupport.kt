package unnamed

import android.os.Build

/** Whether the platform tells an activity about screenshots (Activity.ScreenCaptureCallback, API 34). */
object ScreenCaptureSupport {
    fun isSupported(sdkInt: Int): Boolean = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}
