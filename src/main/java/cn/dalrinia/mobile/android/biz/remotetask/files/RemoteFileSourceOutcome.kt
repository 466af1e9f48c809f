package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * How watching a remote file source ended: the source closed (its load returned), or watching
 * failed with an error. [logValue] is the form the source_watch event logs.
 */
enum class RemoteFileSourceOutcome(val logValue: String) {
    CLOSED("closed"),
    FAILED("failed"),
}
