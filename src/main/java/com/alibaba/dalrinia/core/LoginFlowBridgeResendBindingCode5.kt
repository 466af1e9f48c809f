/*
 * Frees the native future behind this handle, so the handle must not be polled or completed again
 * afterwards.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object LoginFlowBridgeResendBindingCode5: Function1<Long, Unit> {
    override fun invoke(futureHandle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(futureHandle)
}
