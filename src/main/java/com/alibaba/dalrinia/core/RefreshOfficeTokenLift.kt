/*
 * Turns the finished buffer into FilePreviewContent through the converter; the cast throws
 * ClassCastException if the lifted value is of another type.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.FilePreviewContent

internal object RefreshOfficeTokenLift : Function1<@JvmSuppressWildcards RustBuffer.ByValue, @JvmSuppressWildcards FilePreviewContent> {
    override fun invoke(`value`: RustBuffer.ByValue): FilePreviewContent {
        return FilePreviewContentConverter.INSTANCE.lift(`value`) as FilePreviewContent
    }
}
