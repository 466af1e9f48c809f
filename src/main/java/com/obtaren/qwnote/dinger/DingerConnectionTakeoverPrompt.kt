/*
 * Pairs a connected phone record with a connect trigger value.
 */
package com.obtaren.qwnote.dinger

data class DingerConnectionTakeoverPrompt(
    val connectedPhone: DingerConnectedPhone,
    val trigger: DingerConnectTrigger,
)
