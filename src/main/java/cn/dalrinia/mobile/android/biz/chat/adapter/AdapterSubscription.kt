/*
 * Shuts the chat session down once, guarded by a mutex, and caches the outcome so repeated calls
 * return it without touching the session again. The listener gate is closed before the session,
 * and client or runtime errors become a ChatFailure. The callback runs whether or not the shutdown
 * succeeded, and CLOSED is reported once isOpen says the owner is no longer open.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import com.alibaba.dalrinia.core.ChatClientFailure
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ChatClient
import unnamed.Shutdownable7

internal class AdapterSubscription(
    private val session: ChatClient,
    private val listenerGate: SessionListenerGate,
    private val isOpen: () -> Boolean,
    private val callback: (AdapterSubscription) -> Unit,
) : Shutdownable7 {
    private val mutex = Mutex()
    private var shutdownStarted = false
    private var failure: ChatFailure? = null

    override suspend fun shutdown(): ChatFailure? = mutex.withLock {
        // A second or concurrent caller waits on the mutex, then gets the stored failure, which is
        // null after a clean shutdown.
        if (shutdownStarted) {
            return failure
        }
        shutdownStarted = true
        listenerGate.close()
        var closeFailure: ChatFailure? = null
        try {
            session.shutdown()
        } catch (failure: ChatClientFailure) {
            closeFailure = failure.toClientFailure()
        } catch (error: RuntimeException) {
            closeFailure = ChatFailure.SERVICE_UNAVAILABLE
        } finally {
            // Being in finally, the callback runs even when an uncaught exception propagates out
            // of session.shutdown.
            callback(this)
        }
        failure = closeFailure
        // The cached failure is the close outcome, while this first return can differ; for
        // example, a clean close with isOpen false returns CLOSED.
        return if (isOpen()) failure else ChatFailure.CLOSED
    }
}
