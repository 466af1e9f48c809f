/*
 * Turns each conversation chat event into a typed analytics object and reports it through the
 * analytics bridge. Each listener callback builds exactly one object and makes exactly one bridge
 * call. The callback arguments go into the object constructor in the order they are received. The
 * class keeps no state of its own, so the order and timing of reports follow the order in which
 * the state holder fires its callbacks.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatAnswerOutcome
import com.alibaba.dalrinia.core.ChatPromptOutcome
import unnamed.ChatAnswerAnalytics
import unnamed.ChatFirstTokenAnalytics
import unnamed.ChatSendClickAnalytics
import unnamed.ChatSendResultAnalytics
import unnamed.ChatStopClickAnalytics

/**
 * 适配器：把 [ConversationStateHolder.ChatEventListener] 的各个事件包装成对应的埋点对象，
 * 转发到 SDK 的 [ChatAnalyticsBridge]。
 */
class PromptEventForwarder(val bridge: ChatAnalyticsBridge) : ConversationStateHolder.ChatEventListener {
    /**
     * The prompt outcome and its error code are wrapped in a ChatSendResultAnalytics for
     * reportSendResult.
     */
    override fun onPromptOutcome(sessionId: String, turnId: String, outcome: ChatPromptOutcome, errorCode: String) {
        bridge.reportSendResult(ChatSendResultAnalytics(sessionId, turnId, outcome, errorCode))
    }

    /**
     * The timing, model id and artifact flag travel together in one ChatAnswerAnalytics, which
     * goes to reportAnswerResult.
     */
    override fun onAnswerOutcome(
        sessionId: String,
        turnId: String,
        outcome: ChatAnswerOutcome,
        totalMs: Long,
        modelId: String,
        hasArtifact: Boolean,
        errorCode: String,
    ) {
        bridge.reportAnswerResult(
            ChatAnswerAnalytics(sessionId, turnId, outcome, totalMs, modelId, hasArtifact, errorCode),
        )
    }

    /**
     * These arguments are wrapped in a ChatSendClickAnalytics and reported through
     * reportSendClicked.
     */
    override fun onStreamUpdate(
        sessionId: String,
        turnId: String,
        url: String,
        prompt: String,
        requestIdHash: Int,
        tokenId: String,
        tokenLength: Int,
    ) {
        bridge.reportSendClicked(
            ChatSendClickAnalytics(sessionId, turnId, url, prompt, requestIdHash, tokenId, tokenLength),
        )
    }

    /**
     * The timestamp is wrapped in a ChatStopClickAnalytics and reported through reportStopClicked.
     */
    override fun onCheckpoint(sessionId: String, turnId: String, nowMs: Long) {
        bridge.reportStopClicked(ChatStopClickAnalytics(sessionId, turnId, nowMs))
    }

    /**
     * The timestamp and model id are wrapped in a ChatFirstTokenAnalytics and reported through
     * reportFirstToken.
     */
    override fun onCheckpointWithDetail(sessionId: String, turnId: String, nowMs: Long, modelId: String) {
        bridge.reportFirstToken(ChatFirstTokenAnalytics(sessionId, turnId, nowMs, modelId))
    }
}
