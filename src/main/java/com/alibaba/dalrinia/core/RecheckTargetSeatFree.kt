package com.alibaba.dalrinia.core

/**
 * Drops the future; the handle must not be polled or completed afterwards.
 */
private object RecheckTargetSeatFree : ((Long) -> Unit) {
    override fun invoke(`handle`: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
}
