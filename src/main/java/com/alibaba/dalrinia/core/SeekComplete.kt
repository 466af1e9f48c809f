/*
 * Completes the seek future through the void complete call; since there is no return value, only
 * the status reports errors.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object SeekComplete : Function2<@JvmSuppressWildcards Long, @JvmSuppressWildcards UniffiRustCallStatus, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long, `status`: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(`handle`, `status`)
    }
}
