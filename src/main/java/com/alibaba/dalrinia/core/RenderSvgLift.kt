/*
 * Decodes the completed buffer into an SvgPreviewBitmap by delegating to
 * IntIntBytesRecordConverter, with no cast or check added.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.SvgPreviewBitmap

internal object RenderSvgLift : Function1<@JvmSuppressWildcards RustBuffer.ByValue, @JvmSuppressWildcards SvgPreviewBitmap> {
    override fun invoke(`value`: RustBuffer.ByValue): SvgPreviewBitmap {
        return IntIntBytesRecordConverter.INSTANCE.lift(`value`)
    }
}
