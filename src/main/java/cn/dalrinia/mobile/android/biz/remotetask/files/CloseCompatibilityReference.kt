/*
 * Callback that forwards each call to the window's closeCompatibility.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class CloseCompatibilityReference(
    private val window: RemoteFileWindow,
) : () -> Unit {
    override fun invoke() {
        window.closeCompatibility()
    }
}
