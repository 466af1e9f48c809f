package com.obtaren.qwnote.saas.audiomemo

/**
 * The audio memo list's load state: not started, loading, shown, or failed.
 */
enum class AudioMemoListLoadState {
    IDLE,
    LOADING,
    CONTENT,
    ERROR,
}
