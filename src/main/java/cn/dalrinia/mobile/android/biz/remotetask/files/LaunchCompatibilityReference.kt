/*
 * No-argument callback that forwards each call to the window's launchCompatibility.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class LaunchCompatibilityReference(
    private val window: RemoteFileWindow,
) : () -> Unit {
    override fun invoke() {
        window.launchCompatibility()
    }
}
