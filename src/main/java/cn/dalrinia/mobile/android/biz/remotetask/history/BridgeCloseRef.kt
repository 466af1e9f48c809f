/*
 * Wraps a DesktopRemoteHistoryBridge as a no-argument function that calls the bridge's close
 * method when invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

import com.alibaba.dalrinia.core.DesktopRemoteHistoryBridge

/**
 * BridgeCloseRef 方法引用：close 桥接。
 */
class BridgeCloseRef(private val bridge: DesktopRemoteHistoryBridge) : () -> Unit {
    override fun invoke() {
        bridge.close()
    }
}
