/*
 * Wraps a cancellation handle as a no-argument callback that calls cancel on it each time.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteCancellation

private class RemoteCancellationCancelAction(
    private val receiver: DesktopRemoteCancellation,
) : () -> Unit {
    override fun invoke() {
        receiver.cancel()
    }
}
