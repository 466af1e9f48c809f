package com.alibaba.dalrinia.core

import unnamed.ProfileValue

/**
 * Deserializes the completed buffer into a ProfileValue using FfiConverterTypeProfileValue.
 */
private object SessionConfirmFormalLoginAccount6 : (RustBuffer.ByValue) -> ProfileValue {
    override fun invoke(value: RustBuffer.ByValue): ProfileValue = FfiConverterTypeProfileValue.lift(value)
}
