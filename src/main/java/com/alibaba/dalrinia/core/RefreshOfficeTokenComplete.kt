/*
 * Finishes a native future by its handle and returns the result buffer, while any error is written
 * into the passed status.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object RefreshOfficeTokenComplete : Function2<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustCallStatus, @JvmSuppressWildcards RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `status`: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(`handle`, `status`)
    }
}
