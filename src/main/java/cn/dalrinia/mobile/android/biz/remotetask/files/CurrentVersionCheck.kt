/*
 * Returns true only while the captured version equals the view's current version and the view also
 * reports itself current.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal class CurrentVersionCheck(
    private val version: Long,
    private val view: RemoteFilePreviewView,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return version == view.currentVersion && view.isCurrent()
    }
}
