/*
 * Decodes a RustBuffer.ByValue with RecordConverter and casts the result to ChatCreated; if the
 * decoded record is of any other type, the cast throws ClassCastException.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda
import unnamed.ChatCreated

@Suppress("NOTHING_TO_INLINE", "RemoveRedundantBackticks", "PropertyName")
internal object CreateChatLift : Lambda<ChatCreated>(1), Function1<RustBuffer.ByValue, ChatCreated> {
    override fun invoke(buffer: RustBuffer.ByValue): ChatCreated {
        return RecordConverter.INSTANCE.lift(buffer) as ChatCreated
    }
}
