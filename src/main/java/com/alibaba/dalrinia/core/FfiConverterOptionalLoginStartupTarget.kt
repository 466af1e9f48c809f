/*
 * Encodes a nullable login startup target behind a one-byte tag: 0 for null, or 1 followed by the
 * kind string and the 8-byte id.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.LoginStartupTarget

/** An optional login startup target: a presence byte, then its kind (string) and id (8 bytes). */
object FfiConverterOptionalLoginStartupTarget : FfiConverterRustBuffer<LoginStartupTarget?> {
    override fun read(buf: ByteBuffer): LoginStartupTarget? =
        if (buf.get().toInt() == 0) null else LoginStartupTarget(FfiConverterString.INSTANCE.read(buf), buf.getLong())

    /**
     * A null target takes 1 byte; a present one takes 1 plus the kind's encoded size plus 8 for
     * the id.
     */
    override fun allocationSize(value: LoginStartupTarget?): Long =
        if (value == null) 1L else 1L + FfiConverterString.INSTANCE.computeSize(value.kind) + 8L

    override fun write(value: LoginStartupTarget?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.INSTANCE.write(value.kind, buf)
            buf.putLong(value.id)
        }
    }
}
