/*
 * Hands the failure, including null, straight to presentVoiceFailure, so the view decides what a
 * null failure means.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import com.alibaba.dalrinia.core.ChatVoiceInputFailure

/** 通过 View 呈现语音输入失败。 */
internal class VoiceErrorPresenter(
    private val view: ConversationView,
) : (ChatVoiceInputFailure?) -> Unit {
    override fun invoke(error: ChatVoiceInputFailure?) = view.presentVoiceFailure(error)
}
