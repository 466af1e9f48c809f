/*
 * Converts a ViewSnapshot to and from a byte buffer as two optional parts. The state goes through
 * NullableScheduledTaskViewStateConverter, then the failure through FfiConverterOptionalErrorKind.
 * read keeps that order because Kotlin evaluates the constructor arguments left to right.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.ViewSnapshot

/**
 * The scheduled tasks workspace's view snapshot result (ScheduledTaskWorkspaceBridge.viewSnapshot):
 * the optional view state, then the optional failure.
 */
object FfiConverterTypeViewSnapshot : FfiConverterRustBuffer<ViewSnapshot> {
    override fun read(buf: ByteBuffer): ViewSnapshot =
        ViewSnapshot(
            NullableScheduledTaskViewStateConverter.INSTANCE.read(buf),
            FfiConverterOptionalErrorKind.INSTANCE.read(buf),
        )

    /**
     * The size is the two optional parts' encoded sizes added together.
     */
    override fun allocationSize(value: ViewSnapshot): Long =
        NullableScheduledTaskViewStateConverter.INSTANCE.allocationSize(value.state) +
            FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.failure)

    override fun write(value: ViewSnapshot, buf: ByteBuffer) {
        NullableScheduledTaskViewStateConverter.INSTANCE.writeValue(value.state, buf)
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.failure, buf)
    }
}
