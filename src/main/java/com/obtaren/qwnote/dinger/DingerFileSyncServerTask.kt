package com.obtaren.qwnote.dinger

/**
 * Holds a sync uuid and a task id together as one value.
 */
data class DingerFileSyncServerTask(
    val syncUuid: String,
    val taskId: String
)
