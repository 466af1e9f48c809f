package com.obtaren.qwnote.dinger

/**
 * Audio-control command result. [snapshot] is the playback snapshot after
 * the command; the command succeeded when [errorCode] is null.
 */
data class DingerAudioCommandResult(
    val snapshot: DingerAudioSnapshot,
    val errorCode: Int? = null,
    val errorMessage: String = "",
) {

    /**
     * Success depends only on errorCode, so errorMessage is ignored and an errorCode of 0 still
     * counts as failure.
     */
    val isSuccess: Boolean
        get() = errorCode == null
}
