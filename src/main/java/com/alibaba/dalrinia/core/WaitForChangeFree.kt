/*
 * Releases the native future named by handle through the shared library instance.
 */
package com.alibaba.dalrinia.core

object WaitForChangeFree : Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
    }
}
