package com.alibaba.dalrinia.core

import unnamed.ChatSnapshot2 as ChatSessionSnapshot

/**
 * Decodes the completed buffer into a chat session snapshot (ChatSnapshot2).
 */
internal object ChatClientBridgeSnapshotLift :
    Function1<RustBuffer.ByValue, ChatSessionSnapshot> {
    override operator fun invoke(value: RustBuffer.ByValue): ChatSessionSnapshot =
        FfiConverterTypeChatSessionSnapshot.INSTANCE.lift(value)
}
