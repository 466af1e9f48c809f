package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function2

/**
 * Collects the finished buffer result; errors are reported through status.
 */
internal object VerifyPhoneCodeComplete : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(future: Long, status: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
    }
}
