package com.alibaba.dalrinia.core

import java.nio.ByteBuffer
import unnamed.WebsiteAuthorizationRequest

/** A website authorization request as its generation and authorization id (8 bytes each), then its url. */
object FfiConverterTypeWebsiteAuthorizationRequest : FfiConverterRustBuffer<WebsiteAuthorizationRequest> {
    override fun read(buf: ByteBuffer): WebsiteAuthorizationRequest =
        WebsiteAuthorizationRequest(buf.getLong(), buf.getLong(), FfiConverterString.INSTANCE.read(buf))

    override fun allocationSize(value: WebsiteAuthorizationRequest): Long =
        16L + FfiConverterString.INSTANCE.computeSize(value.url)

    override fun write(value: WebsiteAuthorizationRequest, buf: ByteBuffer) {
        buf.putLong(value.generation)
        buf.putLong(value.authorizationId)
        FfiConverterString.INSTANCE.write(value.url, buf)
    }

    /** What WebsiteRenderingImpl hands the native authorize call. */
    fun lowerReturn(value: WebsiteAuthorizationRequest): RustBuffer.ByValue = lowerIntoRustBuffer(value)
}
