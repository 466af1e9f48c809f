package com.alibaba.dalrinia.core



/**
 * The operations DesktopRemoteCancellation offers.
 */
interface Cancellable {
    suspend fun waitCancelled()
    fun `cancel`()
    fun `isCancelled`(): kotlin.Boolean
}
