package com.alibaba.dalrinia.core

/**
 * Releases the future handle once its result has been taken; call exactly once.
 */
private object ExplainCreditRejectionFree : ((Long) -> Unit) {
    override fun invoke(`handle`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
}
