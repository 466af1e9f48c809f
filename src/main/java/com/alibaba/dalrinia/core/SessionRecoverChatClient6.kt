/*
 * Wraps the completed future's pointer in a ChatClientBridge; each call builds a new wrapper.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal object SessionRecoverChatClient6 : Lambda<ChatClientBridge>(1), (Pointer) -> ChatClientBridge {
    override fun invoke(pointer: Pointer): ChatClientBridge {
        return ChatClientBridge(pointer)
    }
}
