/*
 * Releases a pointer-returning Rust future by its handle through the native free call.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SessionHomeRecommendations5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(handle)
}
