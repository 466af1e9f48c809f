/*
 * Base class for JS API plugins bound to a LiteWebView. attach stores the view and then calls
 * onCreate. Until attach runs, reading webView throws UninitializedPropertyAccessException. The
 * lifecycle hooks do nothing by default, and the remaining methods forward events, channel
 * messages, permission requests and activity launches to the attached view.
 */
package com.obtaren.qwnote.webview.jsapi

import android.content.Intent
import com.obtaren.qwnote.webview.ActivityResultCallback
import com.obtaren.qwnote.webview.LiteWebView
import com.obtaren.qwnote.webview.PermissionResultCallback
import org.json.JSONObject

abstract class LiteJsApiPlugin {

    lateinit var webView: LiteWebView

    /**
     * The view is assigned before onCreate, so an onCreate override can already use webView and
     * the forwarding methods.
     */
    internal fun attach(webView: LiteWebView) {
        this.webView = webView
        onCreate()
    }

    open fun onCreate() {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}

    fun dispatchEvent(eventType: String, data: JSONObject? = null) {
        webView.dispatchEvent(eventType, data)
    }

    /**
     * 使用 `dtBizBridgeEvent` 包装 `namespace: bizEvent` 的业务事件。
     */
    fun dispatchDocumentEvent(eventName: String, payload: JSONObject) {
        // For example, eventName "x" sends event type "dtBizBridgeEvent" with
        // {"namespace":"bizEvent","eventName":"x","data":payload}.
        dispatchEvent(
            DT_BIZ_BRIDGE_EVENT,
            JSONObject()
                .put("namespace", BIZ_EVENT_NAMESPACE)
                .put("eventName", eventName)
                .put("data", payload),
        )
    }

    /**
     * Goes through publishChannel on the view, not dispatchEvent, and carries a channel name along
     * with the event name.
     */
    fun emit(channelName: String, eventName: String, data: JSONObject) {
        webView.publishChannel(channelName, eventName, data)
    }

    fun requestPermissions(
        permissions: Array<String>,
        rational: CharSequence? = null,
        callback: PermissionResultCallback,
    ) {
        webView.requestPermissions(permissions, rational, callback)
    }

    fun startActivityForResult(intent: Intent, callback: ActivityResultCallback) {
        webView.startActivityForResult(intent, callback)
    }

    private companion object {

        const val BIZ_EVENT_NAMESPACE = "bizEvent"

        const val DT_BIZ_BRIDGE_EVENT = "dtBizBridgeEvent"
    }
}
