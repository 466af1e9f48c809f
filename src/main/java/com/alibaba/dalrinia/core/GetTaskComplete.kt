/*
 * Finishes the handle's native future, returning its result buffer and putting any error into
 * status.
 */
package com.alibaba.dalrinia.core

internal object GetTaskComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, status)
}
