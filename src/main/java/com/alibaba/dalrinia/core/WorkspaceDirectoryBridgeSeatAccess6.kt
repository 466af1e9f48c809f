/*
 * Converts the RustBuffer returned by a completed future into a SeatBlockState through
 * FfiConverterTypeSeatAccess.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object WorkspaceDirectoryBridgeSeatAccess6 : Lambda<SeatBlockState>(1), Function1<RustBuffer.ByValue, SeatBlockState> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTypeSeatAccess.INSTANCE.lift(value)
}
