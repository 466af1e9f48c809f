/*
 * Pairs a task UUID with a short minute id; both are optional.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesDetailEntry(
    val taskUuid: String = "",
    val shortMinuteId: String = "",
)
