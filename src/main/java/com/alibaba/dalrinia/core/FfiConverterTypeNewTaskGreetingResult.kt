/*
 * Converts a NewTaskGreetingResult to and from a byte buffer as three parts in a fixed order: the
 * selection through WindowStateConverter, then two strings. read builds the result in that order,
 * since Kotlin evaluates the constructor arguments left to right.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.NewTaskGreetingResult

/** A new task greeting as its selection (window, group), then the hello and invite string keys. */
object FfiConverterTypeNewTaskGreetingResult : FfiConverterRustBuffer<NewTaskGreetingResult> {
    override fun read(buf: ByteBuffer): NewTaskGreetingResult =
        NewTaskGreetingResult(
            WindowStateConverter.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
        )

    /**
     * The size is the sum of the three parts' own encoded sizes, with no extra framing.
     */
    override fun allocationSize(value: NewTaskGreetingResult): Long =
        WindowStateConverter.INSTANCE.allocationSize(value.selection) +
            FfiConverterString.INSTANCE.computeSize(value.helloKey) +
            FfiConverterString.INSTANCE.computeSize(value.inviteKey)

    override fun write(value: NewTaskGreetingResult, buf: ByteBuffer) {
        WindowStateConverter.INSTANCE.write(value.selection, buf)
        FfiConverterString.INSTANCE.write(value.helloKey, buf)
        FfiConverterString.INSTANCE.write(value.inviteKey, buf)
    }
}
