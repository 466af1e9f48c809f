/*
 * Shuts down the window's artifactRequest as read at call time, and skips the call while it is
 * null.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class RemoteFileWindowShutdownRequestAction(
    private val window: RemoteFileWindow,
) : () -> Unit {
    override fun invoke() {
        window.artifactRequest?.shutdown()
    }
}
