package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.ChatComposerOptions

/**
 * The composer's optional options (4th argument of chatcomposerbridge_new): a presence byte. No
 * caller sets an option (the app passes null) and no field of the record is known, so a present
 * value carries no bytes after its tag.
 */
object FfiConverterOptionalTypeChatComposerOptions : FfiConverterRustBuffer<ChatComposerOptions?> {
    override fun read(buf: ByteBuffer): ChatComposerOptions? =
        if (buf.get().toInt() == 0) null else ChatComposerOptions()

    override fun allocationSize(value: ChatComposerOptions?): Long = 1L

    override fun write(value: ChatComposerOptions?, buf: ByteBuffer) {
        buf.put(if (value == null) 0 else 1)
    }
}
