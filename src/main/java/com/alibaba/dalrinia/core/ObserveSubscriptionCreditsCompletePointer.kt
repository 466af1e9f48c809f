/*
 * Completes the pointer-returning Rust future for ObserveSubscriptionCredits, returning a nullable
 * Pointer and writing any error into the given UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback function to execute a uniffi completion.
internal object ObserveSubscriptionCreditsCompletePointer: (Long, UniffiRustCallStatus) -> Pointer? {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): Pointer? {
        val lib = UniffiLib.INSTANCE
        return lib.ffi_qw_ffi_rust_future_complete_pointer(future, continuation)
    }
}
