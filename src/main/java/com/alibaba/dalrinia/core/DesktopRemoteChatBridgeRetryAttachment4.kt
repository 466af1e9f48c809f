/*
 * Completes a no-value native future by handle, with any native error reported through the passed
 * call status.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function2

internal object DesktopRemoteChatBridgeRetryAttachment4: Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
