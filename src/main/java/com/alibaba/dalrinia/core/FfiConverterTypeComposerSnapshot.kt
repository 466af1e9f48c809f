/*
 * Moves a composer snapshot across the native boundary through a byte buffer. It reads, sizes and
 * writes the same three fields in the same order, so a buffer written here reads back field for
 * field.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.ComposerSnapshot

/** A desktop remote chat's ComposerSnapshot (DesktopRemoteChatBridge.composerSnapshot) as its taskId, version, then the editable flag. */
object FfiConverterTypeComposerSnapshot : FfiConverterRustBuffer<ComposerSnapshot> {
    override fun read(buf: ByteBuffer): ComposerSnapshot =
        ComposerSnapshot(FfiConverterString.INSTANCE.read(buf), FfiConverterLong.INSTANCE.read(buf), BooleanConverter.INSTANCE.read(buf))

    /**
     * The version is a Long (8 bytes) and the flag is 1 byte, so the size is the task id's encoded
     * string size plus 9.
     */
    override fun allocationSize(value: ComposerSnapshot): Long =
        FfiConverterString.INSTANCE.computeSize(value.taskId) + 8L + 1L

    override fun write(value: ComposerSnapshot, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.taskId, buf)
        FfiConverterLong.INSTANCE.write(value.version, buf)
        BooleanConverter.INSTANCE.write(value.editable, buf)
    }
}
