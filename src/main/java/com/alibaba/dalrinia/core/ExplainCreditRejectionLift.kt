package com.alibaba.dalrinia.core

/**
 * Turns the completed result buffer into a SeatBlockState using the SeatAccess converter.
 */
private object ExplainCreditRejectionLift: (RustBuffer.ByValue) -> SeatBlockState {
    override fun invoke(`socketStatus`: RustBuffer.ByValue) =
        FfiConverterTypeSeatAccess.INSTANCE.lift(`socketStatus`)
}
