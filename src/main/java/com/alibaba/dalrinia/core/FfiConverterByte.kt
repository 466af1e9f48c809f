package com.alibaba.dalrinia.core

import java.nio.ByteBuffer

/** A signed byte passes to and from the core as itself (1 byte in a buffer). */
object FfiConverterByte : FfiConverter<Byte, Byte> {
    override fun lift(value: Byte): Byte = value

    override fun lower(value: Byte): Byte = value

    override fun read(buf: ByteBuffer): Byte = buf.get()

    override fun allocationSize(value: Byte): Long = 1L

    override fun write(value: Byte, buf: ByteBuffer) {
        buf.put(value)
    }
}
