/*
 * Lifts the completed future's Rust buffer into a TurnEvent through the shared delivery converter.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeRetryPrompt6: Function1<RustBuffer.ByValue, TurnEvent> {
    override fun invoke(buffer: RustBuffer.ByValue) =
        FfiConverterDesktopRemoteDelivery.INSTANCE.lift(buffer)
}
