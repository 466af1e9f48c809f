/*
 * Presents a model catalog service and a model panel binding through one bridge interface, and
 * every overridden method checks isEnabled before anything else. Catalog fetches map known
 * failures to Result2.Failure values but let coroutine cancellation through. Panel observation has
 * two steps: openPanelObservation opens a panel at once and returns a closure that reads that
 * panel later. Binding errors on either step are logged and become null. close releases the
 * catalog service and discards its runtime errors.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import com.alibaba.dalrinia.core.ChatModelCatalogFailure
import com.alibaba.dalrinia.core.InternalException
import kotlin.coroutines.cancellation.CancellationException
import unnamed.AgentBridge
import unnamed.ChatModelCatalog
import unnamed.ChatModelPanelBinding
import unnamed.ModelPanelClose as ChatModelPanelObservation
import unnamed.ChatRequestResult
import unnamed.ChatService
import unnamed.toLogAttributes
import unnamed.Result2
import unnamed.toFailure
import unnamed.unwrapCatalog
import unnamed.wrap

/**
 * 将 Rust 模型目录服务与模型面板绑定包装为聊天模型目录端口；开关关闭时不访问底层服务。
 */
internal class RustChatModelCatalogAdapter(
    private val catalogService: ChatService,
    private val binding: ChatModelPanelBinding,
    private val isEnabled: () -> Boolean,
) : AgentBridge {
    override suspend fun fetchCatalog(
        bearerToken: String,
        forceRefresh: Boolean,
    ): Result2<ChatModelCatalog> {
        // A disabled switch gives CLOSED, which is kept apart from the SERVICE_UNAVAILABLE results
        // below.
        if (!isEnabled()) return Result2.Failure(ChatFailure.CLOSED)
        return try {
            Result2.Success(
                catalogService.fetchCatalog(bearerToken, forceRefresh)
                    .unwrapCatalog()
            )
        } catch (cause: CancellationException) {
            // CancellationException is a RuntimeException on the JVM, so it is rethrown here
            // first. Otherwise the last catch would swallow it and the caller's coroutine would
            // not cancel.
            throw cause
        } catch (cause: ChatModelCatalogFailure) {
            // Catalog-specific failures keep their own reason through toFailure. Every other
            // internal or runtime error collapses to SERVICE_UNAVAILABLE.
            Result2.Failure(cause.toFailure())
        } catch (_: InternalException) {
            Result2.Failure(ChatFailure.SERVICE_UNAVAILABLE)
        } catch (_: RuntimeException) {
            Result2.Failure(ChatFailure.SERVICE_UNAVAILABLE)
        }
    }

    override fun getToken(): String? = if (isEnabled()) binding.getToken() else null

    override fun isReady(): Boolean = isEnabled() && binding.isReady()

    override fun buildPrompt(currentModel: List<String>): String? =
        if (isEnabled()) binding.buildPrompt(currentModel) else null

    /**
     * Returns null in three cases: the switch is off, openPanel throws, or openPanel yields null.
     * Otherwise it returns a reader bound to the returned panel id.
     */
    override fun openPanelObservation(): (() -> ChatModelPanelObservation?)? {
        if (!isEnabled()) return null
        val panelId = try {
            binding.openPanel()
        } catch (_: Exception) {
            logPanelFailure(phase = "open")
            return null
        } ?: return null
        // The closure does not check isEnabled again. Each call reads the binding's current fact
        // for panelId and maps it to an observation, or to null when there is no fact.
        return {
            try {
                binding.readPanel(panelId)?.let { fact ->
                    ChatModelPanelObservation(
                        fact.changed,
                        fact.currentModel,
                    )
                }
            } catch (_: Exception) {
                // A read failure is logged with phase "close" and reported as null, so the caller
                // only loses this one observation.
                logPanelFailure(phase = "close")
                null
            }
        }
    }

    /**
     * When disabled, both request builders return request = null with refresh = true instead of
     * throwing.
     */
    override fun createRequest(modelName: String): ChatRequestResult =
        if (isEnabled()) binding.createRequest(modelName).wrap() else ChatRequestResult(request = null, refresh = true)

    override fun createBatchRequest(models: List<String>): ChatRequestResult =
        if (isEnabled()) binding.createBatchRequest(models).wrap() else ChatRequestResult(request = null, refresh = true)

    override fun close() {
        // Skipped when disabled, like every other method that would reach the service.
        if (!isEnabled()) return
        try {
            catalogService.close()
        } catch (_: InternalException) {
            // 关闭失败不向调用方传播。
        } catch (_: RuntimeException) {
            // 关闭失败不向调用方传播。
        }
    }

    /**
     * Has its own try, so a failing logger cannot throw out of openPanelObservation or the reader
     * closure.
     */
    private fun logPanelFailure(phase: String) {
        try {
            Log.warn(
                message = "模型面板统计绑定不可用，已放弃本次关闭统计",
                target = "chat.model_panel",
                fields = toLogAttributes(
                    "operation" to "model_panel",
                    "phase" to phase,
                    "cause" to "binding_unavailable",
                    "impact" to "close_analytics_dropped",
                    "recovery" to "next_panel",
                ),
            )
        } catch (_: Exception) {
            // 日志失败时忽略。
        }
    }
}
