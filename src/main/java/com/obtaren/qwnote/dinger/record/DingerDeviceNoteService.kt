/*
 * Turns the session's device mark-push notifications into cloud note records, then passes each
 * created note to the registered listeners. The constructor registers one message listener on the
 * session. Each matching NOTIFY is validated and checked by shouldAllow, which applies a circuit
 * breaker and a fid+ts dedup window. It is then filled in with account data from bound-device
 * storage or the current account and sent as a createNote request. The RPC callback resets or
 * advances the breaker state and notifies listeners.
 */
package com.obtaren.qwnote.dinger.record

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.dinger.BoundDeviceStorage
import com.obtaren.qwnote.dinger.DingerDeviceNote
import com.obtaren.qwnote.dinger.DingerDeviceNoteListener
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DtIotDingerCmd
import com.obtaren.qwnote.dinger.IotMessage
import com.obtaren.qwnote.dinger.IotMessageListener
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.client.DeviceNoteIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteResultModel
import com.obtaren.qwnote.rpc.RpcHelper
import com.obtaren.qwnote.rpc.auth.AccountService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * 打点记录服务，监听耳机设备"标记打点推送"（`audio_remark_send` NOTIFY），
 * 并调用 `createNote` 在云端落一条打点记录。
 *
 * 生命周期：本类的 [close] 只负责清理自身持有的监听与缓存，**不**关闭底层
 * [DingerSession]。
 */
