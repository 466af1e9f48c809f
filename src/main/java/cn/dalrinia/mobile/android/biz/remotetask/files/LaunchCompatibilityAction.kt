/*
 * Wraps a window as a Boolean callback forwarding each resumed flag to
 * compatibilityResumedChanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class LaunchCompatibilityAction(
    private val receiver: RemoteFileWindow,
) : (Boolean) -> Unit {
    override fun invoke(resumed: Boolean) {
        receiver.compatibilityResumedChanged(resumed)
    }
}
