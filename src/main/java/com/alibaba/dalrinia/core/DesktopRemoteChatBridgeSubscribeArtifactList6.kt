package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * Accepts only a non-null Pointer, unlike the nullable value that completion returns.
 */
internal object DesktopRemoteChatBridgeSubscribeArtifactList6 : Function1<Pointer, DesktopRemoteArtifactListSubscription> {
    // Wraps the raw handle returned by the future in its subscription object.
    override fun invoke(`value`: Pointer): DesktopRemoteArtifactListSubscription = DesktopRemoteArtifactListSubscription(`value`)
}
