package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.nio.ByteBuffer

/** An optional AnalyticsEventSourceBridge: a presence byte, then the object's handle as 8 bytes. */
object FfiConverterOptionalTypeAnalyticsEventSourceBridge : FfiConverterRustBuffer<AnalyticsEventSourceBridge?> {
    override fun read(buf: ByteBuffer): AnalyticsEventSourceBridge? =
        if (buf.get().toInt() == 0) null else AnalyticsEventSourceBridge(Pointer(buf.getLong()))

    override fun allocationSize(value: AnalyticsEventSourceBridge?): Long = if (value == null) 1L else 9L

    override fun write(value: AnalyticsEventSourceBridge?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The native side takes its own reference, so a clone of the handle goes out.
            buf.put(1)
            buf.putLong(Pointer.nativeValue(value.uniffiClonePointer { it }))
        }
    }

    override fun lift(value: RustBuffer.ByValue): AnalyticsEventSourceBridge? = liftFromRustBuffer(value)

    override fun lower(value: AnalyticsEventSourceBridge?): RustBuffer.ByValue = lowerIntoRustBuffer(value)
}
