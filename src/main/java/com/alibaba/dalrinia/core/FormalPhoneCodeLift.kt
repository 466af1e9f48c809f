/*
 * Decodes the completed future's result buffer into a ContinuationResult via
 * FourFieldRecordConverter's shared instance.
 */
package com.alibaba.dalrinia.core

import unnamed.ContinuationResult

internal object FormalPhoneCodeLift : Function1<RustBuffer.ByValue, ContinuationResult> {
    override fun invoke(value: RustBuffer.ByValue): ContinuationResult = FourFieldRecordConverter.INSTANCE.lift(value)
}
