/*
 * Finishes the pointer-returning Rust future, writes any error into callbackStatus, and returns
 * the result pointer, which may be null.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function2

internal object SkillMarketComplete: Function2<Long, UniffiRustCallStatus, Pointer?> {
    override fun invoke(future: Long, callbackStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, callbackStatus)
}
