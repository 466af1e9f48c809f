/*
 * Forwards each website permission adapter, null included, to the held page's
 * websitePermissionChanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class WebsitePermissionChangedRef(page: RemoteDetailPage) : (RemoteWebsitePermissionAdapter?) -> Unit {
    private val page = page

    override fun invoke(value: RemoteWebsitePermissionAdapter?) {
        page.websitePermissionChanged(value)
    }
}
