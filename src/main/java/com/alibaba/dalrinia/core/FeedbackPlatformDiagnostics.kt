package com.alibaba.dalrinia.core



/**
 * The operations FeedbackPlatformDiagnosticsImpl offers.
 */
interface FeedbackPlatformDiagnostics {
    suspend fun collect(progress: FeedbackPlatformDiagnosticsProgress)
}
