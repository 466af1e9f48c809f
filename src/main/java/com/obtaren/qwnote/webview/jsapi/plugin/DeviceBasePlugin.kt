/*
 * Answers a page's getPhoneInfo call with one JSON object built from Build constants, the display
 * metrics of the web view's context and a network label. The label comes from the active network's
 * capabilities, checked in a fixed order. It is "none" when there is no connectivity service or no
 * capabilities for the active network.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONObject

/**
 * device.base: what the page may learn of the device (getPhoneInfo: brand, model, OS version,
 * screen size in px, network type).
 */
class DeviceBasePlugin : LiteJsApiPlugin() {

    @JsApi
    fun getPhoneInfo(json: JSONObject, responder: JsApiResponder) {
        // Width and height are raw pixel counts, not density-independent units.
        val metrics = webView.context.resources.displayMetrics
        responder.success(
            JSONObject()
                .put("brand", Build.BRAND)
                .put("model", Build.MODEL)
                .put("version", Build.VERSION.RELEASE)
                .put("screenWidth", metrics.widthPixels)
                .put("screenHeight", metrics.heightPixels)
                .put("netInfo", networkType()),
        )
    }

    private fun networkType(): String {
        val manager = webView.context.getSystemService(ConnectivityManager::class.java) ?: return NET_NONE
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NET_NONE
        // The order decides mixed cases: a network reporting both Wi-Fi and cellular transports is
        // labelled "wifi". Any transport outside these three yields "unknown".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "unknown"
        }
    }

    private companion object {
        const val NET_NONE = "none"
    }
}
