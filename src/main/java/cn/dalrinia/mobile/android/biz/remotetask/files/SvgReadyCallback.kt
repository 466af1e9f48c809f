/*
 * Marks the view loaded only when this callback's version is still current.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class SvgReadyCallback(private val version: Long, private val view: RemoteFilePreviewView) : () -> Unit {
    override fun invoke() {
        if (version == view.currentVersion()) view.onLoaded()
    }
}
