package com.obtaren.qwnote.saas.detail.audio

/**
 * The detail player's state; its name is what the summary page receives.
 */
enum class MinutesPlaybackState {
    IDLE,
    READY,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR,
}
