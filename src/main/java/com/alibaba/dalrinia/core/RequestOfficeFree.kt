/*
 * Releases a void-result native future by handle through the void free entry point.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object RequestOfficeFree : Function1<@JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(`handle`)
    }
}
