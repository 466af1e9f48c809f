/*
 * Connects one task's native detail screen to a web page over a channel bridge. attach stores the
 * LiteWebView and subscribes four page events in NAMESPACE, and subscribe's filter drops any event
 * whose taskUuid differs from this channel's, then passes the rest to Listener. The publish
 * methods push task data and playback position, duration and state back through the same stored
 * webView. Publishing does nothing until attach has run, and detach removes the subscriptions and
 * clears the webView.
 */
package com.obtaren.qwnote.saas.detail.jsbridge

import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.detail.audio.MinutesPlaybackState
import com.obtaren.qwnote.saas.detail.describeHardwareFileInfo
import com.obtaren.qwnote.webview.LiteWebView
import com.obtaren.qwnote.webview.channel.ChannelEventListener
import org.json.JSONObject
import com.obtaren.qwnote.saas.detail.jsbridge.MinutesSummaryChannelKt.*

internal class MinutesSummaryChannel(private val taskUuid: String, private val listener: Listener) {

    interface Listener {
        fun onLoadingChanged(loading: Boolean)
        fun onGeneratingChanged(generating: Boolean)
        fun onSeekTo(positionMs: Long)
        fun onPageReady()
    }

    private var webView: LiteWebView? = null

    // Calls detach first so a previously attached page loses its subscriptions before the field is
    // replaced. subscribe reads webView, so the assignment must come before any subscribe call.
    fun attach(target: LiteWebView) {
        detach()
        webView = target
        subscribe(EVENT_PAGE_READY) {
            listener.onPageReady()
        }
        subscribe(EVENT_LOADING_CHANGED) {
            // A missing or non-boolean loading key reads as false.
            listener.onLoadingChanged(it.optBoolean(KEY_LOADING))
        }
        subscribe(EVENT_GENERATING_CHANGED) {
            listener.onGeneratingChanged(it.optBoolean(KEY_GENERATING))
        }
        subscribe(EVENT_SEEK_TO) {
            val positionMs = it.optLong(KEY_POSITION_MS)
            // Negative positions are clamped, so -300 becomes 0, and a missing key already reads
            // as 0.
            listener.onSeekTo(if (positionMs < 0L) 0L else positionMs)
        }
    }

    // Does nothing when no page is attached. It unsubscribes only the names in SUBSCRIBED_EVENTS,
    // not the listener objects.
    fun detach() {
        val target = webView ?: return
        SUBSCRIBED_EVENTS.forEach { event ->
            target.unsubscribeChannel(NAMESPACE, event)
        }
        webView = null
    }

    fun publishMinutesDetailPortalTask(uuid: String, portalTaskModel: PortalTaskModel) {
        // Two guards apply: the caller's uuid and the model's uuid must both equal taskUuid. A
        // null model uuid becomes empty and fails the second check, so nothing is logged or sent.
        if (uuid != taskUuid) return
        val eventData = portalTaskModel.uuid.orEmpty()
        if (eventData != taskUuid) return
        val data = buildMinutesDetailPortalTaskData(uuid, portalTaskModel)
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG_DETAIL_PUBLISH,
            "[bug86562077] publishMinutesDetailPortalTask uuid=$uuid status=${portalTaskModel.status} " +
                    "responseKeys=${data.optJSONObject("response")?.keys()?.asSequence()?.toList()} " +
                    "hardware={${portalTaskModel.hardwareFileInfoModel.describeHardwareFileInfo()}}"
        )
        // Uses its own namespace and event name rather than NAMESPACE.
        webView?.publishChannel("flash_minutes", "minutesDetailV2Response", data)
    }

    // Unlike publishMinutesDetailPortalTask, this does not compare the task with taskUuid, so any
    // task passed in is published.
    fun publishMinutesStatusUpdated(task: PortalTaskModel) {
        val data = buildMinutesStatusUpdatedData(task)
        webView?.publishChannel("channel_dinger", "minutes_status_updated", data, true)
    }

    // Each playback payload carries taskUuid under the same key that inbound events are filtered
    // on.
    fun publishPlaybackPosition(positionMs: Long) {
        val data = JSONObject()
            .put(KEY_TASK_UUID, taskUuid)
            .put(KEY_POSITION_MS, positionMs)
        webView?.publishChannel(NAMESPACE, EVENT_PLAYBACK_POSITION_CHANGED, data)
    }

    fun publishPlaybackDuration(durationMs: Long) {
        val data = JSONObject()
            .put(KEY_TASK_UUID, taskUuid)
            .put(KEY_DURATION_MS, durationMs)
        webView?.publishChannel(NAMESPACE, EVENT_PLAYBACK_DURATION_CHANGED, data)
    }

    fun publishPlaybackState(state: MinutesPlaybackState) {
        val data = JSONObject()
            .put(KEY_TASK_UUID, taskUuid)
            .put(KEY_PLAYBACK_STATE, state.name)
        webView?.publishChannel(NAMESPACE, EVENT_PLAYBACK_STATE_CHANGED, data)
    }

    private fun subscribe(event: String, block: (JSONObject) -> Unit) {
        webView?.subscribeChannel(NAMESPACE, event, object : ChannelEventListener {
            override fun onEvent(data: JSONObject) {
                // optString returns an empty string for a missing key, so events without a
                // taskUuid are dropped here.
                if (data.optString(KEY_TASK_UUID) != taskUuid) return
                block(data)
            }
        })
    }

    private companion object {
        const val TRACE_MODULE = "QNSaaS"
        const val TRACE_TAG_DETAIL_PUBLISH = "MinutesSummaryChannel"

        const val NAMESPACE = "dingminutes.detail"

        const val EVENT_PAGE_READY = "pageReady"
        const val EVENT_LOADING_CHANGED = "loadingChanged"
        const val EVENT_GENERATING_CHANGED = "summaryGeneratingChanged"
        const val EVENT_SEEK_TO = "seekTo"
        const val EVENT_PLAYBACK_POSITION_CHANGED = "playbackPositionChanged"
        const val EVENT_PLAYBACK_DURATION_CHANGED = "playbackDurationChanged"
        const val EVENT_PLAYBACK_STATE_CHANGED = "playbackStateChanged"

        const val KEY_TASK_UUID = "taskUuid"
        const val KEY_LOADING = "loading"
        const val KEY_GENERATING = "generating"
        const val KEY_POSITION_MS = "positionMs"
        const val KEY_DURATION_MS = "durationMs"
        const val KEY_PLAYBACK_STATE = "state"

        /**
         * This must name every event that attach subscribes to. An event left out stays registered
         * on the page after detach.
         */
        val SUBSCRIBED_EVENTS: List<String> = listOf(
            EVENT_PAGE_READY,
            EVENT_LOADING_CHANGED,
            EVENT_GENERATING_CHANGED,
            EVENT_SEEK_TO
        )
    }
}
