package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatToolSourceRequest
import unnamed.RemoteToolLinkConfirmation

/**
 * Forwards each source request to the confirmation's show, returning nothing.
 */
internal class RemoteDetailPageAdapter10(private val receiver: RemoteToolLinkConfirmation) :
    (ChatToolSourceRequest) -> Unit {
    override fun invoke(action: ChatToolSourceRequest) = receiver.show(action)
}
