/*
 * Frees the native void Rust future so its handle is released once the call has finished.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object ChatClientBridgeRetryPrompt5: Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
