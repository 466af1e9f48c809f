/*
 * Decodes a native RustBuffer result into a ScheduleSessionGroupPageResult by delegating to
 * FfiConverterTypePairAlt's lift.
 */
package com.alibaba.dalrinia.core

import unnamed.ScheduleSessionGroupPageResult

internal object ListSessionGroupsLift : Function1<RustBuffer.ByValue, ScheduleSessionGroupPageResult> {
  override operator fun invoke(value: RustBuffer.ByValue) = FfiConverterTypePairAlt.INSTANCE.lift(value)
}
