/*
 * Connects one task's detail web page to native code over the "flash_minutes" channel namespace of
 * a LiteWebView. attach registers the instance in a process-wide set, subscribes four incoming
 * page events and replays the last client event; detach reverses this. Incoming events are checked
 * against this instance's taskUuid and then passed only to listener entries registered for the
 * same task. The static notify methods go the other way: they walk every attached instance, keep
 * those whose taskUuid matches, and publish to its web view. Listener sets, attached instances and
 * the last client event are shared by all instances.
 */
package com.obtaren.qwnote.saas.detail.jsbridge

import com.obtaren.qwnote.saas.detail.idl.MinutesNotifyClientEvent
import com.obtaren.qwnote.webview.LiteWebView
import com.obtaren.qwnote.webview.channel.ChannelEventListener
import com.obtaren.qwnote.webview.channel.LiteChannelBus
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject
import com.obtaren.qwnote.saas.detail.jsbridge.FlashDetailChannelKt.*

class FlashDetailChannel(
    private val taskUuid: String,
) {

    // Null while detached; the publish helpers use a safe call, so outgoing events to a detached
    // instance do nothing, and publishSearchEvent skips it.
    private var webView: LiteWebView? = null

    // Calling detach first means re-attaching to a different view unsubscribes the four events
    // from the old view before subscribing on the new one. The replay runs last so the view is
    // already set when publishClientEvent reads it.
    fun attach(webView: LiteWebView) {
        detach()
        this.webView = webView
        attachedChannels += this
        subscribeSearchEvents(webView)
        subscribeEditEvents(webView)
        // A stored event with a null or blank uuid is treated as meant for every task; otherwise
        // it is replayed only when its uuid equals this channel's taskUuid.
        latestClientEvent?.takeIf { event ->
            event.uuid.isNullOrBlank() || event.uuid == taskUuid
        }?.let { latest ->
            publishClientEvent(latest)
        }
    }

    // Removing from attachedChannels first stops companion notifications from reaching this
    // instance. A second call finds nothing to remove and a null view, so it unsubscribes nothing.
    fun detach() {
        attachedChannels -= this
        webView?.let { view ->
            SUBSCRIBED_EVENTS.forEach { eventName ->
                view.unsubscribeChannel(CHANNEL_NAMESPACE, eventName)
            }
        }
        webView = null
    }

    private fun subscribeSearchEvents(webView: LiteWebView) {
        webView.subscribeChannel(
            CHANNEL_NAMESPACE,
            EVENT_SET_SEARCH_RESULT,
            object : ChannelEventListener {
                override fun onEvent(data: JSONObject) {
                    // The view may carry pages for other tasks on the same namespace, so payloads
                    // whose taskUuid differs are dropped here before any listener runs.
                    if (data.optString(PARAMS_TASK_UUID) != taskUuid) return
                    // Missing or unparseable numbers become 0 through optInt; for example
                    // {"taskUuid":T,"tabId":"summary","keyword":"a","searchResultsNum":3,"index":1}
                    // gives onSearchResult("summary", "a", 3, 1).
                    dispatchToSearchListeners { listener ->
                        listener.onSearchResult(
                            tabId = data.optString(PARAMS_TAB_ID),
                            keyword = data.optString(PARAMS_KEYWORD),
                            searchResultsNum = data.optInt(PARAMS_SEARCH_RESULTS_NUM),
                            index = data.optInt(PARAMS_INDEX),
                        )
                    }
                }
            },
        )
        webView.subscribeChannel(
            CHANNEL_NAMESPACE,
            EVENT_SET_SCROLL_TOP,
            object : ChannelEventListener {
                override fun onEvent(data: JSONObject) {
                    if (data.optString(PARAMS_TASK_UUID) != taskUuid) return
                    dispatchToSearchListeners { listener ->
                        listener.onScrollTop(
                            tabId = data.optString(PARAMS_TAB_ID),
                            top = data.optInt(PARAMS_TOP),
                        )
                    }
                }
            },
        )
        webView.subscribeChannel(
            CHANNEL_NAMESPACE,
            EVENT_REPLACE_STATUS,
            object : ChannelEventListener {
                override fun onEvent(data: JSONObject) {
                    if (data.optString(PARAMS_TASK_UUID) != taskUuid) return
                    // optBoolean yields false for a missing key, so a payload without "success"
                    // reports a failed replace.
                    dispatchToSearchListeners { listener ->
                        listener.onReplaceResult(
                            tabId = data.optString(PARAMS_TAB_ID),
                            replaceAll = data.optBoolean(PARAMS_REPLACE_ALL),
                            success = data.optBoolean(PARAMS_SUCCESS),
                        )
                    }
                }
            },
        )
    }

    private fun subscribeEditEvents(webView: LiteWebView) {
        webView.subscribeChannel(
            CHANNEL_NAMESPACE,
            EVENT_SET_EDIT_STATE,
            object : ChannelEventListener {
                override fun onEvent(data: JSONObject) {
                    if (data.optString(PARAMS_TASK_UUID) != taskUuid) return
                    dispatchToEditListeners { listener ->
                        listener.onSetEditState(
                            editState = data.optBoolean(PARAMS_EDIT_STATE),
                            tabId = data.optString(PARAMS_TAB_ID),
                        )
                    }
                }
            },
        )
    }

    // A second filter by task: an entry registered for task A is skipped even when A's listener
    // object is also registered for B. Iterating a CopyOnWriteArraySet walks a snapshot, so a
    // listener that removes itself during dispatch does not disturb the loop.
    private fun dispatchToSearchListeners(dispatch: (SearchListener) -> Unit) {
        searchListeners.forEach { entry ->
            if (entry.taskUuid != taskUuid) return@forEach
            dispatch(entry.listener)
        }
    }

    private fun dispatchToEditListeners(dispatch: (EditListener) -> Unit) {
        editListeners.forEach { entry ->
            if (entry.taskUuid != taskUuid) return@forEach
            dispatch(entry.listener)
        }
    }

    // The payload format comes from buildFlashDetailClientEventData; nothing is sent if the view
    // is null.
    private fun publishClientEvent(event: MinutesNotifyClientEvent) {
        webView?.publishChannel(
            channel = CHANNEL_NAMESPACE,
            type = EVENT_CLIENT_EVENT,
            data = buildFlashDetailClientEventData(event),
            persistent = true,
        )
    }

    // Called only from notifyGenerateSummaryStatusChange after the task check, so the taskUuid
    // argument equals this instance's.
    @Throws(JSONException::class)
    private fun publishGenerateSummaryStatusChange(taskUuid: String, generating: Boolean) {
        webView?.publishChannel(
            channel = CHANNEL_NAMESPACE,
            type = EVENT_GENERATE_SUMMARY_STATUS_CHANGE,
            data = JSONObject().apply {
                put(PARAMS_TASK_UUID, taskUuid)
                put(PARAMS_GENERATING, generating)
            },
            persistent = true,
        )
    }

    private fun publishTranslateChange(change: TranslateChange) {
        webView?.publishChannel(
            channel = CHANNEL_NAMESPACE,
            type = EVENT_TRANSLATE_CHANGE,
            data = JSONObject().apply {
                put(PARAMS_TARGET_LANG, change.targetLang)
                put(PARAMS_IS_BILINGUAL, change.isBilingual)
                put(PARAMS_TASK_UUID, change.taskUuid)
            },
            persistent = true,
        )
    }

    // Every method has an empty default body, so an implementer overrides only the callbacks it
    // needs; EditListener has no default and must be implemented.
    interface SearchListener {
        fun onSearchResult(tabId: String, keyword: String, searchResultsNum: Int, index: Int) {}
        fun onScrollTop(tabId: String, top: Int) {}
        fun onReplaceResult(tabId: String, replaceAll: Boolean, success: Boolean) {}
    }

    interface EditListener {
        fun onSetEditState(editState: Boolean, tabId: String)
    }

    // As a data class, two entries with the same taskUuid and an equal listener are one element of
    // the set, so adding the same pair twice registers it once.
    data class SearchListenerEntry(
        val taskUuid: String,
        val listener: SearchListener,
    )

    data class EditListenerEntry(
        val taskUuid: String,
        val listener: EditListener,
    )

    data class TranslateChange(
        val targetLang: String,
        val isBilingual: Boolean,
        val taskUuid: String,
    )

    companion object {
        const val CHANNEL_NAMESPACE = "flash_minutes"

        private const val EVENT_SET_SEARCH_RESULT = "setSearchResult"
        private const val EVENT_SET_SCROLL_TOP = "setScrollTop"
        private const val EVENT_REPLACE_STATUS = "notifyReplaceStatus"
        private const val EVENT_SET_EDIT_STATE = "setEditState"
        private const val EVENT_CLIENT_EVENT = "notifyClientEvent"
        const val EVENT_CURRENT_TIME_CHANGE = "currentTimeChange"

        private const val EVENT_GENERATE_SUMMARY_STATUS_CHANGE = "generateSummaryStatusChange"
        private const val EVENT_EDIT_STATE_CHANGE = "editStateChange"
        private const val EVENT_SEARCH_STATE_CHANGE = "searchStateChange"
        private const val EVENT_SEARCH_RESULT_INDEX_CHANGE = "searchResultIndexChange"
        private const val EVENT_REPLACE_WORD = "replaceWord"
        private const val EVENT_TRANSLATE_CHANGE = "translateChange"
        private const val EVENT_VOICE_PRINT_STATUS = "notifyVoicePrintStatus"

        private const val PARAMS_TAB_ID = "tabId"
        private const val PARAMS_KEYWORD = "keyword"
        private const val PARAMS_INDEX = "index"
        private const val PARAMS_WORD = "word"
        private const val PARAMS_REPLACE_ALL = "replaceAll"
        private const val PARAMS_PANEL_HEIGHT = "panelHeight"
        private const val PARAMS_TARGET_LANG = "targetLang"
        private const val PARAMS_IS_BILINGUAL = "isBilingual"
        private const val PARAMS_SEARCH_RESULTS_NUM = "searchResultsNum"
        private const val PARAMS_TOP = "top"
        private const val PARAMS_SUCCESS = "success"
        private const val PARAMS_EDIT_STATE = "editState"
        private const val PARAMS_TASK_UUID = "taskUuid"
        private const val PARAMS_CURRENT_TIME = "currentTime"
        private const val PARAMS_IS_JUMP_TRANSCRIBE_TEXT = "isJumpTranscribeText"
        private const val PARAMS_PREFER_START_TIME_EQUAL_SEEK_TIME = "preferStartTimeEqualSeekTime"
        private const val PARAMS_ENABLE = "enable"
        private const val PARAMS_HAS_RECORD = "hasRecord"
        private const val PARAMS_GENERATING = "generating"
        private const val PARAMS_UUID = "uuid"

        const val TAB_ID_SUMMARY = "summary"

        /**
         * Must list exactly the events subscribed in subscribeSearchEvents and
         * subscribeEditEvents, since detach unsubscribes only these names; an event added there
         * but not here stays subscribed after detach.
         */
        private val SUBSCRIBED_EVENTS = listOf(
            EVENT_SET_SEARCH_RESULT,
            EVENT_SET_SCROLL_TOP,
            EVENT_REPLACE_STATUS,
            EVENT_SET_EDIT_STATE,
        )

        /**
         * Companion-level, so shared by every instance and every task in the process; the
         * copy-on-write sets let notify methods iterate while attach, detach or listener changes
         * run concurrently.
         */
        private val attachedChannels = CopyOnWriteArraySet<FlashDetailChannel>()
        private val searchListeners = CopyOnWriteArraySet<SearchListenerEntry>()
        private val editListeners = CopyOnWriteArraySet<EditListenerEntry>()

        /**
         * Last client event received; replayed to a channel when it attaches,
         * unless it targets another task.
         */
        @Volatile
        private var latestClientEvent: MinutesNotifyClientEvent? = null

        /**
         * Builds one payload with taskUuid set before fillParams runs, then sends it to each
         * attached instance of that task that has a view. Unlike the edit, summary and translate
         * notifications, it passes no persistent flag.
         */
        private fun publishSearchEvent(
            taskUuid: String,
            eventName: String,
            fillParams: JSONObject.() -> Unit,
        ) {
            val payload = JSONObject().apply {
                put(PARAMS_TASK_UUID, taskUuid)
                fillParams()
            }
            attachedChannels.forEach { channel ->
                val view = channel.webView ?: return@forEach
                if (channel.taskUuid != taskUuid) return@forEach
                view.publishChannel(
                    channel = CHANNEL_NAMESPACE,
                    type = eventName,
                    data = payload,
                )
            }
        }

        fun addSearchListener(taskUuid: String, listener: SearchListener) {
            searchListeners += SearchListenerEntry(taskUuid = taskUuid, listener = listener)
        }

        /**
         * Removes every entry holding this exact instance, whatever task it was registered for;
         * matching is by identity, not equals.
         */
        fun removeSearchListener(listener: SearchListener) {
            searchListeners.toList().forEach { entry ->
                if (entry.listener === listener) searchListeners -= entry
            }
        }

        fun addEditListener(taskUuid: String, listener: EditListener) {
            editListeners += EditListenerEntry(taskUuid = taskUuid, listener = listener)
        }

        fun removeEditListener(listener: EditListener) {
            editListeners.toList().forEach { entry ->
                if (entry.listener === listener) editListeners -= entry
            }
        }

        /**
         * view is sent as tabId and heightDp as panelHeight; for example ("summary", "a", T, 120)
         * publishes {"taskUuid":T,"tabId":"summary","keyword":"a","panelHeight":120} to task T's
         * views.
         */
        fun notifySearchStateChange(view: String, keyword: String, taskUuid: String, heightDp: Int) {
            publishSearchEvent(
                taskUuid = taskUuid,
                eventName = EVENT_SEARCH_STATE_CHANGE,
            ) {
                put(PARAMS_TAB_ID, view)
                put(PARAMS_KEYWORD, keyword)
                put(PARAMS_PANEL_HEIGHT, heightDp)
            }
        }

        fun notifySearchResultIndexChange(
            view: String,
            keyword: String,
            resultIndex: Int,
            taskUuid: String,
        ) {
            publishSearchEvent(
                taskUuid = taskUuid,
                eventName = EVENT_SEARCH_RESULT_INDEX_CHANGE,
            ) {
                put(PARAMS_TAB_ID, view)
                put(PARAMS_KEYWORD, keyword)
                put(PARAMS_INDEX, resultIndex)
            }
        }

        /**
         * pageIndex goes under the same "index" key that notifySearchResultIndexChange uses for
         * the result index.
         */
        fun notifyReplaceWord(view: String, pageIndex: Int, replaceWord: String, isAll: Boolean, taskUuid: String) {
            publishSearchEvent(
                taskUuid = taskUuid,
                eventName = EVENT_REPLACE_WORD,
            ) {
                put(PARAMS_TAB_ID, view)
                put(PARAMS_INDEX, pageIndex)
                put(PARAMS_WORD, replaceWord)
                put(PARAMS_REPLACE_ALL, isAll)
            }
        }

        /**
         * Builds its payload directly instead of using publishSearchEvent so it can publish with
         * persistent = true.
         */
        fun notifyEditStateChange(editState: Boolean, tabId: String, taskUuid: String) {
            val payload = JSONObject().apply {
                put(PARAMS_TASK_UUID, taskUuid)
                put(PARAMS_TAB_ID, tabId)
                put(PARAMS_EDIT_STATE, editState)
            }
            attachedChannels.forEach { channel ->
                if (channel.taskUuid != taskUuid) return@forEach
                channel.webView?.publishChannel(
                    channel = CHANNEL_NAMESPACE,
                    type = EVENT_EDIT_STATE_CHANGE,
                    data = payload,
                    persistent = true,
                )
            }
        }

        @Throws(JSONException::class)
        fun notifyGenerateSummaryStatusChange(taskUuid: String, generating: Boolean) {
            attachedChannels.forEach { channel ->
                if (channel.taskUuid != taskUuid) return@forEach
                channel.publishGenerateSummaryStatusChange(taskUuid, generating)
            }
        }

        fun notifyTranslateChange(targetLang: String, isBilingual: Boolean, taskUuid: String) {
            val change = TranslateChange(
                targetLang = targetLang,
                isBilingual = isBilingual,
                taskUuid = taskUuid,
            )
            attachedChannels.forEach { channel ->
                if (channel.taskUuid != taskUuid) return@forEach
                channel.publishTranslateChange(change)
            }
        }

        /**
         * Not tied to any task or attached instance: it goes through LiteChannelBus.publishNative
         * with shouldUpdateCache = true instead of a specific web view.
         */
        fun notifyVoicePrintStatus(enable: Int, hasRecord: Int) {
            LiteChannelBus.publishNative(
                namespace = CHANNEL_NAMESPACE,
                eventName = EVENT_VOICE_PRINT_STATUS,
                data = JSONObject().apply {
                    put(PARAMS_ENABLE, enable)
                    put(PARAMS_HAS_RECORD, hasRecord)
                },
                shouldUpdateCache = true,
            )
        }

        /**
         * A blank uuid is normalised to null, meaning every attached channel receives the event; a
         * uuid "t1" reaches only channels whose taskUuid is "t1".
         */
        fun notifyClientEvent(event: MinutesNotifyClientEvent) {
            val targetTaskUuid = event.uuid?.takeIf { it.isNotBlank() }
            // Stored whatever its target, replacing any earlier event; attach later replays it
            // only to a matching or untargeted channel.
            latestClientEvent = event
            attachedChannels.forEach { channel ->
                if (targetTaskUuid != null && targetTaskUuid != channel.taskUuid) return@forEach
                channel.publishClientEvent(event)
            }
        }

        /**
         * Reads the task from the "uuid" key, not "taskUuid". Returns null when the given taskUuid
         * is blank or differs from the payload's.
         */
        internal fun parseCurrentTimeChange(
            data: JSONObject,
            taskUuid: String,
        ): CurrentTimeChangeData? {
            if (taskUuid.isBlank()) return null
            if (data.optString(PARAMS_UUID) != taskUuid) return null

            // Only a JSON number is accepted: 1500.9 becomes 1500 through toLong, while a string
            // value or a negative number leaves currentTime null without rejecting the whole
            // payload.
            val currentTime = (data.opt(PARAMS_CURRENT_TIME) as? Number)
                ?.toLong()
                ?.takeIf { it >= 0 }

            // Both flags default to false through optBoolean when absent.
            return CurrentTimeChangeData(
                currentTime,
                data.optBoolean(PARAMS_IS_JUMP_TRANSCRIBE_TEXT),
                data.optBoolean(PARAMS_PREFER_START_TIME_EQUAL_SEEK_TIME),
            )
        }
    }
}
