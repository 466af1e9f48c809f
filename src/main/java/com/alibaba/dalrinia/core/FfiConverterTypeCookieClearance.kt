/*
 * Reads and writes a CookieClearance through a byte buffer: the url string first, then the list of
 * cookie names. read, allocationSize and write keep that order, so the byte layout matches in both
 * directions.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.CookieClearance

/** A CookieClearance as its url, then its cookie names as a list of strings. */
object FfiConverterTypeCookieClearance : FfiConverterRustBuffer<CookieClearance> {
    override fun read(buf: ByteBuffer): CookieClearance =
        CookieClearance(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceString.INSTANCE.read(buf))

    override fun allocationSize(value: CookieClearance): Long =
        FfiConverterString.INSTANCE.computeSize(value.url) + FfiConverterSequenceString.INSTANCE.computeSize(value.cookieNames)

    override fun write(value: CookieClearance, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.url, buf)
        FfiConverterSequenceString.INSTANCE.write(value.cookieNames, buf)
    }
}
