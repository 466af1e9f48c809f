/*
 * Groups a list of offline minutes tasks into one result value.
 */
package com.obtaren.qwnote.paas.offline

data class OfflineMinutesBatchResult(
    val tasks: List<OfflineMinutesTask>
)
