/*
 * Completes a buffer-returning native future by handle, returning its Rust buffer and reporting
 * any native error through the call status.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function2

internal object DesktopRemoteChatBridgeSendPromptHttp4: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, status)
}
