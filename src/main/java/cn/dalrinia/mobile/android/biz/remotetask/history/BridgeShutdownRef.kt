/*
 * Wraps a DesktopRemoteHistoryBridge as a no-argument function that forwards each invocation to
 * the bridge's shutdown call.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

import com.alibaba.dalrinia.core.DesktopRemoteHistoryBridge

/**
 * BridgeShutdownRef 方法引用：shutdown 桥接。
 */
class BridgeShutdownRef(private val bridge: DesktopRemoteHistoryBridge) : () -> Unit {
    override fun invoke() {
        bridge.shutdown()
    }
}
