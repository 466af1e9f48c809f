package com.obtaren.qwnote.webview.jsapi

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Lite 版内部 JsApi 注册中心：全局 handler、按命名空间登记的 [LiteJsApiPlugin] 插件类，
 * 以及 `nuva:exec` 的 action 路由表。
 */
object LiteWebViewRegistry {

    /**
     * These are process-wide and shared by every bridge. A bridge's own handler with the same name
     * wins in route.
     */
    private val handlers = ConcurrentHashMap<String, JsApiHandler>()

    /** namespace → 注册到该命名空间下的插件类列表(插入序)。 */
    private val plugins = ConcurrentHashMap<String, CopyOnWriteArrayList<Class<out LiteJsApiPlugin>>>()

    /**
     * H5 `nuva:exec` 的 action → 内部 api 全名。仅登记**允许外露**的指令；未登记的 action
     * 由 [execTarget] 返回 null，[LiteJsBridge] 随之回参数错误。
     */
    private val execRoutes = ConcurrentHashMap<String, String>()

    /**
     * Live key view: later register and unregister calls show through.
     */
    internal fun apis(): Set<String> = handlers.keys

    internal fun get(apiName: String): JsApiHandler? = handlers[apiName]

    fun register(apiName: String, handler: JsApiHandler) {
        handlers[apiName] = handler
    }

    // ===== nuva:exec 暴露白名单 =====

    /**注册允许通过 `nuva:exec` 外露的 action，并指向内部 [target] 全名。重复注册覆盖。 */
    fun registerExecAction(action: String, target: String) {
        execRoutes[action] = target
    }

    /** 批量登记一组 action：各 action 指向 `"<suffix>.<action>"`。重复注册覆盖。 */
    fun registerExecActions(suffix: String, actions: Collection<String>) {
        for (action in actions) {
            // For example, suffix "note" with action "save" maps to "note.save". Keys are bare
            // action names, so the same action under two suffixes keeps the last one.
            execRoutes[action] = "$suffix.$action"
        }
    }

    /** 解析 action → 内部 api 全名；未登记（即拒绝外露）返回 null。 */
    internal fun execTarget(action: String): String? = execRoutes[action]

    /**注册一个插件类到 [namespace]，同一类只登记一次。 */
    fun registerPlugin(
        namespace: String,
        plugin: Class<out LiteJsApiPlugin>,
    ) {
        // computeIfAbsent creates each list once even under concurrent calls. addIfAbsent keeps
        // insertion order without duplicates.
        plugins.computeIfAbsent(namespace) { CopyOnWriteArrayList() }.addIfAbsent(plugin)
    }

    fun unregister(apiName: String): JsApiHandler? = handlers.remove(apiName)

    fun unregisterExecAction(action: String): String? = execRoutes.remove(action)

    /** 反注册整个命名空间，返回其下原有的插件类列表。 */
    fun unregisterPlugin(namespace: String): CopyOnWriteArrayList<Class<out LiteJsApiPlugin>>? =
        plugins.remove(namespace)

    /** namespace → 已注册插件类(只读快照)。 */
    internal fun pluginModules(): Map<String, List<Class<out LiteJsApiPlugin>>> {
        // Copies each list, so later registrations do not change the result. Namespace order
        // follows ConcurrentHashMap iteration, not registration order.
        val out = LinkedHashMap<String, List<Class<out LiteJsApiPlugin>>>(plugins.size)
        for (entry in plugins) {
            out[entry.key] = entry.value.toList()
        }
        return out
    }
}
