package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.SvgPreviewBitmap

/** An optional rendered SVG bitmap: a presence byte, then the value as IntIntBytesRecordConverter lays it out. */
object FfiConverterOptionalTypeSvgPreviewBitmap : FfiConverterRustBuffer<SvgPreviewBitmap?> {
    override fun read(buf: ByteBuffer): SvgPreviewBitmap? =
        if (buf.get().toInt() == 0) null else IntIntBytesRecordConverter.INSTANCE.read(buf)

    override fun allocationSize(value: SvgPreviewBitmap?): Long =
        if (value == null) 1L else 1L + IntIntBytesRecordConverter.INSTANCE.allocationSize(value)

    override fun write(value: SvgPreviewBitmap?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            IntIntBytesRecordConverter.INSTANCE.write(value, buf)
        }
    }
}
