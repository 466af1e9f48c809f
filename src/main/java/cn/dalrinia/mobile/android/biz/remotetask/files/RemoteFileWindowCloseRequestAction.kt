/*
 * Closes the window's artifactRequest as read at call time, and does nothing while it is null.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class RemoteFileWindowCloseRequestAction(
    private val window: RemoteFileWindow,
) : () -> Unit {
    override fun invoke() {
        window.artifactRequest?.close()
    }
}
