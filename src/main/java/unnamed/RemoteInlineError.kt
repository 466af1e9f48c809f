package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteConnection

/**
 * An error shown inline on a remote detail page. One raised by the chat lifecycle carries the snapshot clock it was
 * raised at; refresh drops it once a later snapshot arrives on a live connection (the chat recovered). One without a
 * clock (a rejected delivery) stays until the page clears it.
 */
class RemoteInlineError(
    val message: String,
    private val clock: ULong? = null,
) {
    fun refresh(
        clock: ULong,
        connection: DesktopRemoteConnection,
    ): RemoteInlineError? {
        val raisedAt = this.clock ?: return this
        return if (clock > raisedAt && connection == DesktopRemoteConnection.LIVE) null else this
    }
}
