/*
 * Asks the held page to close its cloud opener when invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class CloseCloudOpenerAction(page: RemoteDetailPage) : () -> Unit {
    private val page = page

    override fun invoke() {
        page.closeCloudOpener()
    }
}
