package cn.dalrinia.mobile.android.biz.remotetask.files

import unnamed.ChannelFactory
import unnamed.CoroutineBuilders
import unnamed.CoroutineContextProvider

internal class RemotePreviewReadQueue(
    scope: CoroutineContextProvider,
    read: suspend (PageAction) -> Unit,
) : AutoCloseable {

    internal val channel = ChannelFactory.create<PageAction>(-1)

    /**
     * Actions are read one at a time in the order they were sent. Each read finishes before the
     * next one starts.
     */
    private val worker = CoroutineBuilders.launch(scope) {
        for (action in channel) read(action)
    }

    fun send(action: PageAction) {
        channel.trySend(action)
    }

    override fun close() {
        channel.cancel()
        worker.cancel()
    }
}
