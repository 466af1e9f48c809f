/*
 * Moves an assistant message's presentation across the core boundary as its text followed by its
 * display state. read, sizeOfValue and writeValue each visit the two fields in that same order, so
 * a buffer written here reads back field for field.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.ChatAssistantMessagePresentation

/** An assistant message's presentation as its text, then its display state. */
object FfiConverterAssistantPresentationRecord : FfiConverterRustBuffer<ChatAssistantMessagePresentation> {
    /**
     * Constructor arguments evaluate left to right, so the text is consumed from the buffer before
     * the state.
     */
    override fun read(buf: ByteBuffer): ChatAssistantMessagePresentation =
        ChatAssistantMessagePresentation(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterTypeChatMessageDisplayState.INSTANCE.read(buf),
        )

    override fun allocationSize(value: ChatAssistantMessagePresentation): Long = sizeOfValue(value)

    fun sizeOfValue(value: ChatAssistantMessagePresentation): Long =
        FfiConverterString.INSTANCE.computeSize(value.text) +
            FfiConverterTypeChatMessageDisplayState.INSTANCE.allocationSizeOf(value.state)

    override fun write(value: ChatAssistantMessagePresentation, buf: ByteBuffer) = writeValue(value, buf)

    fun writeValue(value: ChatAssistantMessagePresentation, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.text, buf)
        FfiConverterTypeChatMessageDisplayState.INSTANCE.write(value.state, buf)
    }
}
