/*
 * Wraps a raw JNA Pointer from native code in a newly constructed ChatPromptQueueBridge on every
 * call.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

public object ChatPromptQueueBridgeLifter : (Pointer) -> ChatPromptQueueBridge {
  override fun invoke(pointer: Pointer) = ChatPromptQueueBridge(pointer)
}
