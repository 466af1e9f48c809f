package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * What RemoteFileSourceObserver reports when a watched source ends: the outcome, and whether the
 * outcome callback (the diagnostic log) itself failed.
 */
data class RemoteFileSourceResult(
    val outcome: RemoteFileSourceOutcome,
    val diagnosticFailed: Boolean,
)
