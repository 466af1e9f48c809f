/*
 * Releases the native future with no result value, so its handle is not valid afterwards.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeCommitSearch5 : (Long) -> Unit {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
