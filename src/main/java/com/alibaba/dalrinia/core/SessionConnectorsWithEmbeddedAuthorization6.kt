/*
 * Turns a RustBuffer.ByValue into a ConnectorsWithAuthorization by handing it to
 * FfiConverterChatPair's lift and adding nothing else.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SessionConnectorsWithEmbeddedAuthorization6 : Function1<RustBuffer.ByValue, ConnectorsWithAuthorization> {
    override fun invoke(rustValue: RustBuffer.ByValue): ConnectorsWithAuthorization =
        FfiConverterChatPair.INSTANCE.lift(rustValue)
}
