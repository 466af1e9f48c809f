/*
 * Singleton Function2 that gives the future handle and call-status object to the native pointer
 * completion call and returns the resulting Pointer unchanged.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function2

// Completes the Rust future and returns its pointer result.
internal object SessionHomeRecommendations4 : Function2<Long, UniffiRustCallStatus, Pointer> {
    override fun invoke(
        uniffiRustFuture: Long,
        uniffiStatus: UniffiRustCallStatus
    ): Pointer =
        uniffiRustFuture.let { rust_future ->
            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(rust_future, uniffiStatus)
        }
}
