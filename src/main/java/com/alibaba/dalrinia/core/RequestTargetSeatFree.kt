package com.alibaba.dalrinia.core

/**
 * Call once per handle after complete to release the future.
 */
private object RequestTargetSeatFree : ((Long) -> Unit) {
    override fun invoke(`handle`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
}
