/*
 * Releases the Rust-side future for this handle once it is done.
 */
package com.alibaba.dalrinia.core

internal object AccountCancellationCodeFree : Function1<Long, Unit> {
    override fun invoke(handle: Long): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(
            handle,
        )
}
