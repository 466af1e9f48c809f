/*
 * Wraps a raw Pointer in a new ChatClientBridge and does no other conversion.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function1

internal object SessionCoordinatedChatClient6 : Function1<Pointer, ChatClientBridge> {
    override fun invoke(rustValue: Pointer): ChatClientBridge =
        ChatClientBridge(rustValue)
}
