/*
 * Turns the finished future's result buffer into a ScheduleExecutionPageResult through its
 * converter.
 */
package com.alibaba.dalrinia.core

import unnamed.ScheduleExecutionPageResult

internal object ListExecutionsLift: Function1<RustBuffer.ByValue, ScheduleExecutionPageResult> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTypePairRecord.INSTANCE.lift(value)
}
