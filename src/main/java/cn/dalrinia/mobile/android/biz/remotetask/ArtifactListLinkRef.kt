package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.ChatMarkdownLinkDestination

/**
 * Same target as FileLinkRef: every destination goes unfiltered to openTypedFileLink.
 */
internal class ArtifactListLinkRef(private val page: RemoteDetailPage) : (ChatMarkdownLinkDestination) -> Unit {
    override fun invoke(action: ChatMarkdownLinkDestination) {
        page.openTypedFileLink(action)
    }
}
