package com.alibaba.dalrinia.core

import kotlin.Function2

/**
 * Complete function bridging to the Rust complete (resolve to Rust buffer) function.
 */
internal object ExportFileCompleteLambda : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    /**
     * Returns the result buffer for ExportFileLiftLambda; call outcome and errors are reported
     * through status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle,status)
}
