/*
 * Turns the finished future's result buffer into a ScheduleTaskResult through its converter.
 */
package com.alibaba.dalrinia.core

import unnamed.ScheduleTaskResult

internal object CreateTaskLift: Function1<RustBuffer.ByValue, ScheduleTaskResult> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTwoFieldRecordA.INSTANCE.lift(value)
}
