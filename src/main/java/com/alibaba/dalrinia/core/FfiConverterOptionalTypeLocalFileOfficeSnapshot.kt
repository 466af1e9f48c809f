package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.LocalFileOfficeSnapshot

/** An optional local file office snapshot: a presence byte, then the value as OfficeSnapshotConverter lays it out. */
object FfiConverterOptionalTypeLocalFileOfficeSnapshot : FfiConverterRustBuffer<LocalFileOfficeSnapshot?> {
    override fun read(buf: ByteBuffer): LocalFileOfficeSnapshot? =
        if (buf.get().toInt() == 0) null else OfficeSnapshotConverter.INSTANCE.read(buf)

    override fun allocationSize(value: LocalFileOfficeSnapshot?): Long =
        if (value == null) 1L else 1L + OfficeSnapshotConverter.INSTANCE.allocationSize(value)

    override fun write(value: LocalFileOfficeSnapshot?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            OfficeSnapshotConverter.INSTANCE.write(value, buf)
        }
    }
}