internal class DingerDeviceNoteService(
    private val session: DingerSession,
    private val noteService: () -> DeviceNoteIService,
) {

    // region [生命周期 / 公开 API]

    private val listeners = CopyOnWriteArraySet<DingerDeviceNoteListener>()

    // 事件级去重：相同 fid+ts 在窗口内只处理一次。
    private val dedupCache = ConcurrentHashMap<String, Long>()

    // 断路器状态：consecutiveFailures ≥ threshold 时记录开启时刻，cooldown 期间跳过 RPC。
    private var consecutiveFailures: Int = 0

    /**
     * Zero means the breaker has never opened or a success has reset it; otherwise it is the
     * wall-clock time the breaker opened.
     */
    private var circuitOpenTimeMs: Long = 0L

    /**
     * Kept as a single instance so close removes exactly the listener that init added.
     */
    private val messageListener: IotMessageListener = IotMessageListener(::onMessage)

    init {
        // 构造时直接注册会话监听，保证本类创建即生效；close() 会反注册。
        session.addMessageListener(messageListener)
    }

    /**
     * 反注册会话监听并清空监听器与去重缓存。
     */
    fun close() {
        session.removeMessageListener(messageListener)
        listeners.clear()
        dedupCache.clear()
    }

    fun addListener(listener: DingerDeviceNoteListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DingerDeviceNoteListener) {
        listeners.remove(listener)
    }

    // endregion

    // region [打点响应]

    private fun onMessage(message: IotMessage) {
        if (message.type != IotMessage.Type.NOTIFY) return
        if (message.cmd != DtIotDingerCmd.AUDIO_REMARK_SEND.cmd) return

        // 先过滤非打点类 NOTIFY，再取 deviceId
        val body = message.body ?: return
        // A body that lacks any one of fid, ts or type is ignored.
        if (!(body.has(KEY_FID) && body.has(KEY_TIMESTAMP) && body.has(KEY_TYPE))) return

        val fid = body.optLong(KEY_FID)
        val deviceTimeSeconds = body.optLong(KEY_TIMESTAMP)
        // fid must be positive, while a ts of zero is still accepted; only negative ts values are
        // dropped.
        if (fid <= 0L || deviceTimeSeconds < 0L) return

        // 断路器 + 事件级去重
        if (!shouldAllow(fid, deviceTimeSeconds)) return

        val cachedDevice = BoundDeviceStorage.devices().firstOrNull {
            DingerIds.matches(session.deviceId, it.devId)
        }
        // This check runs after shouldAllow, so an event dropped here for a non-numeric or
        // non-positive session deviceId has already taken its dedup slot for the window.
        val deviceIdNumber = session.deviceId.toLongOrNull()?.takeIf { it > 0L } ?: return
        // -1 表示设备未记录账号类型
        val accountType = cachedDevice?.accountType?.takeIf {
            it != -1
        } ?: DEFAULT_ACCOUNT_TYPE
        // A blank cached accountId, or no matching bound device, falls back to the current
        // account; if that is also blank the event is dropped.
        val accountIdCandidate = cachedDevice?.accountId?.takeUnless { it.isBlank() }
            ?: AccountService.getInstance().currentAccountId()
        val accountId = accountIdCandidate.takeIf {
            it.isNotBlank()
        } ?: return

        // For ts=12 the request carries relativeTime 12000, while noteTime is the phone's clock at
        // receipt and does not depend on ts.
        val request = CreateNoteRequestModel().apply {
            this.accountId = accountId
            this.accountType = accountType
            this.deviceId = deviceIdNumber
            this.fid = fid
            // 记录时间取收到打点通知的时刻
            this.noteTime = System.currentTimeMillis()
            this.noteType = MARK_NOTE_TYPE
            this.contentType = TEXT_CONTENT_TYPE
            this.content = null
            // 设备上报单位为秒，relativeTime 单位为毫秒
            this.relativeTime = deviceTimeSeconds * MILLIS_PER_SECOND
            this.requestId = RpcHelper.buildRequestId()
        }

        // noteService is a factory, and it is invoked again for every event that reaches this
        // point.
        noteService().createNote(
            request,
            object : RequestCallback<CreateNoteResultModel>() {
                override fun onLoadSuccess(result: CreateNoteResultModel?) {
                    // Any success closes the breaker and clears the failure count, even when the
                    // result carries no note.
                    consecutiveFailures = 0
                    circuitOpenTimeMs = 0L
                    val noteDto = result?.note ?: return
                    val note = DingerDeviceNote(
                        noteId = noteDto.noteId.orEmpty(),
                        relativeTimeMs = noteDto.relativeTime ?: request.relativeTime ?: 0L,
                        content = noteDto.content.orEmpty(),
                        state = noteDto.state ?: NOTE_STATE_PENDING,
                        noteType = noteDto.noteType ?: MARK_NOTE_TYPE,
                    )
                    // Notes without a server noteId are not delivered to listeners.
                    if (note.noteId.isBlank()) return
                    for (listener in listeners) {
                        listener.onDeviceNoteCreated(note)
                    }
                }

                override fun onException(code: String, reason: String, exception: Throwable?) {
                    val error = ResultError(code, reason)
                    // Only overload errors count toward the breaker; other codes are only traced
                    // and leave the count unchanged.
                    if (error.code == OVERLOAD_ERROR_CODE) {
                        consecutiveFailures++
                        if (consecutiveFailures >= CIRCUIT_BREAK_THRESHOLD) {
                            // The breaker opens on the fifth consecutive overload failure. The
                            // count is not reset when the cooldown ends, so each further overload
                            // failure before a success reopens it at once.
                            circuitOpenTimeMs = System.currentTimeMillis()
                        }
                    }
                    DingerTraceUtils.d(
                        TAG,
                        "[createNote] failed code=${error.code.orEmpty()} message=${error.reason.orEmpty()}",
                    )
                }
            },
        )
    }

    /**
     * Returns false while the breaker is open or when the fid+ts pair was seen within the dedup
     * window; otherwise it records the pair and returns true.
     */
    private fun shouldAllow(fid: Long, deviceTime: Long): Boolean {
        val now = System.currentTimeMillis()

        // If the breaker opened at T, events before T+30000 ms are dropped without touching the
        // dedup cache; from T+30000 on they pass again.
        if (circuitOpenTimeMs > 0L && (now - circuitOpenTimeMs) < CIRCUIT_COOLDOWN_MS) {
            return false
        }

        val key = "${fid}_${deviceTime}"
        // putIfAbsent is atomic, so only one of several concurrent duplicates gets through. A
        // duplicate keeps the first timestamp, so the window runs from the first sighting.
        if (dedupCache.putIfAbsent(key, now) != null) return false

        // Pruning runs only when an event is accepted. Key "42_12" stored at T is removed by any
        // acceptance after T+60000, after which that pair can be accepted again.
        dedupCache.entries.removeAll { (_, ts) ->
            now - ts > DEDUP_EXPIRE_MS
        }
        return true
    }

    // endregion

    companion object {
        private const val TAG = "DingerDeviceNote"
        private const val KEY_FID = "fid"
        private const val KEY_TIMESTAMP = "ts"
        private const val KEY_TYPE = "type"

        private const val DEFAULT_ACCOUNT_TYPE = 0
        private const val MARK_NOTE_TYPE = 0
        private const val TEXT_CONTENT_TYPE = 0
        private const val NOTE_STATE_PENDING = 0
        private const val MILLIS_PER_SECOND = 1000L
        private const val CIRCUIT_BREAK_THRESHOLD = 5
        private const val CIRCUIT_COOLDOWN_MS = 30_000L
        private const val OVERLOAD_ERROR_CODE = "1000"
        private const val DEDUP_EXPIRE_MS = 60_000L
    }
}
