/*
 * Wraps the given non-null Pointer in a newly constructed ConnectorsBridge.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object SessionConnectors6 : (Pointer) -> ConnectorsBridge {
    override fun invoke(pointer: Pointer): ConnectorsBridge = ConnectorsBridge(pointer)
}
