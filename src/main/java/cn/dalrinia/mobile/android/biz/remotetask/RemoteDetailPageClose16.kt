/*
 * Zero-argument callback that closes the held link viewer each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.chat.ui.ChatLinkViewer

internal class RemoteDetailPageClose16(private val receiver: ChatLinkViewer) : () -> Unit {
    override fun invoke() = receiver.close()
}
