package unnamed

import com.alibaba.dalrinia.core.FeedbackPlatformDiagnosticsProgress

/** The platform's diagnostics (device load, network state) that the core collects for feedback and automatic diagnostics; each update goes to the progress. */
interface DiagnosticsHandle {
    suspend fun collect(progress: FeedbackPlatformDiagnosticsProgress)
}
