/*
 * Pairs a file identity with a task state, plus an error code and message that default to empty.
 */
package com.obtaren.qwnote.dinger

data class DingerGenerateMinutesTaskSnapshot(
    val file: DingerFileIdentity,
    val state: DingerGenerateMinutesTaskState,
    val errorCode: String = "",
    val errorMessage: String = "",
)
