/*
 * Triggers the view's refresh only if the captured version still matches; unlike the other checks,
 * it does not test isCurrent.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal class ViewerRefresh(
    private val version: Long,
    private val view: RemoteFilePreviewView,
) : () -> Unit {
    override fun invoke() {
        if (version == view.currentVersion) {
            view.onRefresh()
        }
    }
}
