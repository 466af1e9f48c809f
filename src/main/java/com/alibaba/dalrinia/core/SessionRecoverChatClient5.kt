/*
 * Frees a pointer-result Rust future once its pointer has been taken by completion.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionRecoverChatClient5 : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
    }
}
