/*
 * Wraps a non-null native Pointer in a ConnectorAuthorizationBridge, building a new wrapper on
 * each call.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object SessionConnectorAuthorization6 : (Pointer) -> ConnectorAuthorizationBridge {
    override fun invoke(pointer: Pointer): ConnectorAuthorizationBridge = ConnectorAuthorizationBridge(pointer)
}
