/*
 * Serves get by first requesting the fine and coarse location permissions through the plugin base.
 * Inside the permission callback it reads the newest cached fix across enabled providers and
 * answers either a JSON fix or one of two error codes. No fresh location update is requested, so a
 * device with no cached fix answers LOCATION_UNAVAILABLE.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import com.obtaren.qwnote.webview.PermissionResultCallback
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONObject

/**
 * device.geolocation: get asks for the location permission, then answers the most recent fix
 * the device's providers hold (latitude, longitude, accuracy in metres, time).
 */
class GeolocationPlugin : LiteJsApiPlugin() {

    @JsApi
    fun get(json: JSONObject, responder: JsApiResponder) {
        // The responder is answered only from inside this callback, once per invocation.
        requestPermissions(PERMISSIONS, null, PermissionResultCallback { _, results ->
            if (results.values.none { it }) {
                responder.fail(ERROR_PERMISSION_DENIED, "location permission denied")
                return@PermissionResultCallback
            }
            val location = lastKnownLocation()
            if (location == null) {
                responder.fail(ERROR_UNAVAILABLE, "location unavailable")
                return@PermissionResultCallback
            }
            responder.success(
                JSONObject()
                    .put("latitude", location.latitude)
                    .put("longitude", location.longitude)
                    .put("accuracy", location.accuracy.toDouble())
                    .put("time", location.time),
            )
        })
    }

    /**
     * Only reached after at least one location permission was granted in the callback above.
     */
    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        val manager = webView.context.getSystemService(LocationManager::class.java) ?: return null
        // Only enabled providers are listed. A provider whose lookup throws is skipped, and the
        // fix with the largest time wins: gps at 1000 ms and network at 5000 ms answers the
        // network fix.
        return manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }

    private companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        const val ERROR_PERMISSION_DENIED = "PERMISSION_DENIED"
        const val ERROR_UNAVAILABLE = "LOCATION_UNAVAILABLE"
    }
}
