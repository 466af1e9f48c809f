package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.ChatMarkdownLinkDestination

/**
 * Forwards every destination unfiltered to openTypedFileLink, same as ArtifactListLinkRef.
 */
internal class FileLinkRef(private val page: RemoteDetailPage) : (ChatMarkdownLinkDestination) -> Unit {
    override fun invoke(action: ChatMarkdownLinkDestination) {
        page.openTypedFileLink(action)
    }
}
