/*
 * Asks the native library to poll the future named by handle, passing callback and data through
 * unchanged for its continuation.
 */
package com.alibaba.dalrinia.core

object WaitForChangePoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(
            handle,
            callback,
            data,
        )
    }
}
