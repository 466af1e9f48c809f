package com.alibaba.dalrinia.core

/**
 * Internal object providing the lift function for the `permissionConfigurationLink` return value.
 */
internal object PermissionConfigurationLinkLiftFunction : (RustBuffer.ByValue) -> String {
    /**
     * Decodes the buffer into a String with UriConverter; the buffer is consumed.
     */
    override fun invoke(value: RustBuffer.ByValue) = UriConverter.lift(value)
}
