/*
 * Receives device event pushes on a sync channel and routes each event to exactly one handler:
 * client log collection, file, setting or note, with device task as the fallback. onReceived walks
 * the batch in order and flushes the ack in a finally block, so the batch is acknowledged even
 * when a handler throws. File, setting and note events fan out to lambdas held in copy-on-write
 * sets that callers manage through the public add and remove methods. A client log command starts
 * a log upload, and its outcome is always reported back by RPC under the same command id.
 */
package com.obtaren.qwnote.dinger.sync

import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncDataHandler
import com.alibaba.wukong.sync.SyncType
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.base.holmes.QNHolmesUploadCallback
import com.obtaren.qwnote.base.holmes.QNHolmesUploadError
import com.obtaren.qwnote.base.holmes.QNHolmesUploadResult
import com.obtaren.qwnote.base.holmes.QNHolmesUploader
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.SettingDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeviceEventPushModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileEventDTO
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.clientlog.idl.ClientLogIService
import java.util.concurrent.CopyOnWriteArraySet
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcherKt.dispatchDingerClientLogCollectEvent
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcherKt.dispatchDingerDeviceTaskEvent
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcherKt.dispatchDingerFileEvent
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcherKt.dispatchDingerNoteEvent
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcherKt.dispatchDingerSettingEvent

/**
 * Dinger 设备『事件下推』全局 dispatcher（sync_a）。
 *
 * 说明：
 * - 通过 sync_a 接收设备事件下推。
 * - 监听器的 add/remove 封装在本 object 内部。
 */
