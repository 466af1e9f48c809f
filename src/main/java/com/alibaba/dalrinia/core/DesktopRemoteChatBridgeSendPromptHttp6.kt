/*
 * Lifts the Rust buffer from the completed future into a TurnEvent via the shared delivery
 * converter.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeSendPromptHttp6: Function1<RustBuffer.ByValue, TurnEvent> {
    override fun invoke(buffer: RustBuffer.ByValue) =
        FfiConverterDesktopRemoteDelivery.INSTANCE.lift(buffer)
}
