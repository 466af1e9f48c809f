/*
 * Zero-argument function that forwards each invocation to cancel on the held cancellation handle.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteCancellation

internal class RequestReleaseCancel(private val cancellation: DesktopRemoteCancellation) : () -> Unit {
    override fun invoke() = cancellation.cancel()
}