object DingerEventPushDispatcher : SyncDataHandler<DeviceEventPushModel>(
    SyncType.SYNC_A,
    "dtiot.dinger",
    770000,
    DeviceEventPushModel::class.java,
) {

    /** 文件事件监听器集合 */
    private val fileEventListeners = CopyOnWriteArraySet<(FileEventDTO) -> Unit>()

    /** 设置变更监听器集合 */
    private val settingEventListeners = CopyOnWriteArraySet<(SettingDTO) -> Unit>()

    /** 笔记状态变更监听器集合 */
    private val noteEventListeners = CopyOnWriteArraySet<(RealtimeMinutesMark) -> Unit>()

    /**
     * A null list is treated as empty and null entries are skipped; if one event throws, the
     * remaining events in the batch are not handled, but the finally block still flushes the ack
     * before the exception propagates.
     */
    override fun onReceived(list: List<DeviceEventPushModel?>?, ack: SyncAck?) {
        try {
            list.orEmpty().filterNotNull().forEach { model ->
                handleEvent(model)
            }
        } finally {
            // 无论事件处理结果如何都要 ack。
            ack?.flush()
        }
    }

    /**
     * 处理单条 dinger 事件：
     * 依次尝试 clientLogCollect、文件、设置、笔记事件，均未命中时交给设备任务事件处理。
     */
    private fun handleEvent(
        rawEvent: DeviceEventPushModel,
    ) {
        // Logged before routing, so every event leaves a trace even if no handler claims it.
        DingerTraceUtils.i(TAG, "[handleEvent] " +
            "eventType=${rawEvent.eventType} eventTime=${rawEvent.eventTime} eventId=${rawEvent.eventId}")
        // Each dispatch helper's Boolean result decides whether handling stops; because the checks
        // run in this fixed order, an earlier kind takes precedence over later ones.
        if (dispatchDingerClientLogCollectEvent(rawEvent) { cmdId ->
                collectClientLogs(cmdId)
            }) {
            return
        }
        // Iterating a CopyOnWriteArraySet walks a snapshot, so a listener may add or remove
        // listeners during dispatch without a ConcurrentModificationException; listeners run
        // synchronously on the thread that called onReceived.
        if (dispatchDingerFileEvent(rawEvent) { fileEvent ->
                fileEventListeners.forEach { it(fileEvent) }
            }) {
            return
        }
        if (dispatchDingerSettingEvent(rawEvent) { settingEvent ->
                settingEventListeners.forEach { it(settingEvent) }
            }) {
            return
        }
        // Only content emptiness is logged, not the note content itself.
        if (dispatchDingerNoteEvent(rawEvent) { noteMark ->
                DingerTraceUtils.i(TAG,
                    "[onReceived] noteId=${noteMark.noteId} state=${noteMark.state} " +
                        "noteType=${noteMark.noteType} contentEmpty=${noteMark.content.isEmpty()}")
                noteEventListeners.forEach { it(noteMark) }
            }) {
            return
        }
        // Reached only when none of the four helpers above returned true; its result is not
        // checked.
        dispatchDingerDeviceTaskEvent(rawEvent)
    }

    /**
     * 执行 clientLogCollect 日志采集上报流程。
     *
     * 本质流程：
     * 1) 调用 QNHolmesUploader 获取 Holmes 日志上传结果；
     * 2) 将 commandId + logId 回传给服务端。
     */
    private fun collectClientLogs(commandId: String) {
        DingerTraceUtils.i(TAG, "[clientLogCollect] start commandId=$commandId")
        // The result arrives through the callback rather than a return value, and exactly one of
        // the two callback methods below continues the flow to reportClientLogUploadDone.
        QNHolmesUploader.upload(System.currentTimeMillis(), object : QNHolmesUploadCallback {
            override fun onSuccess(result: QNHolmesUploadResult) {
                DingerTraceUtils.i(
                    TAG,
                    "[clientLogCollect] upload success commandId=$commandId logId=${result.logId}"
                )
                // The uploader's logId is passed on as holmesId, which lets the server link the
                // command to the uploaded logs.
                reportClientLogUploadDone(commandId = commandId, holmesId = result.logId)
            }

            // Failure still ends in a report so the server gets an answer for every command;
            // holmesId is null here, which the success log in reportClientLogUploadDone shows as
            // hasLog=false.
            override fun onFailure(error: QNHolmesUploadError) {
                DingerTraceUtils.e(
                    TAG,
                    "[clientLogCollect] upload failed commandId=$commandId code=${error.code}"
                )
                // 失败时仍上报一次 uploadLogDone（holmesId=null）。
                reportClientLogUploadDone(commandId = commandId, holmesId = null)
            }
        })
    }

    /**
     * 将日志上传结果回传给服务端。
     *
     * 说明：
     * - `holmesId` 是 QNHolmesUploader 返回的 logId；
     * - 本处不重试；失败仅记录日志。
     */
    private fun reportClientLogUploadDone(commandId: String, holmesId: String?) {
        // The service is looked up anew on each report, not cached in this object.
        val service = LiteRPC.getInstance().getService(ClientLogIService::class.java)
        service.uploadLogDone(commandId, holmesId, object : RequestCallback<Void>() {
            override fun onLoadSuccess(v: Void?) {
                DingerTraceUtils.i(TAG,
                    "[clientLogCollect] report done commandId=$commandId hasLog=${holmesId != null}")
            }

            override fun onException(code: String, msg: String, t: Throwable?) {
                DingerTraceUtils.w(TAG,
                    "[clientLogCollect] report failed commandId=$commandId code=$code")
            }
        })
    }

    /** 注册文件事件监听器 */
    fun addFileEventListener(listener: (FileEventDTO) -> Unit) {
        // Set semantics: registering the same lambda instance twice keeps one entry, so it is
        // called once per event.
        fileEventListeners.add(listener)
    }

    /** 移除文件事件监听器 */
    fun removeFileEventListener(listener: (FileEventDTO) -> Unit) {
        // Removal matches by equality, so callers must pass the same function instance they
        // registered; an identical-looking new lambda will not match.
        fileEventListeners.remove(listener)
    }

    /** 注册笔记状态变更监听器 */
    fun addNoteEventListener(listener: (RealtimeMinutesMark) -> Unit) {
        noteEventListeners.add(listener)
    }

    /** 移除笔记状态变更监听器 */
    fun removeNoteEventListener(listener: (RealtimeMinutesMark) -> Unit) {
        noteEventListeners.remove(listener)
    }

    /** 注册设置变更监听器 */
    fun addSettingEventListener(listener: (SettingDTO) -> Unit) {
        settingEventListeners.add(listener)
    }

    /** 移除设置变更监听器 */
    fun removeSettingEventListener(listener: (SettingDTO) -> Unit) {
        settingEventListeners.remove(listener)
    }

    /**
     * Shared tag for every log line from this dispatcher, including those logged inside the
     * callbacks.
     */
    private const val TAG = "DingerEventPush"
}
