/*
 * A file callback that ignores the given ChatMessageFile and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import unnamed.ChatMessageFile

internal object IgnoreFileAction : (ChatMessageFile) -> Unit {
    override fun invoke(p1: ChatMessageFile) = Unit
}
