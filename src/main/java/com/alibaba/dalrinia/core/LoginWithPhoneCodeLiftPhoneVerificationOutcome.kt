/*
 * Turns the completed RustBuffer into a PhoneVerificationOutcome by passing it to
 * FfiConverterBooleanPair.INSTANCE.lift, which does all the decoding.
 */
package com.alibaba.dalrinia.core

import unnamed.PhoneVerificationOutcome

// Function that lifts a uniffi value.
internal object LoginWithPhoneCodeLiftPhoneVerificationOutcome: (RustBuffer.ByValue) -> PhoneVerificationOutcome {
    override fun invoke(buf: RustBuffer.ByValue): PhoneVerificationOutcome {
        return FfiConverterBooleanPair.INSTANCE.lift(buf)
    }
}
