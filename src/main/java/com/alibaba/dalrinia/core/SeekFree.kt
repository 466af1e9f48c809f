/*
 * Frees the seek future's native handle through the void free call.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SeekFree : Function1<@JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(`handle`)
    }
}
