package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.ProfileValue

/**
 * The phone code check yields a ProfileValue, lifted from the returned buffer.
 */
internal object VerifyPhoneCodeLift : Function1<RustBuffer.ByValue, ProfileValue> {
    override fun invoke(buffer: RustBuffer.ByValue): ProfileValue {
        return FfiConverterTypeProfileValue.lift(buffer)
    }
}
