/*
 * Lets JS callers check and request runtime permissions. Both entry points parse the "permissions"
 * array through readPermissions and fail with ERR_JSON_PARAM when it is missing or empty. Checks
 * use the injected permissionChecker if one is given, otherwise the context's checkSelfPermission.
 * Requests likewise use the injected permissionRequester, otherwise QNPermissionHelper through a
 * FragmentActivity found from the context. Request outcomes arrive on a PermissionResultCallback,
 * and handlePermissionResult turns only the overall granted flag into success or
 * ERR_DEVICE_NO_PERMISSION.
 */
package com.obtaren.qwnote.webview.jsapi.plugin

import android.content.pm.PackageManager
import com.obtaren.qwnote.ui.permission.QNPermissionHelper
import com.obtaren.qwnote.webview.PermissionResultCallback
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONObject
import com.obtaren.qwnote.webview.jsapi.plugin.PermissionPluginKt.*

/**
 * 提供 WebView JS Bridge 使用的权限插件。
 *
 * 只有当权限请求结果为已授予时，`requestPermissions` 才会返回成功；
 * 否则返回错误。
 */
class PermissionPlugin internal constructor(
    private val permissionChecker: ((String) -> Boolean)? = null,
    private val permissionRequester: ((Array<String>, PermissionResultCallback) -> Unit)? = null
) : LiteJsApiPlugin() {

    @JsApi
    fun hasSelfPermissions(json: JSONObject, responder: JsApiResponder) {
        val permissions = readPermissions(json)
        if (permissions == null) {
            responder.fail(ERR_JSON_PARAM, "invalid permissions")
            return
        }

        val checker = permissionChecker ?: { permission: String ->
            webView.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        val granted = if (permissions.isEmpty()) {
            true
        } else {
            // The result is true only if every listed permission passes the check, and all stops
            // at the first denied one.
            permissions.all { checker(it) }
        }

        responder.successValue(granted)
    }

    @JsApi
    fun requestPermissions(json: JSONObject, responder: JsApiResponder) {
        val requestPermissions = readPermissions(json)
        if (requestPermissions == null) {
            responder.fail(ERR_JSON_PARAM, "invalid permissions")
            return
        }

        val permissionsArray = requestPermissions.toTypedArray()
        // The per-permission map in the callback is discarded, so the JS caller learns only
        // whether the whole set was granted.
        val listener = PermissionResultCallback { granted, _ ->
            handlePermissionResult(responder, granted)
        }

        val requester = permissionRequester
        if (requester == null) {
            requestPermissionsWithHelper(permissionsArray, listener)
        } else {
            requester(permissionsArray, listener)
        }
    }

    private fun readPermissions(json: JSONObject): List<String>? {
        // An array that is absent, not an array, or empty yields null. Entries are read with
        // optString, so non-string values are converted rather than rejected.
        val jsonArray = json.optJSONArray("permissions") ?: return null
        if (jsonArray.length() == 0) return null
        return (0 until jsonArray.length()).map(jsonArray::optString)
    }

    private fun requestPermissionsWithHelper(
        permissions: Array<String>,
        listener: PermissionResultCallback
    ) {
        val ctx = webView.context
        // When no FragmentActivity is found, no request is made and scope stays null, which leads
        // to the denial branch below.
        val activity = findFragmentActivity(ctx)
        val scope = when {
            activity == null -> null
            else -> QNPermissionHelper.requestPermissions(
                activity = activity,
                permissions = permissions,
                callback = { granted, permissions ->
                    invokeCallback(listener, granted, permissions)
                }
            )
        }

        // 无法发起请求时，视为全部权限被拒绝
        if (scope != true) {
            // Any helper result other than true, including null and false, reports every
            // permission as denied through the same listener. The JS caller therefore receives
            // ERR_DEVICE_NO_PERMISSION.
            val denied = permissions.associateWith { false }
            listener.onResult(false, denied)
        }
    }

    private companion object {
        @Deprecated("")
        const val ERR_JSON_PARAM: Int = 16

        @Deprecated("")
        const val ERR_DEVICE_NO_PERMISSION: Int = 4

        private fun invokeCallback(
            callback: PermissionResultCallback,
            granted: Boolean,
            permissions: Map<String, Boolean>
        ) {
            callback.onResult(granted, permissions)
        }

        private fun handlePermissionResult(
            responder: JsApiResponder,
            granted: Boolean
        ) {
            // Success carries no payload; a denial reports code 4 with a fixed message.
            if (granted) {
                responder.success()
            } else {
                responder.fail(
                    ERR_DEVICE_NO_PERMISSION,
                    "permission onDenied"
                )
            }
        }
    }
}
