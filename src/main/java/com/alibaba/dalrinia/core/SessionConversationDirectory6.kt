/*
 * Wraps a raw Pointer in a newly constructed ConversationDirectoryBridge, with no conversion or
 * checks of its own.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function1

internal object SessionConversationDirectory6 : Function1<Pointer, ConversationDirectoryBridge> {
    override fun invoke(rustValue: Pointer): ConversationDirectoryBridge =
        ConversationDirectoryBridge(rustValue)
}
