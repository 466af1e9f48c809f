/*
 * Carries a CookieRequest as its url followed by its cookie names, and its size is the two parts'
 * encoded sizes added together. read relies on Kotlin evaluating constructor arguments left to
 * right, so the url is read before the names.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.CookieRequest

/** A CookieRequest as its url, then its cookie names as a list of strings. */
object FfiConverterTypeCookieRequest : FfiConverterRustBuffer<CookieRequest> {
    override fun read(buf: ByteBuffer): CookieRequest =
        CookieRequest(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceString.INSTANCE.read(buf))

    override fun allocationSize(value: CookieRequest): Long =
        FfiConverterString.INSTANCE.computeSize(value.url) + FfiConverterSequenceString.INSTANCE.computeSize(value.cookieNames)

    override fun write(value: CookieRequest, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.url, buf)
        FfiConverterSequenceString.INSTANCE.write(value.cookieNames, buf)
    }
}
