/*
 * Converts the RustBuffer returned by a completed future into a SeatCheckResult through
 * FfiConverterTypeDocumentInfo, the converter this result is read with.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.SeatCheckResult

internal object WorkspaceDirectoryBridgeWorkspaceSelectionSnapshot6 : Lambda<SeatCheckResult>(1), Function1<RustBuffer.ByValue, SeatCheckResult> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTypeDocumentInfo.INSTANCE.lift(value)
}
