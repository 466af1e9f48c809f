package com.alibaba.dalrinia.core

/**
 * Pointer-variant free; it must match the poll and complete used for this handle.
 */
private object ObserveFree : ((Long) -> Unit) {
    override fun invoke(`handle`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(`handle`)
}
