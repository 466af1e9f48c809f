package unnamed

import cn.dalrinia.mobile.android.base.logging.Log

/** Brings crash reporting up through its guard once the privacy gate allows it. */
class CrashReportingInitializer(private val guard: CrashFilter) {
    fun initialize(): Boolean {
        val ready = guard.isReady()
        if (!ready) {
            Log.warn("crash reporting not started", "crash")
        }
        return ready
    }
}
