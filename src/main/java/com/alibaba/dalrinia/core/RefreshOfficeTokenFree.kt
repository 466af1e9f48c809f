/*
 * Releases the native future behind the handle through the free call for futures that return a
 * buffer.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object RefreshOfficeTokenFree : Function1<@JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
    }
}
