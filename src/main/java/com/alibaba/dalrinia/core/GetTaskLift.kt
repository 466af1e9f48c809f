/*
 * Turns the finished future's result buffer into a ConfigResponse with the converter's liftFrom.
 */
package com.alibaba.dalrinia.core

import unnamed.ConfigResponse

internal object GetTaskLift: Function1<RustBuffer.ByValue, ConfigResponse> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTwoFieldRecord.INSTANCE.liftFrom(value)
}
