package com.obtaren.qwnote.saas.audiomemo

/** A failed user-initiated refresh and the id of its request. */
data class AudioMemoRefreshFailure(
    val requestId: Int,
    val error: Throwable
)
