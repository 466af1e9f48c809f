/*
 * Frees a buffer-result Rust future after its buffer has been completed and taken.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionRestoreFormalLogin5 : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
    }
}
