/*
 * Wraps a bridge's close call as a no-argument function that can be passed as a callback.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.DesktopRemoteBridge

internal class RemoteDetailControllerBridgeClose(
    private val bridge: DesktopRemoteBridge,
) : () -> Unit {
    override fun invoke() = bridge.close()
}
