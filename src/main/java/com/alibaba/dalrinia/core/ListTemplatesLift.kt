/*
 * Turns a native RustBuffer result into a ScheduleTemplatePageResult by delegating to
 * FfiConverterTwoFieldRecord3's lift.
 */
package com.alibaba.dalrinia.core

import unnamed.ScheduleTemplatePageResult

internal object ListTemplatesLift : Function1<RustBuffer.ByValue, ScheduleTemplatePageResult> {
  override operator fun invoke(value: RustBuffer.ByValue) = FfiConverterTwoFieldRecord3.INSTANCE.lift(value)
}
