package com.obtaren.qwnote.saas.detail

/**
 * What the detail page shows: the loading view, the content, or one of the two error views (one
 * with a retry button, one for an entry that can't be loaded at all).
 */
enum class MinutesDetailPageState {
    LOADING,
    CONTENT,
    RETRYABLE_ERROR,
    FATAL_ERROR,
}
