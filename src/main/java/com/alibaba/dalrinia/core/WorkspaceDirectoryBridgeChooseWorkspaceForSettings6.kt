/*
 * Lifts the completed future's RustBuffer into a SeatCheckResult using
 * FfiConverterTypeDocumentInfo.
 */
package com.alibaba.dalrinia.core

import unnamed.SeatCheckResult

private object WorkspaceDirectoryBridgeChooseWorkspaceForSettings6 : (RustBuffer.ByValue) -> SeatCheckResult {
    override operator fun invoke(`value`: RustBuffer.ByValue) = FfiConverterTypeDocumentInfo.INSTANCE.lift(`value`)
}
