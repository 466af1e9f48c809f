package com.alibaba.dalrinia.core

import unnamed.ContinuationResult

/**
 * Deserializes the completed buffer into a ContinuationResult using FourFieldRecordConverter.
 */
private object SessionConfirmFormalLoginAccount6 : (RustBuffer.ByValue) -> ContinuationResult {
    override fun invoke(value: RustBuffer.ByValue): ContinuationResult = FourFieldRecordConverter.INSTANCE.lift(value)
}
