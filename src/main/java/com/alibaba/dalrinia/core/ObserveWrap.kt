package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * The subscription takes over the pointer, so wrap each pointer only once.
 */
private object ObserveWrap: (Pointer) -> WorkspaceDirectorySubscription {
    override fun invoke(`pointer`: Pointer): WorkspaceDirectorySubscription =
        WorkspaceDirectorySubscription(`pointer`)
}
