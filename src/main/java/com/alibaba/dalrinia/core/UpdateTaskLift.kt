package com.alibaba.dalrinia.core

import unnamed.ScheduleTaskResult

/** Lifts the RustBuffer returned by an update-task call into its result record. */
internal object UpdateTaskLift : (RustBuffer.ByValue) -> ScheduleTaskResult {
    /**
     * All decoding is delegated to FfiConverterTwoFieldRecordA; this object only fixes the result
     * type.
     */
    override fun invoke(
        value: RustBuffer.ByValue
    ): ScheduleTaskResult =
        FfiConverterTwoFieldRecordA.INSTANCE.lift(value)
}
