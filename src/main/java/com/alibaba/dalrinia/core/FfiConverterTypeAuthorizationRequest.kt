/*
 * read, allocationSize and write all handle the id first and the url second; changing one without
 * the others shifts every field after it.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.AuthorizationRequest

/** Reads and writes an AuthorizationRequest as its id (8 bytes) followed by its url. */
object FfiConverterTypeAuthorizationRequest : FfiConverterRustBuffer<AuthorizationRequest> {
    override fun read(buf: ByteBuffer): AuthorizationRequest =
        AuthorizationRequest(buf.getLong(), FfiConverterString.INSTANCE.read(buf))

    /**
     * The 8 covers the long id; the url adds its own encoded size.
     */
    override fun allocationSize(value: AuthorizationRequest): Long =
        8L + FfiConverterString.INSTANCE.computeSize(value.url)

    override fun write(value: AuthorizationRequest, buf: ByteBuffer) {
        buf.putLong(value.id)
        FfiConverterString.INSTANCE.write(value.url, buf)
    }
}
