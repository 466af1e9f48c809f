package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * May return null when the call status reports an error, so check the status first.
 */
private object ObserveComplete: Function2<Long, UniffiRustCallStatus, Pointer?> {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) =
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(`handle`, `continuation`)
}
