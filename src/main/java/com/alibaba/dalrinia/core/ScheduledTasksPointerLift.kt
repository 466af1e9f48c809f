/*
 * Wraps the given native pointer in a new ScheduledTasksBridge each call.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object ScheduledTasksPointerLift : Function1<Pointer, ScheduledTasksBridge> {
    override fun invoke(pointer: Pointer): ScheduledTasksBridge = ScheduledTasksBridge(pointer)
}
