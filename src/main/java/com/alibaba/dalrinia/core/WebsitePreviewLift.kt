/*
 * Wraps a native pointer taken from a completed future in a new WebsitePreviewBridge object.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function1

internal object WebsitePreviewLift : Function1<Pointer, WebsitePreviewBridge> {
    override fun invoke(pointer: Pointer): WebsitePreviewBridge {
        return WebsitePreviewBridge(pointer)
    }
}
