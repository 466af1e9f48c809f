package com.alibaba.dalrinia.core

/**
 * Frees the handle after complete; freeing first would discard the outcome.
 */
private object RequestSeatFree : ((Long) -> Unit) {
    override fun invoke(`handle`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
}
