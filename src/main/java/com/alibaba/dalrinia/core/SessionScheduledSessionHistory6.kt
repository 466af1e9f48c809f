/*
 * Wraps the completed future's pointer in a ScheduledSessionHistoryBridge; every call creates a
 * separate wrapper around that pointer.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal object SessionScheduledSessionHistory6 : Lambda<ScheduledSessionHistoryBridge>(1), (Pointer) -> ScheduledSessionHistoryBridge {
    override fun invoke(pointer: Pointer): ScheduledSessionHistoryBridge {
        return ScheduledSessionHistoryBridge(pointer)
    }
}
