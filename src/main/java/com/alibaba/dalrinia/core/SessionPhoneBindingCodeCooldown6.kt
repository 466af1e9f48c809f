/*
 * Lifts the completed future's buffer into a PhoneCodeCooldown through IntBoolRecordConverter, so
 * the converter's layout must match the bytes Rust encodes.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import unnamed.PhoneCodeCooldown

internal object SessionPhoneBindingCodeCooldown6 : Lambda<PhoneCodeCooldown>(1), (RustBuffer.ByValue) -> PhoneCodeCooldown {
    override fun invoke(rbuf: RustBuffer.ByValue): PhoneCodeCooldown {
        return IntBoolRecordConverter.INSTANCE.liftValue(rbuf)
    }
}
