/*
 * Forwards each tool phase reported for a message to analytics as artifact generation. The phase
 * is converted with toBridge and the file with toArtifactFile, while the message id passes through
 * unchanged.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.adapter.toArtifactFile
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import unnamed.ChatMessageFile
import unnamed.toBridge

internal class ToolPhaseForwarder(
    private val analytics: ChatAnalyticsBridge,
) : ConversationStateHolder.ToolPhaseListener {
    override fun onToolPhase(
        messageId: String,
        phase: ChatToolPhase,
        file: ChatMessageFile,
    ) {
        analytics.observeArtifactGeneration(messageId, phase.toBridge(), file.toArtifactFile())
    }
}
