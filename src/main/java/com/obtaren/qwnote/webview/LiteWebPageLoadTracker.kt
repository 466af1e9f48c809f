/*
 * Logs one line per WebView page-load stage, giving the milliseconds elapsed since a start
 * timestamp that also serves as the line's traceId. An instance fixes that start and the host of
 * the initial URL, and each stage method passes through the private trace into the companion's
 * traceStage, which formats the line. traceActivityOnCreate writes the same format without an
 * instance. Given the same start value, its line shares a traceId with the tracker's lines. The
 * four navigation stages log only their first call, while the two WebView stages log every call.
 */
package com.obtaren.qwnote.webview

import android.net.Uri
import android.os.SystemClock
import com.obtaren.qwnote.webview.utils.QNWebViewTrace

/**
 * Logs the elapsed time of WebView page load stages. Navigation milestones are reported at most once.
 */
internal class LiteWebPageLoadTracker(
    private val startElapsedRealtimeMs: Long,
    url: String,
) {
    /**
     * Used as the host when a stage passes no URL or its URL has no host; it is empty if the
     * initial URL has none either.
     */
    private val initialHost = Uri.parse(url).host.orEmpty()
    /**
     * One flag per once-only stage. The flags are never reset, so an instance logs each of these
     * stages for a single load only.
     */
    private var loadUrlRequestedLogged = false
    private var navigationStartedLogged = false
    private var pageFinishedLogged = false
    private var firstFrameVisibleLogged = false

    /**
     * Unlike the navigation stages this has no guard, so repeated calls each produce a line.
     */
    fun onWebViewRequested() {
        trace(STAGE_WEB_VIEW_REQUESTED)
    }

    fun onWebViewReady() {
        trace(STAGE_WEB_VIEW_READY)
    }

    fun onLoadUrlRequested(url: String?) {
        if (loadUrlRequestedLogged) return
        loadUrlRequestedLogged = true
        trace(STAGE_LOAD_URL_REQUESTED, url = url)
    }

    fun onNavigationStarted(url: String?) {
        if (navigationStartedLogged) return
        navigationStartedLogged = true
        trace(STAGE_NAVIGATION_STARTED, url = url)
    }

    fun onPageFinished(url: String?) {
        if (pageFinishedLogged) return
        pageFinishedLogged = true
        trace(STAGE_PAGE_FINISHED, url = url)
    }

    fun onFirstFrameVisible(url: String?, source: String) {
        if (firstFrameVisibleLogged) return
        firstFrameVisibleLogged = true
        trace(STAGE_H5_FIRST_FRAME_VISIBLE, source = source, url = url)
    }

    private fun trace(
        stage: String,
        source: String = "",
        url: String? = null,
    ) {
        traceStage(
            startMs = startElapsedRealtimeMs,
            fallbackHost = initialHost,
            stage = stage,
            source = source,
            url = url,
        )
    }

    companion object {
        private const val TAG = "WebPageLoad"
        private const val STAGE_ACTIVITY_ON_CREATE = "activity_on_create"
        private const val STAGE_WEB_VIEW_REQUESTED = "webview_requested"
        private const val STAGE_WEB_VIEW_READY = "webview_ready"
        private const val STAGE_LOAD_URL_REQUESTED = "load_url_requested"
        private const val STAGE_NAVIGATION_STARTED = "navigation_started"
        private const val STAGE_PAGE_FINISHED = "page_finished"
        private const val STAGE_H5_FIRST_FRAME_VISIBLE = "h5_first_frame_visible"

        fun traceActivityOnCreate(
            startMs: Long,
            url: String,
        ) {
            traceStage(
                startMs = startMs,
                fallbackHost = Uri.parse(url).host.orEmpty(),
                stage = STAGE_ACTIVITY_ON_CREATE,
            )
        }

        // The host of the given url wins over the fallback host when it is non-empty.
        private fun traceStage(
            startMs: Long,
            fallbackHost: String,
            stage: String,
            source: String = "",
            url: String? = null,
        ) {
            // If startMs is later than the current elapsedRealtime, the stage logs 0 instead of a
            // negative number.
            val elapsedMs = (SystemClock.elapsedRealtime() - startMs).coerceAtLeast(0)
            val host = url?.let { Uri.parse(it) }?.host?.takeIf { it.isNotEmpty() } ?: fallbackHost
            // A blank source adds nothing, so the line ends at the host field.
            val sourceSuffix = source.takeIf { it.isNotBlank() }?.let { " source=$it" }.orEmpty()
            QNWebViewTrace.i(
                TAG,
                buildString {
                    append("[performance] ")
                    // Every line built from the same startMs carries the same traceId.
                    append("traceId=$startMs")
                    append(" stage=")
                    append(stage)
                    append(" elapsedMs=")
                    append(elapsedMs)
                    append(" host=")
                    append(host)
                    append(sourceSuffix)
                }
            )
        }
    }
}
