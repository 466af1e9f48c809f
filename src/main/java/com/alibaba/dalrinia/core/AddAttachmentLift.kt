/*
 * Converts the raw result buffer into a list of skipped attachments by handing it to the sequence
 * converter's lift.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda
import unnamed.SkippedAttachment

internal object AddAttachmentLift : Lambda<List<SkippedAttachment>>(1),
    Function1<RustBuffer.ByValue, List<SkippedAttachment>> {
    override fun invoke(p1: RustBuffer.ByValue) = FfiConverterSequenceSkippedAttachment.INSTANCE.lift(p1)
}
