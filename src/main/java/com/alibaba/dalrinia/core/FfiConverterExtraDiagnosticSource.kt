/*
 * Serializes an extra diagnostic source as name, relative path, then naming policy. read,
 * allocationSize and write must keep that one order, since the two strings sit back to back and
 * are told apart only by position.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.ExtraDiagnosticSource

/** An extra diagnostic source as its name, its relative path, then its naming policy. */
object FfiConverterExtraDiagnosticSource : FfiConverterRustBuffer<ExtraDiagnosticSource> {
    override fun read(buf: ByteBuffer): ExtraDiagnosticSource =
        ExtraDiagnosticSource(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            ExtraSourceNamingConverter.INSTANCE.read(buf),
        )

    /**
     * This sum sizes the buffer that write fills, so it must cover the same three fields.
     */
    override fun allocationSize(value: ExtraDiagnosticSource): Long =
        FfiConverterString.INSTANCE.computeSize(value.name) +
            FfiConverterString.INSTANCE.computeSize(value.relativePath) +
            ExtraSourceNamingConverter.INSTANCE.allocationSize(value.namingPolicy)

    override fun write(value: ExtraDiagnosticSource, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.name, buf)
        FfiConverterString.INSTANCE.write(value.relativePath, buf)
        ExtraSourceNamingConverter.INSTANCE.write(value.namingPolicy, buf)
    }
}
