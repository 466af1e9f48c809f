/*
 * Frees a buffer-result Rust future after completion; the future handle must not be polled or
 * completed again.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionPhoneBindingCodeCooldown5 : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
    }
}
