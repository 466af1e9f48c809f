/*
 * Frees the Rust future behind the given handle through the native call for freeing a
 * buffer-returning future.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SessionConnectorsWithEmbeddedAuthorization5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
