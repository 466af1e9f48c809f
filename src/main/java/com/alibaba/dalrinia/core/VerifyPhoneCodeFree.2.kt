package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

/**
 * Releases the future handle; call once, after its result has been collected.
 */
internal object VerifyPhoneCodeFree : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
    }
}
