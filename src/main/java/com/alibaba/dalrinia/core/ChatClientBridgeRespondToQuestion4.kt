/*
 * Completes a ready void Rust future by handle, and the native call records success or error in
 * status.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object ChatClientBridgeRespondToQuestion4: Lambda<Unit>(2), Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
