/*
 * Closes the session captured at construction, or does nothing when it is null.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class RemoteFileWindowCloseSessionAction(
    private val active: RemoteLocalFileSession?,
) : () -> Unit {
    override fun invoke() {
        active?.close()
    }
}
