/*
 * Converts the Rust buffer of a completed future into a RemoteChatResult through the shared
 * converter instance.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeRespondToPermissionDecision6: Function1<RustBuffer.ByValue, RemoteChatResult> {
    override fun invoke(buffer: RustBuffer.ByValue) =
        DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(buffer)
}
