/*
 * Process-wide hub that routes channel events by their namespace.eventName key to two listener
 * sets. Native listeners are added with observe; per-page forwarders are added by ChannelManager
 * through observeWebView. dispatch runs on the caller's thread and calls native listeners first,
 * then page listeners. publishNative can keep the last data per key, which is replayed only to
 * page listeners as they register, never to native observers.
 */
package com.obtaren.qwnote.webview.channel

import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

internal object LiteChannelBus {
    /**
     * Copy-on-write sets let listeners be added or removed while dispatch iterates, and the same
     * instance added twice is kept once.
     */
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArraySet<ChannelEventListener>>()
    private val webViewListeners = ConcurrentHashMap<String, CopyOnWriteArraySet<ChannelEventListener>>()
    private val nativeEventCache = ConcurrentHashMap<String, JSONObject>()

    fun observe(namespace: String, eventName: String, listener: ChannelEventListener) {
        val key = key(namespace, eventName)
        listeners.getOrPut(key) { CopyOnWriteArraySet() }.add(listener)
    }

    @Throws(JSONException::class)
    fun publishNative(namespace: String, eventName: String, data: JSONObject, shouldUpdateCache: Boolean = false) {
        val key = key(namespace, eventName)
        if (shouldUpdateCache) {
            // Copied through a string round trip, so later changes to the caller's object do not
            // alter the cached value.
            nativeEventCache[key] = JSONObject(data.toString())
        }
        dispatch(namespace, eventName, data)
    }

    fun unobserve(namespace: String, eventName: String, listener: ChannelEventListener) {
        listeners[key(namespace, eventName)]?.remove(listener)
    }

    @Throws(JSONException::class)
    internal fun observeWebView(namespace: String, eventName: String, listener: ChannelEventListener) {
        val key = key(namespace, eventName)
        webViewListeners.getOrPut(key) { CopyOnWriteArraySet() }.add(listener)
        // Each replay gets a fresh copy, so a listener that changes it cannot corrupt the cache.
        nativeEventCache[key]?.let { data ->
            listener.onEvent(JSONObject(data.toString()))
        }
    }

    internal fun unobserveWebView(namespace: String, eventName: String, listener: ChannelEventListener) {
        webViewListeners[key(namespace, eventName)]?.remove(listener)
    }

    @Throws(JSONException::class)
    internal fun dispatch(namespace: String, eventName: String, data: JSONObject) {
        // Listeners receive the caller's object itself, not a copy.
        listeners[key(namespace, eventName)]?.forEach { listener ->
            listener.onEvent(data)
        }
        webViewListeners[key(namespace, eventName)]?.forEach { listener ->
            listener.onEvent(data)
        }
    }

    private fun key(namespace: String, eventName: String): String = "$namespace.$eventName"
}
