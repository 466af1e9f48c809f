/*
 * Decodes a native RustBuffer result into a ScheduleTaskResult through
 * FfiConverterTwoFieldRecordA's lift.
 */
package com.alibaba.dalrinia.core

import unnamed.ScheduleTaskResult

internal object PauseTaskLift : Function1<RustBuffer.ByValue, ScheduleTaskResult> {
  override operator fun invoke(value: RustBuffer.ByValue) = FfiConverterTwoFieldRecordA.INSTANCE.lift(value)
}
