package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.OpenAction as ChatMarkdownLinkDestination

/**
 * Forwards every destination unfiltered to handleFileAction, same as ArtifactListLinkRef.
 */
internal class FileLinkRef(private val page: RemoteDetailPage) : (ChatMarkdownLinkDestination) -> Unit {
    override fun invoke(action: ChatMarkdownLinkDestination) {
        page.handleFileAction(action)
    }
}
