/*
 * Turns H5 jsapi messages into calls on native handlers and sends each handler's result back to
 * the page as a JavaScript call on the same LiteWebView. An inbound message goes through dispatch,
 * which parses it, checks the page domain, builds a responder bound to the callbackId and passes
 * it to route. route looks in this bridge's own handler map, then the global LiteWebViewRegistry,
 * then the plugin host. exec lets one built-in api reach other apis, but only actions mapped in
 * the registry's exec table. Every reply goes through port, which does nothing when the callbackId
 * is empty.
 */
package com.obtaren.qwnote.webview.jsapi

import com.obtaren.qwnote.webview.LiteWebView
import com.obtaren.qwnote.webview.channel.ChannelManager
import com.obtaren.qwnote.webview.utils.QNWebViewTrace
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import com.obtaren.qwnote.webview.jsapi.LiteJsBridgeKt.*

/**
 * Lite 版 jsapi 总线。handler 直接对话 LiteWebView,一次 `evaluateJs` 即可把结果回流给 H5 callback。
 *
 * 内置:
 * - `runtime.getModules / runtime.info`
 * - `runtime.monitor.* / biz.resource.*`
 * - `internal.channel.* / runtime.h5nuvabridge.exec`(内部通信与 [EXEC_MESSAGE] 路由)
 *
 * 其余 api 依次由 [LiteWebViewRegistry] 与插件宿主承接。
 */
class LiteJsBridge(private val webView: LiteWebView) {

    companion object {
        private const val TAG = "LiteJsBridge"

        /** H5 通过内部通信通道调用 nuva.exec 的 action 编码。 */
        const val EXEC_MESSAGE = "nuva:exec"

        /** JSAPI 错误码：参数非法 */
        private const val ERR_PARAM = 2

        /** JSAPI 错误码：未注册/缺 handler */
        private const val ERR_NO_HANDLER = 3

        /** JSAPI 错误码：当前域名未放行 */
        private const val ERR_NO_PERMISSION = 4

        /**
         * 【runtime.getModules 回填】H5 直读形态：单层对象 { namespace: [method, ...] }。
         * api 名按首个 '.' 拆成 namespace 与 method。
         */
        private fun handleGetModules(bridge: LiteJsBridge, json: JSONObject, responder: JsApiResponder) {
            // The result comes from buildModules, so the list is computed again on each call and
            // reflects any register or unregister made since.
            responder.success(bridge.buildModules())
        }

        /** 空实现:直接回空对象,h5 静默成功。 */
        private val NO_OP_HANDLER: JsApiHandler = JsApiHandler { json, responder ->
            replyEmptyObject(json, responder)
        }

        /** 【internal.channel.subscribe】交给 [ChannelManager] 处理。 */
        private fun handleChannelSubscribe(bridge: LiteJsBridge, json: JSONObject, responder: JsApiResponder) {
            // The raw call arguments go to the channel unchanged, and whatever JSONObject the
            // channel returns becomes the success payload.
            responder.success(bridge.channel.subscribe(json))
        }

        /** 回告 status=active。 */
        private fun replyActive(json: JSONObject, responder: JsApiResponder) {
            responder.success(JSONObject().put("status", "active"))
        }

        /** 回告 status=disable,原因 proxyOff。 */
        private fun replyProxyDisabled(json: JSONObject, responder: JsApiResponder) {
            // H5 receives {"status":"disable","detail":{"reason":"proxyOff"}} regardless of the
            // arguments.
            responder.success(JSONObject().put("status", "disable").put("detail", JSONObject().put("reason", "proxyOff")))
        }

        /** 回空对象。 */
        private fun replyEmptyObject(json: JSONObject, responder: JsApiResponder) {
            responder.success(JSONObject())
        }
    }

    // These per-instance handlers are checked before the global registry in route, so a name
    // registered here shadows a registry handler with the same name.
    private val handlers = ConcurrentHashMap<String, JsApiHandler>()

    /** H5↔客户端 内部通信通道(subscribe/unsubscribe/publish),见 [ChannelManager]。 */
    val channel = ChannelManager(webView)

    /** 插件宿主：承接 [LiteWebViewRegistry] 里已注册的插件。 */
    private val pluginHost = PluginHost(webView)

