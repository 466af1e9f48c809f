/*
 * Keeps a customer-service page in step with snapshots from a bridge. The constructor registers
 * `receive` and `load` as bridge callbacks and then applies the bridge's current snapshot; a null
 * bridge or a failing setup leads straight to the failed state. `receive` drops older revisions,
 * closes on CLOSED, and releases the page when the attempt changes. `load` starts navigation once
 * per attempt, and only for a LOADING snapshot whose attempt and generation match. Page callbacks
 * check the attempt before and after calling the bridge. `closed` and `failed` are terminal, and
 * both `close` and `markUnavailable` release the page and the bridge.
 */
package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.logging.Log
import unnamed.CallbackResponse as CustomerServiceLoadRequest
import unnamed.CustomerServiceSnapshot
import com.alibaba.dalrinia.core.CustomerServiceStage
import com.alibaba.dalrinia.core.CustomerServiceWebEvent
import java.util.concurrent.CancellationException
import unnamed.CustomerServiceBridge
import unnamed.DeviceContext
import unnamed.ExperimentalApi2
import unnamed.PageState
import unnamed.StatefulView
import unnamed.toLogAttributes

/** 客服桥接生命周期拥有者，串联桥接命令、快照和会话页面。 */
internal class CustomerServiceBridgeAdapter(
    /** 客服桥接；为空时适配器立即进入失败状态。 */
    private val bridge: CustomerServiceBridge?,
    /** 会话页面操作句柄；关闭或失败时用它释放页面。 */
    private val page: StatefulView,
    /** 读取客服设备事实；失败时省略设备字段。 */
    private val deviceProvider: () -> DeviceContext
) : AutoCloseable {
    /** 最新快照；旧 revision 不能覆盖它。 */
    @Volatile
    private var snapshot: CustomerServiceSnapshot = CustomerServiceSnapshot(0, 0, 0, CustomerServiceStage.IDLE, null)

    /** 已关闭；关闭后拒绝所有 attempt 授权。 */
    @Volatile
    private var closed: Boolean = false

    /** 平台或桥接失败后的终态标记。 */
    @Volatile
    private var failed: Boolean = false
    /**
     * Guards `releaseBridge`, so `bridge.close` runs at most once across `close`,
     * `markUnavailable` and outside callers.
     */
    private var bridgeReleased: Boolean = false
    /** 最近交给平台页面的 attempt；同一 attempt 不重复发起导航。 */
    private var lastLoadAttempt: Long? = null

    init {
        if (bridge == null) {
            // With no bridge, the page shows FAILED without a retry button, and every later entry
            // point returns early.
            markUnavailable()
        } else {
            try {
                // 注册快照与加载回调后立即应用当前快照。
                bridge.register(::receive, ::load)
                // The initial field has revision 0, so any first bridge snapshot with revision 0
                // or higher is applied.
                receive(bridge.snapshot())
            } catch (_: Exception) {
                markUnavailable()
            }
        }
    }

    /** 读取设备事实；读取失败时返回空字段并继续。 */
    private fun deviceContext(): DeviceContext = try {
        deviceProvider()
    } catch (throwable: CancellationException) {
        // 取消不算设备事实读取失败。
        throw throwable
    } catch (_: Exception) {
        Log.warn(
            "customer service device facts unavailable",
            "customer_service.ui",
            toLogAttributes(
                "operation" to "read_device_context",
                "cause" to "platform_read_failed",
                "fallback" to "device_fields_omitted",
                "recovery" to "continue_with_available_context"
            )
        )
        // All six fields are empty, so a command can still be sent when device facts cannot be
        // read.
        DeviceContext("", "", "", "", "", "")
    }

    /** 接受当前或更新快照；已关闭、已失败或 revision 回退时不会重开页面。 */
    private fun receive(value: CustomerServiceSnapshot) {
        // With the current revision at 5, revision 4 is dropped, while revision 5 is reapplied to
        // the page without a log line.
        if (closed || failed || value.revision < snapshot.revision) return
        if (value.revision != snapshot.revision) {
            Log.info(
                "customer service stage changed",
                "customer_service.ui",
                toLogAttributes(
                    "attempt" to value.attempt.toString(),
                    "stage" to value.stage.name
                )
            )
        }
        // CLOSED 快照直接关闭适配器。
        if (value.stage == CustomerServiceStage.CLOSED) {
            // `close` sets `closed` before it releases anything, so snapshots that arrive during
            // the release are ignored.
            close()
            return
        }
        // A move from attempt 3 to 4 resets the page, but attempt 3 going from LOADING to CONTENT
        // keeps it. The reset also clears `lastLoadAttempt`.
        if (value.attempt != snapshot.attempt || value.stage in listOf(
                CustomerServiceStage.IDLE,
                CustomerServiceStage.REQUESTING,
                CustomerServiceStage.FAILED
            )
        ) {
            // attempt 变化或回到请求、失败阶段时释放旧页面。
            releasePage()
        }
        // The snapshot is stored after the release, so attempt checks in the callbacks compare
        // against the new attempt.
        snapshot = value
        // IDLE, REQUESTING, LOADING and any other unlisted stage all show as LOADING on the page.
        page.applyState(
            PageState(
                stage = when (value.stage) {
                    CustomerServiceStage.CONTENT -> CustomerServicePageStage.CONTENT
                    CustomerServiceStage.FAILED -> CustomerServicePageStage.FAILED
                    CustomerServiceStage.CLOSED -> CustomerServicePageStage.CLOSED
                    else -> CustomerServicePageStage.LOADING
                }
            )
        )
    }

    /** 只释放一次桥接句柄。 */
    fun releaseBridge() {
        if (bridgeReleased) return
        // The flag is set before `close` is called, so a close that throws is not retried.
        bridgeReleased = true
        try {
            bridge?.close()
        } catch (_: Exception) {
            Log.warn(
                "customer service bridge close failed",
                "customer_service.ui",
                toLogAttributes(
                    "cause" to "bridge_close_failed",
                    "impact" to "native_handle_release_failed",
                    "recovery" to "page_remains_closed"
                )
            )
        }
    }

    /** 仅为当前 LOADING 快照的 attempt 加载平台页面。 */
    private fun load(request: CustomerServiceLoadRequest) {
        val callback = bridge ?: return
        if (closed || failed) return
        // Refreshing first means the request is checked against the bridge's latest state rather
        // than a stale cached one.
        refreshSnapshot()
        // With a snapshot at attempt 7 and generation 2, a request with id 7 and timestamp 1 is
        // ignored.
        if (
            closed ||
            failed ||
            snapshot.stage != CustomerServiceStage.LOADING ||
            request.id != snapshot.attempt ||
            request.timestamp != snapshot.identityGeneration
        ) return
        val attempt = request.id
        // Repeated load requests for the same attempt do nothing until `releasePage` clears this
        // field.
        if (lastLoadAttempt == attempt) return
        lastLoadAttempt = attempt
        try {
            // 所有页面回调都绑定同一个 attempt。
            page.load(
                request.text,
                { url, main -> invokeCurrent(attempt) { callback.authorizeUrl(attempt, url, main) } },
                { url -> tryInvokeCurrent(attempt) { callback.authorizeUrl(attempt, url, true) } },
                { url -> invokeCurrent(attempt) { callback.authorizeRequest(attempt, url) } },
                { event -> onPageEvent(attempt, event) }
            )
        } catch (_: Exception) {
            markUnavailable()
        }
    }

    /** 发送 background 命令。 */
    @ExperimentalApi2
    suspend fun requestCommand() = command(background = true)

    /** 发送非 background 命令。 */
    @ExperimentalApi2
    suspend fun requestForegroundCommand() = command(background = false)

    /** 关闭入口：释放页面与桥接，并把页面设为关闭。 */
    override fun close() {
        if (closed) return
        // Setting the flag first makes `receive`, `refreshSnapshot` and the page callbacks return
        // early while resources are released.
        closed = true
        releasePage()
        releaseBridge()
        page.applyState(
            PageState(
                stage = CustomerServicePageStage.CLOSED
            )
        )
    }

    /** 进入失败终态：释放页面与桥接并记录错误。 */
    private fun markUnavailable() {
        // Close wins over failure, and a second failure is ignored, so the error is logged at most
        // once.
        if (closed || failed) return
        // 置 failed 后所有 attempt 授权都会被拒绝。
        failed = true
        releasePage()
        releaseBridge()
        page.applyState(
            PageState(
                stage = CustomerServicePageStage.FAILED,
                showRetry = false
            )
        )
        Log.error(
            "customer service adapter unavailable",
            "customer_service.ui",
            toLogAttributes(
                "cause" to "platform_bridge_unavailable",
                "impact" to "customer_page_released",
                "recovery" to "close_and_reopen"
            )
        )
    }

    /** 读取设备事实后发送命令；取消向上传播，其它失败时刷新快照。 */
    internal suspend fun command(background: Boolean) {
        // Without a bridge, or after a terminal state, the command is silently skipped.
        val callback = bridge ?: return
        if (closed || failed) return
        try {
            val device = deviceContext()
            // 设备事实读取期间可能已关闭或失败；此时不再发送命令。
            if (closed || failed) return
            if (background) callback.requestInBackground(device) else callback.request(device)
        } catch (throwable: CancellationException) {
            // 取消必须向协程层传播，不能当作命令失败。
            throw throwable
        } catch (_: Exception) {
            // A failed send pulls a fresh snapshot so the page reflects whatever stage the bridge
            // reached.
            if (!closed) refreshSnapshot()
        }
    }

    /** 在执行副作用前后确认同一 attempt 仍是当前 attempt。 */
    private fun invokeCurrent(attempt: Long, block: () -> Boolean): Boolean {
        // The result is true only if the block returns true and the attempt is still current after
        // the refresh. For example, if attempt 7's block returns true but the refresh brings
        // attempt 8, the result is false.
        if (closed || failed || attempt != snapshot.attempt) return false
        return try {
            block()
        } catch (_: Exception) {
            markUnavailable()
            false
        }.also {
            // 执行后刷新快照；attempt 变化即拒绝授权。
            refreshSnapshot()
        } && !closed && !failed && attempt == snapshot.attempt
    }

    /** 与 invokeCurrent 相同但不刷新快照，失败时只返回 false。 */
    private fun tryInvokeCurrent(attempt: Long, block: () -> Boolean): Boolean =
        !closed && !failed && attempt == snapshot.attempt && try {
            block()
        } catch (_: Exception) {
            false
        } && !closed && !failed && attempt == snapshot.attempt

    /** 把当前 attempt 的页面事件转交桥接，然后刷新快照。 */
    private fun onPageEvent(attempt: Long, event: CustomerServicePageEvent) {
        // Events from a page whose attempt is no longer current are dropped without reaching the
        // bridge.
        if (closed || failed || attempt != snapshot.attempt) return
        try {
            bridge?.onWebEvent(
                attempt,
                when (event) {
                    CustomerServicePageEvent.LOADED -> CustomerServiceWebEvent.LOADED
                    CustomerServicePageEvent.LOAD_FAILED -> CustomerServiceWebEvent.LOAD_FAILED
                    CustomerServicePageEvent.RENDERER_EXITED -> CustomerServiceWebEvent.RENDERER_EXITED
                }
            )
        } catch (_: Exception) {
            markUnavailable()
        }
        // This runs even after a failed send; `refreshSnapshot` then returns early because
        // `failed` is set.
        refreshSnapshot()
    }

    /** 从桥接读取最新快照并应用。 */
    private fun refreshSnapshot() {
        if (closed || failed) return
        try {
            // A throwing `snapshot()` call moves the adapter into the failed state.
            bridge?.let { receive(it.snapshot()) }
        } catch (_: Exception) {
            markUnavailable()
        }
    }

    /** 释放平台页面，并允许同一 attempt 重新加载。 */
    private fun releasePage() {
        // The field is cleared before `reset`, so the attempt can load again even if `reset`
        // throws.
        lastLoadAttempt = null
        try {
            page.reset()
        } catch (_: Exception) {
            Log.warn(
                "customer service page release failed",
                "customer_service.ui",
                toLogAttributes(
                    "cause" to "platform_release_failed",
                    "impact" to "page_resources_may_remain",
                    "recovery" to "close_page"
                )
            )
        }
    }
}
