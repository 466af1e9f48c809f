package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

/**
 * Wraps the completed future's pointer; each call builds a new StreamHandle.
 */
internal object SessionObserveSubscriptionCredits6 : Lambda<StreamHandle>(1), (Pointer) -> StreamHandle {
    override fun invoke(pointer: Pointer): StreamHandle {
        return StreamHandle(pointer)
    }
}
