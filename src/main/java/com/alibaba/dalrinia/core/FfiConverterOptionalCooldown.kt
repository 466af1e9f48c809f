package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.PhoneCodeCooldown

/** An optional phone code cooldown: a presence byte, then the cooldown as IntBoolRecordConverter lays it out. */
object FfiConverterOptionalCooldown : FfiConverterRustBuffer<PhoneCodeCooldown?> {
    override fun read(buf: ByteBuffer): PhoneCodeCooldown? =
        if (buf.get().toInt() == 0) null else IntBoolRecordConverter.INSTANCE.read(buf)

    override fun allocationSize(value: PhoneCodeCooldown?): Long =
        if (value == null) 1L else 1L + IntBoolRecordConverter.INSTANCE.allocationSize(value)

    override fun write(value: PhoneCodeCooldown?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            IntBoolRecordConverter.INSTANCE.write(value, buf)
        }
    }
}
