/*
 * Releases the native future for this handle, so it must not be polled or completed after this
 * call.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object LoginFlowBridgeRestartLogin5: Function1<Long, Unit> {
    override fun invoke(futureHandle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(futureHandle)
}
