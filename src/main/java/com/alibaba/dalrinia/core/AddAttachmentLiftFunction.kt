package com.alibaba.dalrinia.core

import unnamed.SkippedAttachment

/**
 * Internal object providing the lift function for the `addAttachment` return value.
 */
internal object AddAttachmentLiftFunction : (RustBuffer.ByValue) -> List<SkippedAttachment> {
    /**
     * Decodes the buffer into a list of skipped attachments; the buffer is consumed here.
     */
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterSequenceSkippedAttachment.INSTANCE.lift(value)
}
