/*
 * Converts the RustBuffer returned by a completed future into a WorkspaceInfo through
 * ChatSessionConverter2; the result may be null.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.WorkspaceInfo

internal object WorkspaceDirectoryBridgeSelect6 : Lambda<WorkspaceInfo?>(1), Function1<RustBuffer.ByValue, WorkspaceInfo?> {
    override fun invoke(value: RustBuffer.ByValue) = ChatSessionConverter2.INSTANCE.lift(value)
}
