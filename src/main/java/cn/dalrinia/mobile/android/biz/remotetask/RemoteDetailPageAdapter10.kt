package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatToolSourceRequest
import unnamed.RemoteToolSourceConfirmation as RemoteToolLinkConfirmation

/**
 * Forwards each source request to the confirmation's showConfirmation, returning nothing.
 */
internal class RemoteDetailPageAdapter10(private val receiver: RemoteToolLinkConfirmation) :
    (ChatToolSourceRequest) -> Unit {
    override fun invoke(action: ChatToolSourceRequest) = receiver.showConfirmation(action)
}
