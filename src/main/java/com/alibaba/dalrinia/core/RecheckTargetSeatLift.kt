package com.alibaba.dalrinia.core

import unnamed.SeatCheckResult

/**
 * Lifts the completed buffer into a SeatCheckResult through the DocumentInfo converter.
 */
private object RecheckTargetSeatLift: (RustBuffer.ByValue) -> SeatCheckResult {
    override fun invoke(`readerStatus`: RustBuffer.ByValue) =
        FfiConverterTypeDocumentInfo.INSTANCE.lift(`readerStatus`)
}
