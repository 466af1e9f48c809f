/*
 * Completes a sized-render native future: it reads the result buffer by handle and records any
 * failure in the given status.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object RenderSvgSizedComplete : Function2<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustCallStatus, @JvmSuppressWildcards RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `status`: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`handle`, `status`)
    }
}