    init {
        QNWebViewTrace.i(TAG, "init bridge webView=${System.identityHashCode(webView)}")
        // Built-ins are registered through the public register, so a later register call with the
        // same name replaces them.
        register("runtime.getModules", JsApiHandler { json, responder -> handleGetModules(this, json, responder) })
        register("runtime.info", JsApiHandler { json, responder -> replyActive(json, responder) })
        register("runtime.monitor.timing", NO_OP_HANDLER)
        register("runtime.monitor.memory", NO_OP_HANDLER)
        register("runtime.monitor.entries", NO_OP_HANDLER)
        register("biz.resource.getInfo", JsApiHandler { json, responder -> replyProxyDisabled(json, responder) })
        register("biz.resource.reportPerf", NO_OP_HANDLER)
        register("internal.channel.subscribe", JsApiHandler { json, responder -> handleChannelSubscribe(this, json, responder) })
        register("internal.channel.unsubscribe", JsApiHandler { json, responder -> handleChannelUnsubscribe(this, json, responder) })
        register("internal.channel.publish", JsApiHandler { json, responder -> handleChannelPublish(this, json, responder) })
        register("runtime.h5nuvabridge.exec", JsApiHandler { json, responder -> handleExec(this, json, responder) })
        // Plugins are installed only after the built-ins are in place.
        pluginHost.install()
    }

    private fun handleChannelPublish(bridge: LiteJsBridge, json: JSONObject, responder: JsApiResponder) {
        responder.success(bridge.channel.publish(json))
    }

    private fun handleChannelUnsubscribe(bridge: LiteJsBridge, json: JSONObject, responder: JsApiResponder) {
        responder.success(bridge.channel.unsubscribe(json))
    }

    private fun handleExec(bridge: LiteJsBridge, json: JSONObject, responder: JsApiResponder) {
        bridge.exec(json, responder)
    }

    /** 汇总本实例、[LiteWebViewRegistry] 与插件宿主的全部 api,按 namespace 分组。 */
    private fun buildModules(): JSONObject {
        val modules = JSONObject()
        // Set plus iterable gives a set, so a name present in several sources is listed once.
        for (api in handlers.keys + LiteWebViewRegistry.apis() + pluginHost.apis()) {
            val dot = api.indexOf('.')
            // Names with no dot (dot = -1) or a leading dot (dot = 0) are left out. For example,
            // "biz.resource.getInfo" splits at its first dot into namespace "biz" and method
            // "resource.getInfo".
            if (dot > 0) {
                val namespace = api.substring(0, dot)
                val method = api.substring(dot + 1)
                var methods = modules.optJSONArray(namespace)
                if (methods == null) {
                    methods = JSONArray()
                    modules.put(namespace, methods)
                }
                methods.put(method)
            }
        }
        QNWebViewTrace.i(TAG, "buildModules modules=$modules")
        return modules
    }

    /**
     * `[nuva:exec]` 入参形如 `{_action, args...}`：`_action` 经 [LiteWebViewRegistry.execTarget]
     * 映射到内部 api 全名后走 [route]，handler 通过 [responder] 自回 callback。
     */
    private fun exec(json: JSONObject, responder: JsApiResponder) {
        // optString returns "" for a missing key, so a missing `_action` and an empty `_action`
        // get the same parameter error.
        val action = json.optString("_action")
        if (action.isEmpty()) {
            responder.fail(ERR_PARAM, "req action null")
            return
        }
        // For example, after registerExecActions("biz.note", listOf("save")), the action "save"
        // resolves to "biz.note.save". Any action not in the table gets null here.
        val target = LiteWebViewRegistry.execTarget(action)
        if (target == null) {
            QNWebViewTrace.i(TAG, "exec unsupported action=$action")
            responder.fail(ERR_PARAM, "unsupported action:$action")
            return
        }
        QNWebViewTrace.i(TAG, "exec action=$action target=$target")
        // The whole request, including `_action`, is passed as the target's params.
        route(target, json, responder)
    }

