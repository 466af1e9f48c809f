/*
 * Per-web-view end of a publish/subscribe channel. A page sends subscribe, publish and unsubscribe
 * requests as JSON params, native code attaches one listener per key with observe, and events
 * reach the page through dispatchEvent as dtChannelEvent. subscribe puts a forwarding listener on
 * the shared LiteChannelBus, so events dispatched there by any page or by native code are emitted
 * into this page. A per-key cache lets a later subscribe answer at once with the last cached data.
 * clear must run when the page goes away; otherwise the bus keeps listeners that still emit into
 * this web view.
 */
package com.obtaren.qwnote.webview.channel

import com.obtaren.qwnote.webview.LiteWebView
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class ChannelManager(
    private val webView: LiteWebView,
) {
    private val subscribed = ConcurrentHashMap.newKeySet<String>()
    /**
     * Keyed by namespace.eventName; each entry holds data and cacheTimestamp.
     */
    private val cache = ConcurrentHashMap<String, JSONObject>()
    /**
     * One native listener per key; a second observe for the same key replaces the first.
     */
    private val listeners = ConcurrentHashMap<String, ChannelEventListener>()
    /**
     * Keeps the exact bus listener instance per key, so unsubscribe and clear can remove that same
     * object from LiteChannelBus.
     */
    private val pageSubscriptions = ConcurrentHashMap<String, PageSubscription>()

    fun clear() {
        pageSubscriptions.values.forEach {
            LiteChannelBus.unobserveWebView(it.namespace, it.eventName, it.listener)
        }
        pageSubscriptions.clear()
        subscribed.clear()
        cache.clear()
        listeners.clear()
    }

    /**
     * Always reports isCached false; with shouldUpdateCache it also stores the data with the
     * current time for later subscribe replies. The bus forwarder calls it with the default, so
     * forwarded events are never cached here.
     */
    fun emit(namespace: String, eventName: String, data: JSONObject, shouldUpdateCache: Boolean = false) {
        if (shouldUpdateCache) {
            cache[key(namespace, eventName)] = JSONObject()
                .put("data", data)
                .put("cacheTimestamp", System.currentTimeMillis())
        }
        val event = JSONObject()
            .put("namespace", namespace)
            .put("eventName", eventName)
            .put("data", data)
            .put("isCached", false)
        webView.dispatchEvent(EVENT_CHANNEL, event)
    }

    fun observe(namespace: String, eventName: String, listener: ChannelEventListener) {
        listeners[key(namespace, eventName)] = listener
    }

    fun publish(params: JSONObject): JSONObject {
        // optString yields an empty string when a field is missing, so a request with neither
        // field uses the key ".".
        val namespace = params.optString("namespace")
        val eventName = params.optString("eventName")
        val data = params.optJSONObject("data") ?: JSONObject()
        if (params.optBoolean("shouldUpdateCache")) {
            // Entries written here carry a cacheTimestamp of 0, unlike those written by emit.
            cache[key(namespace, eventName)] = JSONObject().put("data", data).put("cacheTimestamp", 0)
        }
        listeners[key(namespace, eventName)]?.onEvent(data)
        // A page subscribed to the same key gets its own publish back through its bus forwarder
        // and emit.
        LiteChannelBus.dispatch(namespace, eventName, data)
        return JSONObject()
    }

    fun subscribe(params: JSONObject): JSONObject {
        val namespace = params.optString("namespace")
        val eventName = params.optString("eventName")
        val cacheKey = key(namespace, eventName)
        subscribed.add(cacheKey)
        // A repeated subscribe for the same key reuses the existing forwarder, so the page is not
        // sent each event twice.
        if (pageSubscriptions[cacheKey] == null) {
            // Forwards events published on the bus to this page.
            val listener = ChannelEventListener { data ->
                emit(namespace, eventName, data)
            }
            // observeWebView replays any native cache entry straight away, so emit can reach the
            // page before this method returns.
            LiteChannelBus.observeWebView(namespace, eventName, listener)
            pageSubscriptions.putIfAbsent(cacheKey, PageSubscription(namespace, eventName, listener))
        }
        // No cache entry gives an empty reply; otherwise the reply echoes the key with isCached
        // true and the stored data and timestamp.
        val cached = cache[cacheKey] ?: return JSONObject()
        return JSONObject()
            .put("namespace", namespace)
            .put("eventName", eventName)
            .put("data", cached.opt("data"))
            .put("isCached", true)
            .put("cacheTimestamp", cached.opt("cacheTimestamp"))
    }

    fun unobserve(namespace: String, eventName: String) {
        listeners.remove(key(namespace, eventName))
    }

    fun unsubscribe(params: JSONObject): JSONObject {
        val namespace = params.optString("namespace")
        val eventName = params.optString("eventName")
        val cacheKey = key(namespace, eventName)
        subscribed.remove(cacheKey)
        pageSubscriptions.remove(cacheKey)?.let {
            LiteChannelBus.unobserveWebView(it.namespace, it.eventName, it.listener)
        }
        return JSONObject()
    }

    /**
     * Dots are not escaped: namespace a.b with event c and namespace a with event b.c both map to
     * a.b.c.
     */
    private fun key(namespace: String, eventName: String): String = "$namespace.$eventName"

    data class PageSubscription(
        val namespace: String,
        val eventName: String,
        val listener: ChannelEventListener,
    )

    private companion object {
        const val EVENT_CHANNEL = "dtChannelEvent"
    }
}
