/*
 * Lifts the sized render's result buffer to SvgPreviewBitmap with the same converter that the
 * unsized render uses.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.SvgPreviewBitmap

internal object RenderSvgSizedLift : Function1<@JvmSuppressWildcards RustBuffer.ByValue, @JvmSuppressWildcards SvgPreviewBitmap> {
    override fun invoke(`value`: RustBuffer.ByValue): SvgPreviewBitmap {
        return IntIntBytesRecordConverter.INSTANCE.lift(`value`)
    }
}
