/*
 * Wraps a window as a Boolean callback that passes each connected flag to
 * compatibilityConnectionChanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class HtmlRenderingConnectionAction(
    private val receiver: RemoteFileWindow,
) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        receiver.compatibilityConnectionChanged(connected)
    }
}
