package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * Accepts only a non-null Pointer, unlike the nullable value completion returns.
 */
internal object DesktopRemoteChatBridgeSubscribe6 : Function1<Pointer, DesktopRemoteChatSubscription> {
    // Wraps the raw handle returned by the future in its subscription object.
    override fun invoke(`value`: Pointer): DesktopRemoteChatSubscription = DesktopRemoteChatSubscription(`value`)
}
