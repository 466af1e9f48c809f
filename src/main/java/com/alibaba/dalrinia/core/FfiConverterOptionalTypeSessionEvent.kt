package com.alibaba.dalrinia.core

import java.nio.ByteBuffer

/** An optional desktop remote operation result (DesktopRemoteOperation.execute): a presence byte, then the value as DesktopRemoteOperationResultConverter lays it out. */
object FfiConverterOptionalTypeSessionEvent : FfiConverterRustBuffer<SessionEvent?> {
    override fun read(buf: ByteBuffer): SessionEvent? =
        if (buf.get().toInt() == 0) null else DesktopRemoteOperationResultConverter.INSTANCE.read(buf)

    override fun allocationSize(value: SessionEvent?): Long =
        if (value == null) 1L else 1L + DesktopRemoteOperationResultConverter.INSTANCE.size(value)

    override fun write(value: SessionEvent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            DesktopRemoteOperationResultConverter.INSTANCE.write(value, buf)
        }
    }
}
