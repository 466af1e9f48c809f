package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.Snapshot2

/** An optional local file preview snapshot: a presence byte, then the value as LocalFilePreviewStateConverter lays it out. */
object FfiConverterOptionalTypeSnapshot2 : FfiConverterRustBuffer<Snapshot2?> {
    override fun read(buf: ByteBuffer): Snapshot2? =
        if (buf.get().toInt() == 0) null else LocalFilePreviewStateConverter.INSTANCE.read(buf)

    override fun allocationSize(value: Snapshot2?): Long =
        if (value == null) 1L else 1L + LocalFilePreviewStateConverter.INSTANCE.allocationSize(value)

    override fun write(value: Snapshot2?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            LocalFilePreviewStateConverter.INSTANCE.write(value, buf)
        }
    }
}
