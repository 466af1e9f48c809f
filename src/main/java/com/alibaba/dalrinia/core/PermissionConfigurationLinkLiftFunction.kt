package com.alibaba.dalrinia.core

/**
 * Internal object providing the lift function for the `permissionConfigurationLink` return value.
 */
internal object PermissionConfigurationLinkLiftFunction : (RustBuffer.ByValue) -> String {
    /**
     * Decodes the buffer into a String with StringConverter; the buffer is consumed.
     */
    override fun invoke(value: RustBuffer.ByValue) = StringConverter.INSTANCE.liftValue(value)
}
