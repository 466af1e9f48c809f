package com.alibaba.dalrinia.core

/**
 * Internal object providing the lift function for the `confirmWidgetAction` return value.
 */
internal object ConfirmWidgetActionLiftFunction : (RustBuffer.ByValue) -> ClientAction {
    /**
     * Decodes the buffer with FfiConverterTypeDesktopRemoteWidgetActionResult into a ClientAction;
     * the buffer is consumed.
     */
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTypeDesktopRemoteWidgetActionResult.INSTANCE.lift(value)
}
