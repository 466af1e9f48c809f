/*
 * Exposes alert, confirm and toast to JS callers. Each entry point reads its parameters from the
 * JSON argument, then posts the UI work to the WebView's queue, so the dialog or toast is built on
 * the thread that owns the view. The companion helpers build the UI and report back through the
 * responder. Alert echoes the original JSON when its button is pressed, confirm replies with the
 * index of the pressed button, and toast replies right after showing. Dialogs are non-cancelable,
 * so back presses and outside taps cannot close them without a reply.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

import android.app.AlertDialog
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONArray
import org.json.JSONObject

/**
 * 提供 WebView JS Bridge 使用的通知插件
 */
class NotificationPlugin : LiteJsApiPlugin() {

    @JsApi
    fun alert(json: JSONObject, responder: JsApiResponder) {
        val title = json.optString("title")
        val message = json.optString("message")
        // A missing or empty buttonName gives an empty string from optString, which is replaced by
        // the platform's localized OK label.
        val buttonName = json.optString("buttonName").ifEmpty { webView.context.getString(android.R.string.ok) }
        // Inside this lambda, this refers to the plugin, which the companion helpers need in order
        // to reach webView.
        webView.post { showAlertDialog(this, title, message, buttonName, responder, json) }
    }

    @JsApi
    fun confirm(json: JSONObject, responder: JsApiResponder) {
        val title = json.optString("title")
        val message = json.optString("message")
        // A missing or non-array buttonLabels becomes an empty array, which leads to the
        // single-button dialog with the default OK label.
        val buttonLabels = json.optJSONArray("buttonLabels") ?: JSONArray()
        val defaultButtonName = webView.context.getString(android.R.string.ok)
        webView.post { showConfirmDialog(this, title, message, buttonLabels, responder, defaultButtonName) }
    }

    @JsApi
    fun toast(json: JSONObject, responder: JsApiResponder) {
        val text = json.optString("text")
        // A missing or non-numeric duration counts as 2, so it gives 1. Any value of 2 or more
        // also gives 1, and anything lower, including negatives, gives 0. For example,
        // {"duration":1} yields 0.
        val duration = if (json.optInt("duration", 2) >= 2) {
            1
        } else {
            0
        }
        webView.post { showToast(this, text, duration, responder) }
    }

    private companion object {
        fun showAlertDialog(
            plugin: NotificationPlugin,
            title: String,
            message: String,
            buttonName: String,
            responder: JsApiResponder,
            json: JSONObject
        ) {
            // The positive button replies with the same JSON object the alert call received.
            AlertDialog.Builder(plugin.webView.context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonName) { _, _ ->
                    responder.success(json)
                }
                .show()
        }

        fun showConfirmDialog(
            plugin: NotificationPlugin,
            title: String,
            message: String,
            buttonLabels: JSONArray,
            responder: JsApiResponder,
            defaultButtonName: String
        ) {
            val builder = AlertDialog.Builder(plugin.webView.context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)

            // With two or more labels, only the first two are used. Label 0 goes on the negative
            // button and reports buttonIndex 0, and label 1 goes on the positive button and
            // reports buttonIndex 1. Further labels are ignored.
            if (buttonLabels.length() >= 2) {
                builder.setNegativeButton(buttonLabels.optString(0)) { _, _ ->
                    val json = JSONObject().put("buttonIndex", 0)
                    responder.success(json)
                }
                builder.setPositiveButton(buttonLabels.optString(1)) { _, _ ->
                    val json = JSONObject().put("buttonIndex", 1)
                    responder.success(json)
                }
            } else {
                // With zero or one label, a single positive button reports buttonIndex 0, and an
                // empty label falls back to the default OK name.
                val singleButtonName = buttonLabels.optString(0)
                    .ifEmpty { defaultButtonName }
                builder.setPositiveButton(singleButtonName) { _, _ ->
                    val json = JSONObject().put("buttonIndex", 0)
                    responder.success(json)
                }
            }

            builder.show()
        }

        fun showToast(plugin: NotificationPlugin, text: String, duration: Int, responder: JsApiResponder) {
            QNToast.show(plugin.webView.context, text, duration)
            // Success is reported as soon as the toast is shown, not when it disappears.
            responder.success()
        }
    }
}
