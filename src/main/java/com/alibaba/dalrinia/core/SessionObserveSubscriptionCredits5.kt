/*
 * Frees a pointer-result Rust future; call it last, once the result has been completed and taken.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionObserveSubscriptionCredits5 : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
    }
}
