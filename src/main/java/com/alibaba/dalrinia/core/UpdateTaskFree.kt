package com.alibaba.dalrinia.core

/** Frees the Rust future of an update-task call. */
internal object UpdateTaskFree : (Long) -> Unit {
    /**
     * Free each handle exactly once, after completion; never poll or complete it afterward.
     */
    override fun invoke(
        handle: Long
    ) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(
            handle
        )
}
