/*
 * Turns a native RustBuffer result into a ScheduleTaskPageResult by delegating to
 * FfiConverterScheduleTaskPageResult's lift.
 */
package com.alibaba.dalrinia.core

import unnamed.ScheduleTaskPageResult

internal object ListTasksLift : Function1<RustBuffer.ByValue, ScheduleTaskPageResult> {
  override operator fun invoke(value: RustBuffer.ByValue) = FfiConverterScheduleTaskPageResult.INSTANCE.lift(value)
}
