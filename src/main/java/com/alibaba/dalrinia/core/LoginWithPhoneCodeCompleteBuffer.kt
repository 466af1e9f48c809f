/*
 * Completes the phone-code login's buffer-returning Rust future, returning the RustBuffer.ByValue
 * and recording any error in the passed UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core

// Callback function to execute a uniffi completion.
internal object LoginWithPhoneCodeCompleteBuffer: (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): RustBuffer.ByValue {
        val lib = UniffiLib.INSTANCE
        return lib.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation)
    }
}
