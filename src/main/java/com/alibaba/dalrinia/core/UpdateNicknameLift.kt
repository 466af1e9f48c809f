package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Buffer goes to StringConverter.INSTANCE.decodeAndFree; pass each buffer in only once.
 */
internal object UpdateNicknameLift: Function1<RustBuffer.ByValue, String> {
    override fun invoke(value: RustBuffer.ByValue): String = FfiConverterString.INSTANCE.decodeAndFree(value)
}
