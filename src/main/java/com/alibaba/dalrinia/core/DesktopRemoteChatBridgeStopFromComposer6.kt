/*
 * Converts a RustBuffer from the native future into a RemoteChatResult by delegating to
 * DesktopRemoteCommandAckConverter's liftFromRustBuffer.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeStopFromComposer6 : Function1<RustBuffer.ByValue, RemoteChatResult> {
    override fun invoke(`value`: RustBuffer.ByValue): RemoteChatResult = DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(`value`)
}
