package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason

/**
 * Whether a remote detail page is read-only: a history reason (archived, offline, ...) given by the history list,
 * or a live snapshot that reports itself history-only. Either makes the page read-only.
 */
class RemoteReadOnlyState(
    var reason: DesktopRemoteHistoryReadOnlyReason?,
) {
    var historyOnly = false

    fun isReadOnly(): Boolean = reason != null || historyOnly

    fun update(reason: DesktopRemoteHistoryReadOnlyReason?) {
        this.reason = reason
    }
}
