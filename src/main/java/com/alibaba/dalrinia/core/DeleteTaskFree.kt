/*
 * Releases the native future behind the handle once its result has been taken.
 */
package com.alibaba.dalrinia.core

internal object DeleteTaskFree: Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
