/*
 * Each call tells the page that permission is unavailable, through permissionUnavailable.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class PermissionUnavailableAction(private val page: RemoteDetailPage) : () -> Unit {
    override fun invoke() {
        page.permissionUnavailable()
    }
}
