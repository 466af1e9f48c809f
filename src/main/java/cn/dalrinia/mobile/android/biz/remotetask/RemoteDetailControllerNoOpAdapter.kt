/*
 * Singleton callback that accepts a website permission adapter and ignores it.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal object RemoteDetailControllerNoOpAdapter : (RemoteWebsitePermissionAdapter) -> Unit {
    override fun invoke(
        adapter: RemoteWebsitePermissionAdapter,
    ) {
    }
}
