package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.FilePreviewContent

/**
 * Lift function bridging the conversion from Rust buffer to the Kotlin result type.
 */
internal object OfficeTokenLiftLambda : Function1<RustBuffer.ByValue, FilePreviewContent> {
    /**
     * Decodes the completed buffer into a FilePreviewContent through OfficeTokenConverter, whose
     * layout it must match.
     */
    override fun invoke(buffer: RustBuffer.ByValue) : FilePreviewContent {
        return FilePreviewContentConverter.INSTANCE.lift(buffer) as FilePreviewContent
    }
}
