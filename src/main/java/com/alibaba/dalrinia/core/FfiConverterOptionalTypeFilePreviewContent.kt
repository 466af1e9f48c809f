package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.FilePreviewContent

/** An optional office preview token content: a presence byte, then the value as FilePreviewContentConverter lays it out. */
object FfiConverterOptionalTypeFilePreviewContent : FfiConverterRustBuffer<FilePreviewContent?> {
    override fun read(buf: ByteBuffer): FilePreviewContent? =
        if (buf.get().toInt() == 0) null else FilePreviewContentConverter.INSTANCE.read(buf)

    override fun allocationSize(value: FilePreviewContent?): Long =
        if (value == null) 1L else 1L + FilePreviewContentConverter.INSTANCE.allocationSize(value)

    override fun write(value: FilePreviewContent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FilePreviewContentConverter.INSTANCE.write(value, buf)
        }
    }
}
