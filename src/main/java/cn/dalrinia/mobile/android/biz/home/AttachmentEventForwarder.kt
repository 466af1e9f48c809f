/*
 * Forwards attachment events from the conversation state holder's listener to the analytics bridge
 * without filtering or changing any value, so whatever the state holder reports reaches the bridge
 * as is.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatAttachmentStage
import com.alibaba.dalrinia.core.ChatAttachmentType
import com.alibaba.dalrinia.core.ChatUploadOutcome

/**
 * 适配器：把 [ConversationStateHolder.AttachmentListener] 的附件事件原样转发到 SDK 的
 * [ChatAnalyticsBridge]。
 */
class AttachmentEventForwarder(val bridge: ChatAnalyticsBridge) : ConversationStateHolder.AttachmentListener {
    override fun onAttachmentUploaded(
        kind: ChatAttachmentType,
        result: ChatUploadOutcome,
        extension: String,
        sizeBucket: String,
        sizeBytes: Long,
        errorCode: String,
    ) {
        // All six arguments pass through in the same order, with no size or error-code checks
        // here.
        bridge.reportAttachmentUploadResult(kind, result, extension, sizeBucket, sizeBytes, errorCode)
    }

    override fun onAttachmentStage(kind: ChatAttachmentType, stage: ChatAttachmentStage) {
        bridge.onAttachmentRemoved(kind, stage)
    }
}
