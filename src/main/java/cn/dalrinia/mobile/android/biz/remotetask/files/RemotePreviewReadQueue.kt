/*
 * Runs each queued PageAction through read, one at a time and in send order, using an unbounded
 * channel drained by a single coroutine launched in the given scope.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import kotlinx.coroutines.CoroutineScope as CoroutineContextProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class RemotePreviewReadQueue(
    scope: CoroutineContextProvider,
    read: suspend (PageAction) -> Unit,
) : AutoCloseable {

    internal val channel = Channel<PageAction>(Channel.UNLIMITED)

    private val worker = scope.launch {
        for (action in channel) read(action)
    }

    fun send(action: PageAction) {
        channel.trySend(action)
    }

    /**
     * Cancelling both the channel and the worker drops any actions still queued, so they are never
     * read.
     */
    override fun close() {
        channel.cancel()
        worker.cancel()
    }
}
