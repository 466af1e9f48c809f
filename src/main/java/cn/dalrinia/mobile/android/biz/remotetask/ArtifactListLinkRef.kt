package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.OpenAction as ChatMarkdownLinkDestination

/**
 * Same target as FileLinkRef: every destination goes unfiltered to handleFileAction.
 */
internal class ArtifactListLinkRef(private val page: RemoteDetailPage) : (ChatMarkdownLinkDestination) -> Unit {
    override fun invoke(action: ChatMarkdownLinkDestination) {
        page.handleFileAction(action)
    }
}
