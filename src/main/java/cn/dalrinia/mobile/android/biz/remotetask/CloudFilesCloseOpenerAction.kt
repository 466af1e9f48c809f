/*
 * Asks the held page to close its cloud opener on each invocation.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class CloudFilesCloseOpenerAction(page: RemoteDetailPage) : () -> Unit {
    private val page = page

    override fun invoke() {
        page.closeCloudOpener()
    }
}
