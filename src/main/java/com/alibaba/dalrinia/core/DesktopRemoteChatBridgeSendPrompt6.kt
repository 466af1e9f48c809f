/*
 * Turns the completed future's Rust buffer into a TurnEvent using the shared delivery converter
 * instance.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeSendPrompt6: Function1<RustBuffer.ByValue, TurnEvent> {
    override fun invoke(buffer: RustBuffer.ByValue) =
        FfiConverterDesktopRemoteDelivery.INSTANCE.lift(buffer)
}
