/*
 * Converts a ViewSubscription through a byte buffer as the optional subscription
 * (NullableStructConverter2) followed by the optional failure. The same two converters read, size
 * and write, and the read order matches the write order because Kotlin evaluates constructor
 * arguments left to right.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.ViewSubscription

/**
 * The scheduled tasks workspace's view subscription result (ScheduledTaskWorkspaceBridge.subscribeView):
 * the optional subscription handle, then the optional failure.
 */
object FfiConverterTypeViewSubscription : FfiConverterRustBuffer<ViewSubscription> {
    override fun read(buf: ByteBuffer): ViewSubscription =
        ViewSubscription(
            NullableStructConverter2.INSTANCE.read(buf),
            FfiConverterOptionalErrorKind.INSTANCE.read(buf),
        )

    override fun allocationSize(value: ViewSubscription): Long =
        NullableStructConverter2.INSTANCE.allocationSize(value.subscription) +
            FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.failure)

    /**
     * Writing the failure second places it after the subscription's bytes, where read looks for
     * it.
     */
    override fun write(value: ViewSubscription, buf: ByteBuffer) {
        NullableStructConverter2.INSTANCE.write(value.subscription, buf)
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.failure, buf)
    }
}
