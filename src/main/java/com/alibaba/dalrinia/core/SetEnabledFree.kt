package com.alibaba.dalrinia.core

/**
 * Releases the native void future named by handle, through the shared library binding.
 */
internal object SetEnabledFree : Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
    }
}
