/*
 * Holds the process-wide crash reporter and copies QNRuntime facts onto it as custom keys. install
 * stores the reporter and turns collection on. attachRuntimeContext then writes build, channel,
 * running mode, environment, overseas flag and, when available, the device id; it does nothing
 * while no reporter is installed. QNRuntime.setEnvironment calls it again after each change.
 */
package com.obtaren.qwnote.base.api

object QNCrashReporters {
    private const val KEY_BUILD_ID = "qn_build_id"
    private const val KEY_CHANNEL_ID = "qn_channel_id"
    private const val KEY_DEVICE_ID = "qn_device_id"
    private const val KEY_ENVIRONMENT = "qn_environment"
    private const val KEY_IS_OVERSEAS = "qn_is_overseas"
    private const val KEY_RUNNING_MODE = "qn_running_mode"
    private const val MODULE = "CrashReporter"
    private const val TAG = "QNCrashReporters"

    @Volatile
    var current: QNCrashReporter? = null
        private set

    fun attachRuntimeContext() {
        current?.apply {
            setCustomKey(KEY_BUILD_ID, QNRuntime.buildId)
            setCustomKey(KEY_CHANNEL_ID, QNRuntime.channelId)
            setCustomKey(KEY_RUNNING_MODE, QNRuntime.runningMode.name)
            setCustomKey(KEY_ENVIRONMENT, QNRuntime.environment.name)
            setCustomKey(KEY_IS_OVERSEAS, QNRuntime.environment.isOverseas.toString())
            // deviceId throws before QNRuntime has a context or cached id; runCatching turns that
            // into a logged error instead of a crash.
            val deviceId = runCatching { QNRuntime.deviceId() }.getOrNull()
            if (deviceId == null) {
                QNTrace.e(
                    MODULE,
                    TAG,
                    "deviceId unavailable, QNRuntime is not initialized yet",
                )
            } else {
                setCustomKey(KEY_DEVICE_ID, deviceId)
            }
        }
    }

    fun install(reporter: QNCrashReporter?) {
        // Passing null clears the current reporter, so later attachRuntimeContext calls do
        // nothing.
        current = reporter
        reporter?.setCollectionEnabled(true)
    }
}
