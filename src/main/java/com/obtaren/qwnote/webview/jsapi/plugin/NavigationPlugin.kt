package com.obtaren.qwnote.webview.jsapi.plugin

import android.content.Context
import android.content.ContextWrapper
import com.obtaren.qwnote.webview.LiteWebViewNavigator
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONObject
import com.obtaren.qwnote.webview.jsapi.plugin.NavigationPluginKt.*

// biz module: close & replace depend on LiteWebView API.
// close: prefer the webView-attached onCloseRequested callback; fall back to
// finish() the host Activity when not attached. replace: opens the url via
// LiteWebViewNavigator.open, then closes the current page.
class NavigationPlugin : LiteJsApiPlugin() {

    /**
     * Unwraps ContextWrapper layers. The result is null for a context with no Activity underneath,
     * such as the application context.
     */
    private fun findActivity(context: Context?): android.app.Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is android.app.Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    // Resolve "how to close this page": prefer the callback configured via
    // webView.onCloseRequested; fall back to finish()ing the host Activity.
    // Return the action itself rather than executing immediately; if there's
    // no host page to handle it, it's null for the caller to report an error.
    //
    // suppressActivityTransition only affects the Activity fallback: it calls
    // overridePendingTransition(0, 0) before finish() so no window transition
    // animation is played.
    private fun resolveCloseAction(suppressActivityTransition: Boolean = false): (() -> Unit)? {
        // The callback wins even when a host Activity exists.
        webView.onCloseRequested?.let { return it }
        val activity = findActivity(webView.context) ?: return null
        return {
            // Must come before finish() to suppress the exit animation.
            if (suppressActivityTransition) activity.overridePendingTransition(0, 0)
            activity.finish()
        }
    }

    @JsApi
    fun close(params: JSONObject, responder: JsApiResponder) {
        val fallbackClose = resolveCloseAction()
        if (fallbackClose == null) {
            responder.fail(ERR_NO_ACTIVITY, "no host page to close"); return
        }
        // Run the close on the UI thread via post.
        webView.post { fallbackClose.invoke() }
        // Success is reported before the posted close actually runs.
        responder.success(JSONObject())
    }

    @JsApi
    fun goBack(params: JSONObject, responder: JsApiResponder) {
        val fallbackClose = resolveCloseAction()
        val exec = resolveNavigationBackAction(webView.canGoBack(), webView::goBack, fallbackClose)
        if (exec == null) {
            responder.fail(ERR_NO_ACTIVITY, "no host page to close"); return
        }
        webView.post { exec.invoke() }
        responder.success(JSONObject())
    }

    @JsApi
    fun replace(params: JSONObject, responder: JsApiResponder) {
        val url = params.optString(PARAM_URL)
        if (url.isBlank()) {
            responder.fail(ERR_PARAM, "invalid params: url required"); return
        }
        // An Activity is required even when onCloseRequested is set, because the new page is
        // opened from it.
        val activity = findActivity(webView.context)
        if (activity == null) {
            responder.fail(ERR_NO_ACTIVITY, "no host activity to replace"); return
        }
        // Resolve the current page's close action before posting; the Activity
        // fallback must not play the window transition animation.
        val fallbackClose = resolveCloseAction(suppressActivityTransition = true)
        // Open the new page, then close the current one.
        webView.post {
            // Opening first keeps the current page alive until the new one is launched.
            LiteWebViewNavigator.open(activity, url)
            fallbackClose?.invoke()
        }
        responder.success(JSONObject())
    }

    @JsApi
    fun setSystemBack(params: JSONObject, responder: JsApiResponder) {
        // Only a JSON boolean is accepted. "true" or 1 is rejected as a missing parameter.
        val value = params.opt(PARAM_CONTROL) as? Boolean
        if (value == null) {
            responder.fail(ERR_PARAM, "invalid params: control required")
            return
        }
        if (value) {
            // No success is sent here. It is sent only when the back callback fires, and
            // responder::release is handed over with it.
            webView.controlSystemBack(
                { responder.success(JSONObject(), true) },
                responder::release
            )
        } else {
            webView.clearSystemBackControl()
            responder.success(JSONObject())
        }
    }

    private companion object {
        const val PARAM_URL = "url"
        const val PARAM_CONTROL = "control"

        // JsApiResponder.fail errorCode constants
        const val ERR_NO_ACTIVITY = 1
        const val ERR_PARAM = 2
    }
}
