package com.alibaba.dalrinia.core

import unnamed.SeatCheckResult

/**
 * Decodes the buffer from a completed future into a SeatCheckResult; the buffer must come from the
 * matching complete call.
 */
private object DismissWorkspaceSelectionLift: (RustBuffer.ByValue) -> SeatCheckResult {
    override fun invoke(`readerStatus`: RustBuffer.ByValue) =
        FfiConverterTypeDocumentInfo.INSTANCE.lift(`readerStatus`)
}
