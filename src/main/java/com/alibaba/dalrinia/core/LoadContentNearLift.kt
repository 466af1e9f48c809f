/*
 * Decodes a RustBuffer.ByValue into a ChatContentWindow through ConversationSnapshotConverter;
 * because that lift already returns the target type, no runtime cast takes place here.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda
import unnamed.ChatContentWindow

@Suppress("NOTHING_TO_INLINE", "RemoveRedundantBackticks", "PropertyName")
internal object LoadContentNearLift : Lambda<ChatContentWindow>(1), Function1<RustBuffer.ByValue, ChatContentWindow> {
    override fun invoke(buffer: RustBuffer.ByValue): ChatContentWindow {
        return ConversationSnapshotConverter.INSTANCE.lift(buffer)
    }
}
