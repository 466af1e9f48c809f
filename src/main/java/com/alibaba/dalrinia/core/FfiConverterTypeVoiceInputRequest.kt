package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.VoiceInputTask

/**
 * The optional voice input result the chat voice bridge's take_* calls return: a presence byte,
 * then the text and the caret position (UTF-16 units, 4 bytes) of unnamed.VoiceInputTask.
 */
object FfiConverterTypeVoiceInputRequest : FfiConverterRustBuffer<VoiceInputTask?> {
    override fun read(buf: ByteBuffer): VoiceInputTask? {
        if (buf.get().toInt() == 0) return null
        return VoiceInputTask(FfiConverterString.INSTANCE.read(buf), buf.getInt())
    }

    override fun allocationSize(value: VoiceInputTask?): Long =
        if (value == null) 1L else 1L + FfiConverterString.INSTANCE.allocationSize(value.text) + 4L

    override fun write(value: VoiceInputTask?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
            return
        }
        buf.put(1)
        FfiConverterString.INSTANCE.write(value.text, buf)
        buf.putInt(value.cursorUtf16)
    }
}
