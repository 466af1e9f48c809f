/*
 * Lifts the completed future's buffer into a ContinuationResult through FourFieldRecordConverter,
 * which must read fields in Rust's order.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import unnamed.ContinuationResult

internal object SessionRestoreFormalLogin6 : Lambda<ContinuationResult>(1), (RustBuffer.ByValue) -> ContinuationResult {
    override fun invoke(rbuf: RustBuffer.ByValue): ContinuationResult {
        return FourFieldRecordConverter.INSTANCE.lift(rbuf)
    }
}
