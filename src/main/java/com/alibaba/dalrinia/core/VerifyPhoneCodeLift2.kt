package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.ContinuationResult

/**
 * The formal phone code check yields a ContinuationResult, lifted from the returned buffer.
 */
internal object VerifyPhoneCodeLift2 : Function1<RustBuffer.ByValue, ContinuationResult> {
    override fun invoke(buffer: RustBuffer.ByValue): ContinuationResult {
        return FourFieldRecordConverter.INSTANCE.lift(buffer)
    }
}
