/*
 * Hands each raw link string, unparsed, to the page's openPermissionLink.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class OpenPermissionLinkRef(private val page: RemoteDetailPage) : (String) -> Unit {
    override fun invoke(rawLink: String) {
        page.openPermissionLink(rawLink)
    }
}
