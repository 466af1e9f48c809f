package com.alibaba.dalrinia.core

import unnamed.SeatCheckResult

/**
 * Lifts the target-seat result buffer into a SeatCheckResult via the DocumentInfo converter.
 */
private object RequestTargetSeatLift: (RustBuffer.ByValue) -> SeatCheckResult {
    override fun invoke(`readerStatus`: RustBuffer.ByValue) =
        FfiConverterTypeDocumentInfo.INSTANCE.lift(`readerStatus`)
}
