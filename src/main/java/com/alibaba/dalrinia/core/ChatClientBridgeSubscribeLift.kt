/*
 * Wraps a native pointer in a new ChatSubscription, one per call.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object ChatClientBridgeSubscribeLift :
    Function1<Pointer, ChatSubscription> {
    override operator fun invoke(value: Pointer): ChatSubscription = ChatSubscription(value)
}
