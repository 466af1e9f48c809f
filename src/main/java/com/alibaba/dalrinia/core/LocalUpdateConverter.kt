package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.SessionConfirmation

/** Reads the local language confirmation the core hands a LanguageLocalUpdateObserver: language, then tag. */
object LocalUpdateConverter : FfiConverterRustBuffer<SessionConfirmation> {
    override fun read(buf: ByteBuffer): SessionConfirmation =
        SessionConfirmation(AppLanguageConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf))

    override fun lift(value: RustBuffer.ByValue): SessionConfirmation = liftFromRustBuffer(value)
}
