package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.OpenAction as ChatMarkdownLinkDestination

/**
 * Typed markdown destinations go to handleFileAction, not the plain link paths.
 */
internal class RemoteDetailPageAdapter8(private val receiver: RemoteDetailPage) :
    (ChatMarkdownLinkDestination) -> Unit {
    override fun invoke(action: ChatMarkdownLinkDestination) = receiver.handleFileAction(action)
}
