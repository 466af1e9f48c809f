/*
 * Sends analytics to QwenTracker, covering custom events under a fixed page name, page enter and
 * leave, control clicks and enabling real-time debug. Every public call first checks that
 * QwenMiniCore is initialized and that user tracking is on in its config. When either is false the
 * call is dropped, and only track logs a warning about it. Parameter maps are turned into
 * string-valued maps before they reach the tracker.
 */
package com.obtaren.qwnote.base.tracker

import com.alibaba.qwen.minicore.QwenMiniCore
import com.alibaba.qwen.minicore.ut.QwenTracker
import com.obtaren.qwnote.base.api.BackgroundTrackProvider
import com.obtaren.qwnote.base.api.QNTrace

/**
 * 基于 QwenMiniCore UserTrack 的后台埋点Provider
 */
object QwenMiniCoreTrackProvider : BackgroundTrackProvider {

    private const val TAG = "TrackProvider"
    private const val MODULE = "QwenMiniCore"
    private const val DEFAULT_PAGE = "QwenNote"

    override fun track(eventName: String, params: Map<String, Any?>) {
        if (!isUserTrackAvailable()) {
            QNTrace.w(MODULE, TAG, "QwenMiniCore UserTrack unavailable, skip track: $eventName")
            return
        }
        val stringParams = convertParams(params)
        QwenTracker.customEvent(DEFAULT_PAGE, eventName, stringParams)
        QNTrace.d(MODULE, TAG, "Track event: $eventName, params: $params")
    }

    /**
     * 直接复用普通 track。
     */
    override fun trackAllowingBackground(eventName: String, params: Map<String, Any?>) {
        // Background events take the same path as track, including the availability check and the
        // warning when tracking is unavailable.
        track(eventName, params)
    }

    fun trackPageEnter(pageName: String) {
        if (!isUserTrackAvailable()) return
        QwenTracker.pageEnter(pageName)
    }

    fun trackPageLeave(pageName: String) {
        if (!isUserTrackAvailable()) return
        QwenTracker.pageLeave(pageName)
    }

    fun trackClick(
        pageName: String,
        widgetName: String,
        params: Map<String, Any?> = emptyMap()
    ) {
        if (!isUserTrackAvailable()) return
        val stringParams = convertParams(params)
        QwenTracker.ctrlClicked(pageName, widgetName, stringParams)
    }

    fun enableRealTimeDebug(key: String) {
        if (!isUserTrackAvailable()) return
        QwenTracker.enableRealTimeDebug(key)
        QNTrace.i(MODULE, TAG, "RealTimeDebug enabled with key: $key")
    }

    /**
     * This is checked on every call rather than cached, so tracking follows later initialization
     * or config changes.
     */
    private fun isUserTrackAvailable(): Boolean {
        val instance = QwenMiniCore.getInstance()
        return instance.isInitialized() && instance.getConfig().enableUserTrack
    }

    /**
     * Null values become empty strings and other non-strings use toString, while keys are kept,
     * e.g. mapOf("n" to 3, "x" to null) becomes {n="3", x=""}.
     */
    private fun convertParams(params: Map<String, Any?>): Map<String, String> {
        return params.mapValues { (_, value) ->
            when (value) {
                null -> ""
                is String -> value
                else -> value.toString()
            }
        }
    }
}
