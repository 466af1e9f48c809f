package com.alibaba.dalrinia.core

/**
 * Decodes the completed buffer into a SeatRequestOutcome.
 */
private object RequestSeatLift: (RustBuffer.ByValue) -> SeatRequestOutcome {
    override fun invoke(`keepAliveSignal`: RustBuffer.ByValue) =
        SeatRequestConverter.INSTANCE.lift(`keepAliveSignal`)
}
