/*
 * Passes each voice input snapshot, null included, to handleVoiceInputState without checking or
 * storing it.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import unnamed.ChatVoiceInputSnapshot

/** 仓库变化连接到语音面板渲染。 */
internal class VoiceSnapshotRenderer(
    private val view: ConversationView,
) : (ChatVoiceInputSnapshot?) -> Unit {
    override fun invoke(snapshot: ChatVoiceInputSnapshot?) = view.handleVoiceInputState(snapshot)
}
