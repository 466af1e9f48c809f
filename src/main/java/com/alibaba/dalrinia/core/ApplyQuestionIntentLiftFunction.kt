package com.alibaba.dalrinia.core

/**
 * Internal object providing the lift function for the `applyQuestionIntent` return value.
 */
internal object ApplyQuestionIntentLiftFunction : (RustBuffer.ByValue) -> RemoteChatResult {
    /**
     * Decodes the buffer with DesktopRemoteCommandAckConverter into a RemoteChatResult; the buffer
     * is consumed.
     */
    override fun invoke(value: RustBuffer.ByValue) = DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(value)
}
