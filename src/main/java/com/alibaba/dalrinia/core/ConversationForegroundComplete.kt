/*
 * Finishes a ready Rust future that yields no value; any failure is reported through status.
 */
package com.alibaba.dalrinia.core

internal object ConversationForegroundComplete : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(
            handle,
            status,
        )
}
