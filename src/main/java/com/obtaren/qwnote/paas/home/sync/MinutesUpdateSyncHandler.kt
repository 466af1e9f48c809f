/*
 * Receives minutes status pushes from the sync stream and turns them into app notifications.
 * onReceived flushes the ack, then requests at most one list refresh per batch through the
 * injectable dispatch function. It then passes each non-null event to dispatchResultStatusChange,
 * which forwards cover-generated and transcription-complete results, keyed by task uuid, to
 * MinutesStatusPushDispatcher.
 */
package com.obtaren.qwnote.paas.home.sync

import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.TypedSyncHandler as c
import com.obtaren.qwnote.paas.home.sync.MinutesUpdateSyncHandlerKt.*

/**
 * 纪要状态推送处理类。
 *
 * 流程：收到 SeparateStatusEvent 批次 → 确认 ack → 若包含列表刷新则经 [dispatch]
 * 调用 [onRefreshRequested]，再逐条分发结果状态变化（封面生成 / 转写完成）。
 */
class MinutesUpdateSyncHandler(
    private val onRefreshRequested: () -> Unit = {
        MinutesListRefreshDispatcher.INSTANCE.notifyRefreshRequested()
    },
    private val dispatch: (onRefreshRequested: () -> Unit) -> Unit = ::dispatchOnMainThread,
) : c<SeparateStatusEvent>(
    STREAM_ID_OFFLINE_MINUTES,
    OBJECT_TYPE_MINUTES_STATUS,
    SeparateStatusEvent::class.java,
    false,
) {

    override fun onReceived(events: List<SeparateStatusEvent>?, ack: SyncAck?) {
        // Flushed before any handling, so the batch is acknowledged even when events is null or
        // later processing throws.
        ack?.flush()
        if (containsMinutesListRefresh(events)) {
            dispatch.invoke(onRefreshRequested)
        }
        events?.forEach { event ->
            if (event != null) {
                dispatchResultStatusChange(event)
            }
        }
    }

    private fun dispatchResultStatusChange(event: SeparateStatusEvent) {
        if (event.nameSpace != "MinutesResultStatusChange") return
        val resultEvent = MinutesResultStatusEvent(event)
        val taskUuid = resultEvent.taskUuid ?: return
        // Cover generation is checked first, so an event reporting both states only notifies the
        // cover.
        when {
            resultEvent.isCoverGenerated() -> {
                MinutesStatusPushDispatcher.INSTANCE.notifyCoverGenerated(taskUuid)
            }
            resultEvent.isTextComplete() -> {
                MinutesStatusPushDispatcher.INSTANCE.notifyTranscribeCompleted(taskUuid)
            }
        }
    }

    private companion object {
        const val STREAM_ID_OFFLINE_MINUTES = "doc.transcribe"

        const val OBJECT_TYPE_MINUTES_STATUS = 86001
    }
}
