/*
 * Routes JS API calls named "<module>.<method>" to @JsApi-annotated methods on plugin classes.
 * install scans the built-in and registry-supplied classes by reflection and indexes each
 * annotated method, without creating any plugin. dispatch looks up that name, creates the plugin
 * on first use, and invokes the method with the params and responder. start and stop flip a shared
 * started flag and forward to the plugins created so far. destroy tears those plugins down and
 * empties both maps, so dispatch returns false until install runs again.
 */
package com.obtaren.qwnote.webview.jsapi

import com.obtaren.qwnote.webview.LiteWebView
import com.obtaren.qwnote.webview.jsapi.plugin.AlipayPlugin
import com.obtaren.qwnote.webview.jsapi.plugin.DeviceBasePlugin
import com.obtaren.qwnote.webview.jsapi.plugin.GeolocationPlugin
import com.obtaren.qwnote.webview.jsapi.plugin.LocalStoragePlugin
import com.obtaren.qwnote.webview.jsapi.plugin.LogPlugin
import com.obtaren.qwnote.webview.jsapi.plugin.NavigationPlugin
import com.obtaren.qwnote.webview.jsapi.plugin.NotificationPlugin
import com.obtaren.qwnote.webview.jsapi.plugin.PermissionPlugin
import com.obtaren.qwnote.webview.jsapi.plugin.UserPlugin
import com.obtaren.qwnote.webview.jsapi.plugin.UtilPlugin
import com.obtaren.qwnote.webview.utils.QNWebViewTrace
import java.lang.reflect.Method
import org.json.JSONObject

internal class PluginHost(private val webView: LiteWebView) {

    private companion object {
        private const val TAG = "LitePluginHost"

        val BUILTIN: List<PluginKey> = listOf(
            PluginKey("device.notification", NotificationPlugin::class.java),
            PluginKey("device.base", DeviceBasePlugin::class.java),
            PluginKey("device.geolocation", GeolocationPlugin::class.java),
            PluginKey("internal.permission", PermissionPlugin::class.java),
            PluginKey("internal.user", UserPlugin::class.java),
            PluginKey("internal.log", LogPlugin::class.java),
            PluginKey("util.localStorage", LocalStoragePlugin::class.java),
            PluginKey("biz.navigation", NavigationPlugin::class.java),
            PluginKey("biz.alipay", AlipayPlugin::class.java),
            PluginKey("biz.util", UtilPlugin::class.java),
        )
    }

    /**
     * A data class, so equal module and class pairs are one map key; the key built in install and
     * the one used by getOrCreate find the same instance.
     */
    data class PluginKey(val module: String, val clazz: Class<out LiteJsApiPlugin>)

    // jsApi name ("<module>.<method>") -> which plugin class and its method
    data class PluginMethod(val key: PluginKey, val method: Method)

    private val methods = HashMap<String, PluginMethod>()

    // Plugin instances are created lazily on the first method call for their
    // module: install only scans @JsApi annotations (via reflection),
    // without instantiating.
    private val instances = HashMap<PluginKey, LiteJsApiPlugin>()

    // Whether we are currently in the "started" state (between start() and
    // stop()). A plugin created lazily after start() is also put into started
    // so onStart/onStop stay matched.
    private var started = false

    private fun getOrCreate(key: PluginKey): LiteJsApiPlugin =
        instances.getOrPut(key) {
            QNWebViewTrace.i(TAG, "create module=${key.module} clazz=${key.clazz.name}")
            // The plugin class needs a no-argument constructor, otherwise the exception escapes
            // from dispatch. attach runs before onStart, so a plugin created while started already
            // has its webView.
            key.clazz.getDeclaredConstructor().newInstance().apply {
                attach(webView)
                if (started) onStart()
            }
        }

    fun install() {
        // registered set = built-in list + modules registered in LiteWebViewRegistry
        val modules = LiteWebViewRegistry.pluginModules().flatMap { (module, classes) ->
            classes.map { PluginKey(module, it) }
        }
        // Registry modules come after the built-ins, so a registry entry with the same module and
        // method name overwrites the built-in entry in methods.
        for ((module, clazz) in BUILTIN + modules) {
            QNWebViewTrace.i(TAG, "install module=$module clazz=${clazz.name}")
            val key = PluginKey(module, clazz)
            // declaredMethods skips inherited methods. Two annotated methods with the same name
            // map to one key, and only one of them is kept.
            for (method in clazz.declaredMethods) {
                if (method.isAnnotationPresent(JsApi::class.java)) {
                    // This lets non-public annotated methods be invoked from dispatch.
                    method.isAccessible = true
                    methods["$module.${method.name}"] = PluginMethod(key, method)
                }
            }
        }
    }

    fun start() {
        QNWebViewTrace.i(TAG, "start instances=${instances.keys}")
        started = true
        instances.values.forEach { it.onStart() }
    }

    fun stop() {
        QNWebViewTrace.i(TAG, "stop instances=${instances.keys}")
        started = false
        instances.values.forEach { it.onStop() }
    }

    fun destroy() {
        QNWebViewTrace.i(TAG, "destroy instances=${instances.keys}")
        instances.values.forEach { it.onDestroy() }
        instances.clear()
        methods.clear()
    }

    /** Returns true if this API was handled; false otherwise (unsupported). */
    fun dispatch(api: String, params: JSONObject, responder: JsApiResponder): Boolean {
        val entry = methods[api] ?: return false
        QNWebViewTrace.i(TAG, "dispatch jsapi=$api module=${entry.key.module} method=${entry.method.name}")
        // The target must take (JSONObject, JsApiResponder). For example, "biz.navigation.close"
        // calls NavigationPlugin.close on its single instance.
        entry.method.invoke(getOrCreate(entry.key), params, responder)
        return true
    }

    /**
     * This is a view of the live key set, so it is empty after destroy.
     */
    fun apis(): Set<String> = methods.keys
}
