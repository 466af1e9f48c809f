package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.ChatMarkdownLinkDestination

/**
 * Typed markdown destinations go to openTypedFileLink, not the plain link paths.
 */
internal class RemoteDetailPageAdapter8(private val receiver: RemoteDetailPage) :
    (ChatMarkdownLinkDestination) -> Unit {
    override fun invoke(action: ChatMarkdownLinkDestination) = receiver.openTypedFileLink(action)
}
