package com.alibaba.dalrinia.core

/**
 * Decodes the serialized buffer into a ChatPairRecord using FfiConverterChatPair.
 */
internal object SessionConnectorsWithAuthorization6 : (RustBuffer.ByValue) -> ChatPairRecord {
    override fun invoke(value: RustBuffer.ByValue): ChatPairRecord = FfiConverterChatPair.INSTANCE.lift(value)
}