    /**
     * H5→Native 入站调度：解析报文 `{args:{api, callbackId, jsonArgs}}`，按 [url] 做域名校验后路由。
     * 报文无法识别时返回 false。
     */
    fun dispatch(url: String?, message: String?): Boolean {
        // A null message becomes "{}", which has no "args" and so returns false. Text that does
        // not parse as JSON also returns false.
        val json = runCatching { JSONObject(message ?: "{}") }.getOrNull() ?: return false
        val args = json.optJSONObject("args") ?: return false
        val api = args.optString("api")
        if (api.isNullOrEmpty()) {
            return false
        }
        val callbackId = args.optString("callbackId")
        // The domain check comes before jsonArgs is parsed. A blocked call still counts as
        // recognised: it returns true and H5 gets error code 4.
        if (!LiteJsBridgeDomainPolicy.INSTANCE.isAllowed(url)) {
            QNWebViewTrace.w(TAG, "block jsapi=$api sourceHost=${jsApiSourceHost(url) ?: ""}")
            callbackFail(callbackId, ERR_NO_PERMISSION, "jsapi is not allowed for current domain")
            return true
        }
        // jsonArgs is a JSON string nested inside the message. If it is missing or cannot be
        // parsed, the handler runs with an empty object instead of failing.
        val params = runCatching { JSONObject(args.optString("jsonArgs", "{}")) }.getOrElse { JSONObject() }
        QNWebViewTrace.i(TAG, "dispatch jsapi=$api callbackId=$callbackId params=$params")
        // The responder captures callbackId, so a handler can reply later or more than once
        // without knowing the id. Each method maps onto one of the callback helpers below.
        val responder = object : JsApiResponder {
            override fun fail(code: String, message: String) {
                callbackFail(callbackId, code, message)
            }

            override fun release() {
                callbackRelease(callbackId)
            }

            override fun success(result: JSONObject) {
                callbackSuccess(callbackId, result)
            }

            override fun successValue(value: Any?) {
                callbackSuccess(callbackId, value)
            }

            override fun fail(code: Int, message: String) {
                callbackFail(callbackId, code, message)
            }

            // keepAlive is passed as given to the payload builder. The single-argument success
            // overload always sends false.
            override fun success(result: JSONObject, keepAlive: Boolean) {
                callbackSuccess(callbackId, result, keepAlive)
            }
        }
        route(api, params, responder)
        return true
    }

    // ===== 对外：供 H5→Native 桥接路径注册 handler =====

    /** 注册一个 jsapi handler，同名覆盖。 */
    fun register(apiName: String, handler: JsApiHandler) {
        // Writes go into a ConcurrentHashMap, so registering while dispatching from another thread
        // does not corrupt the map.
        handlers[apiName] = handler
    }

    fun unregister(apiName: String): JsApiHandler? = handlers.remove(apiName)

    /** 释放：清空 channel 订阅 + 销毁插件宿主。 */
    fun release() {
        // Only channel subscriptions and the plugin host are torn down. Entries registered in
        // handlers stay in the map.
        channel.clear()

        pluginHost.destroy()
    }

    fun start() {
        pluginHost.start()
    }

    fun stop() {
        pluginHost.stop()
    }

    /**
     * 把 [api] 分发给 handler：依次查本实例、[LiteWebViewRegistry]、插件宿主，均未命中则回 [ERR_NO_HANDLER]。
     */
    private fun route(api: String, json: JSONObject, responder: JsApiResponder) {
        // An instance handler wins over a registry handler with the same name. The plugin host is
        // asked only when both lookups return null.
        val handler = handlers[api] ?: LiteWebViewRegistry.get(api)
        if (handler != null) {
            handler.handle(json, responder)
            return
        }
        // pluginHost.dispatch returns true when a plugin took the call. In that case the plugin
        // replies through the same responder.
        if (pluginHost.dispatch(api, json, responder)) {
            return
        }
        QNWebViewTrace.i(TAG, "route missing api=$api")
        responder.fail(ERR_NO_HANDLER, "no handler: $api")
    }

    // ===== 回复/错误回传 =====

    private fun callbackFail(callbackId: String, code: Int, message: String) {
        port(callbackId, buildCallbackFailPayload(code, message))
    }

    private fun callbackFail(callbackId: String, code: String, message: String) {
        port(callbackId, buildCallbackFailPayload(code, message))
    }

    private fun callbackRelease(callbackId: String) {
        port(callbackId, buildCallbackReleasePayload())
    }

    private fun callbackSuccess(callbackId: String, value: Any?, keepAlive: Boolean = false) {
        port(callbackId, buildCallbackSuccessPayload(value, keepAlive))
    }

    private fun port(callbackId: String, result: JSONObject) {
        // Without a callbackId there is nothing to address the reply to, so the handler still runs
        // but H5 receives nothing.
        if (callbackId.isEmpty()) return
        // JSONObject.quote makes callbackId a valid JavaScript string literal, and the payload's
        // JSON text is inserted as an object literal. The `window.nuva&&` guard skips the call
        // when the page has no nuva object.
        webView.evaluateJs(
            "window.nuva&&window.nuva.__js_port__(0,${JSONObject.quote(callbackId)},$result)",
            null,
        )
    }
}
