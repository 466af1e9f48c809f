/*
 * Releases the pointer-returning Rust future for this handle after its completion.
 */
package com.alibaba.dalrinia.core

internal object ScheduledTasksFutureFree : Function1<Long, Unit> {
    override fun invoke(handle: Long): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(
            handle,
        )
}
