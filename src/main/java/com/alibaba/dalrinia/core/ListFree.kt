package com.alibaba.dalrinia.core

/**
 * Free only after complete has returned, or the pending result is lost.
 */
private object ListFree : ((Long) -> Unit) {
    override fun invoke(`handle`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
}
