package com.alibaba.dalrinia.core

/**
 * Finishes the native void future for handle, and the native call writes its outcome into status.
 */
internal object SelectCategoryComplete : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
