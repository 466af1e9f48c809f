/*
 * Stores page strings in one private SharedPreferences file of the application context. Each key
 * is namespaced as "<host>/<name>" from the web view's current URL, so pages on different hosts do
 * not see each other's items. Every call validates name first and answers INVALID_PARAMS when it
 * is missing or empty.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

import android.content.Context
import android.net.Uri
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONObject

/**
 * util.localStorage: string items kept per page host in the app's preferences, so they outlive
 * the web view (setItem / getItem / removeItem; params name, value).
 */
class LocalStoragePlugin : LiteJsApiPlugin() {

    @JsApi
    fun setItem(json: JSONObject, responder: JsApiResponder) {
        val key = keyOf(json) ?: return responder.fail(ERROR_INVALID_PARAMS, "name is required")
        // apply() writes asynchronously, so success is answered before the value reaches disk. A
        // missing value is stored as an empty string, since optString defaults to "".
        preferences().edit().putString(key, json.optString(KEY_VALUE)).apply()
        responder.success(JSONObject())
    }

    @JsApi
    fun getItem(json: JSONObject, responder: JsApiResponder) {
        val key = keyOf(json) ?: return responder.fail(ERROR_INVALID_PARAMS, "name is required")
        // An absent key answers JSON null, which the page can tell apart from a stored empty
        // string.
        responder.success(JSONObject().put(KEY_VALUE, preferences().getString(key, null) ?: JSONObject.NULL))
    }

    @JsApi
    fun removeItem(json: JSONObject, responder: JsApiResponder) {
        val key = keyOf(json) ?: return responder.fail(ERROR_INVALID_PARAMS, "name is required")
        preferences().edit().remove(key).apply()
        responder.success(JSONObject())
    }

    private fun keyOf(json: JSONObject): String? {
        val name = json.optString(KEY_NAME).takeIf { it.isNotEmpty() } ?: return null
        // With no URL, or a URL without a host, the prefix is empty: name "a" becomes "/a", and
        // all such pages share it.
        val host = webView.url?.let { Uri.parse(it).host }.orEmpty()
        return "$host/$name"
    }

    private fun preferences() = webView.context.applicationContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val PREFERENCES_NAME = "qwennote_h5_local_storage"
        const val KEY_NAME = "name"
        const val KEY_VALUE = "value"
        const val ERROR_INVALID_PARAMS = "INVALID_PARAMS"
    }
}
