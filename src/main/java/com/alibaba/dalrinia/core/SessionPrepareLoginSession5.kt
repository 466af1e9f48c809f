/*
 * Frees a buffer-result Rust future; it runs after completion and leaves the handle unusable.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionPrepareLoginSession5 : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
    }
}
