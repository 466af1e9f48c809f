/*
 * Decodes the completed RustBuffer into a ContinuationResult by delegating entirely to
 * FourFieldRecordConverter.INSTANCE.lift.
 */
package com.alibaba.dalrinia.core

import unnamed.ContinuationResult

// Function that lifts a uniffi value.
internal object LogoutFormalLoginLiftContinuationResult: (RustBuffer.ByValue) -> ContinuationResult {
    override fun invoke(buf: RustBuffer.ByValue): ContinuationResult {
        return FourFieldRecordConverter.INSTANCE.lift(buf)
    }
}
