/*
 * Wraps the pointer from the finished future in a new ConversationDirectoryBridge, so it never
 * returns null.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function1

internal object SharedConversationDirectoryLift: Function1<Pointer, ConversationDirectoryBridge?> {
    override fun invoke(pointer: Pointer) = ConversationDirectoryBridge(pointer)
}
