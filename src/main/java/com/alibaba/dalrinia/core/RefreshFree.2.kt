package com.alibaba.dalrinia.core

/**
 * Releases the future handle; it must not be polled or completed afterwards.
 */
internal object RefreshFree :
    (Long) -> Unit {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
}
