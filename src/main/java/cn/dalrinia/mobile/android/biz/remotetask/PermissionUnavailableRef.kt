/*
 * Calls the page's permissionUnavailable on each invocation and takes no arguments.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class PermissionUnavailableRef(private val page: RemoteDetailPage) : () -> Unit {
    override fun invoke() {
        page.permissionUnavailable()
    }
}
