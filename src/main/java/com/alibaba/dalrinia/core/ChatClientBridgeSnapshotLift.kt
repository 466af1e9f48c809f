package com.alibaba.dalrinia.core

import unnamed.ChatSessionSnapshot

/**
 * Decodes the completed buffer into a ChatSessionSnapshot.
 */
internal object ChatClientBridgeSnapshotLift :
    Function1<RustBuffer.ByValue, ChatSessionSnapshot> {
    override operator fun invoke(value: RustBuffer.ByValue): ChatSessionSnapshot =
        FfiConverterTypeChatSessionSnapshot.INSTANCE.lift(value)
}
