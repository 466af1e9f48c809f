/*
 * Declares a cancellable suspending preview and a lease, both nullable and able to throw
 * DesktopRemoteFailure, plus shutdown.
 */
package com.alibaba.dalrinia.core

import unnamed.ExportTarget

/**
 * The operations DesktopRemoteFileSession offers.
 */
interface DesktopRemoteExporter {
    @Throws(DesktopRemoteFailure::class) suspend fun `preview`(target: ExportTarget, cancellation: DesktopRemoteCancellation): FilePreview?
    @Throws(DesktopRemoteFailure::class) fun `lease`(): DesktopRemoteExportLease?
    fun `shutdown`()
}
