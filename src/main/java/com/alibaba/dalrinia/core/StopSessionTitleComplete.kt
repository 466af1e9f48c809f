/*
 * Completes a Rust future with no result value, and reports failure through callbackStatus.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object StopSessionTitleComplete: Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(future: Long, callbackStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callbackStatus)
}
