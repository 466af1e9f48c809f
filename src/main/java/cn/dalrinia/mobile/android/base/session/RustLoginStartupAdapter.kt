/*
 * Adapts a LoginFlowBridge's startup snapshots into a StatePublisher. A snapshot is published only
 * after confirmAction succeeds for it and only when its revision is newer than the current one.
 * Both start and observe lazily create a single bridge subscription through ensureSubscription,
 * and every bridge event is routed through accept on a main-thread scope. close releases the
 * session, the publisher and the scope, and the closed flag turns later calls into Idle results or
 * no-op handles.
 */
package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.LoginFlowBridge
import com.alibaba.dalrinia.core.LoginStartupSubscription
import com.alibaba.dalrinia.core.SessionFailure
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.EventListener9
import unnamed.LoginStartup
import unnamed.LoginStartupAdapterKt.convertStartupState
import unnamed.LoginStartupSnapshot
import unnamed.Releasable
import unnamed.StartupSnapshot
import unnamed.StatePublisher

// Coordinates Rust startup state without exposing a partial home before selected language is confirmed.
class RustLoginStartupAdapter(
    private val bridge: LoginFlowBridge,
    private val confirmAction: suspend (StartupSnapshot) -> Unit
) : LoginStartup {
    /**
     * Seeded from the bridge's state at construction, so current has a value before any
     * subscription exists.
     */
    private val valueHolder = StatePublisher(convertStartupState(bridge.loginState))
    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var session: LoginStartupSubscription? = null
    private var closed = false
    /**
     * Blocks a second subscription. It is reset only when submitParams fails, which allows a retry
     * on the next start or observe.
     */
    private var subscribing = false
    private var subscriptionJob: Deferred<Unit>? = null
    override val current: StartupSnapshot get() = valueHolder.state

    override suspend fun start(): SessionState {
        if (closed) return SessionState.Idle.INSTANCE
        ensureSubscription()
        try {
            // If submitParams threw, session is still null here and start reports Idle.
            subscriptionJob?.await()
            if (session == null || closed) return SessionState.Idle.INSTANCE
            // accept also returns true for stale or restoring snapshots while open, so Started may
            // carry the previously published current rather than the awaited snapshot.
            return if (accept(convertStartupState(bridge.awaitLoginState()))) {
                SessionState.Started(current)
            } else {
                SessionState.Idle.INSTANCE
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (e: SessionFailure) {
            return SessionState.Idle.INSTANCE
        } catch (e: RuntimeException) {
            return SessionState.Idle.INSTANCE
        }
    }

    override fun observe(listener: (StartupSnapshot) -> Unit): Releasable {
        if (closed) return ClosedHandle
        val currentSnapshot = try {
            convertStartupState(bridge.loginState)
        } catch (e: SessionFailure) {
            return FailedHandle
        } catch (e: RuntimeException) {
            return ErrorHandle
        }
        // UNDISPATCHED runs accept at once, up to its first suspension, before the listener is
        // subscribed.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { accept(currentSnapshot) }
        val result = valueHolder.subscribe(listener)
        ensureSubscription()
        return result
    }

    override fun close() {
        if (closed) {
            return
        }
        closed = true
        session?.shutdown()
        session?.close()
        session = null
        valueHolder.close()
        scope.cancel()
    }

    suspend fun accept(value: StartupSnapshot): Boolean {
        // With current revision 5, a snapshot of revision 5 or lower is dropped and reports true
        // while open.
        if (closed || value.revision <= current.revision) {
            return !closed
        }
        // Restoring snapshots are never confirmed or published.
        if (value.isLoginRestoring) {
            return !closed
        }
        try {
            confirmAction(value)
        } catch (cause: CancellationException) {
            throw cause
        } catch (e: Exception) {
            Log.instance.error(
                "startup language confirmation failed; confirmed home was not published",
                "settings"
            )
            return false
        }
        // Rechecked because confirmAction suspends, and meanwhile another accept may have
        // published a newer revision or close may have run.
        if (!closed && value.revision > current.revision) {
            valueHolder.state = value
        }
        return !closed
    }

    // Subscribes to bridge updates once; each update is confirmed on the adapter's scope.
    private fun ensureSubscription() {
        if (closed || subscribing) return
        subscribing = true
        // LAZY ensures subscriptionJob is assigned before the body can run, even under
        // Main.immediate.
        subscriptionJob = scope.async(start = CoroutineStart.LAZY) {
            try {
                val created = object : EventListener9 {
                    override fun onEvent(snapshot: LoginStartupSnapshot) {
                        val mapped = convertStartupState(snapshot)
                        // Each event gets its own accept, so confirmations can overlap; the
                        // revision checks in accept discard the older ones.
                        scope.launch { accept(mapped) }
                    }
                }
                val newSession = bridge.submitParams(created)
                // close may have run before submitParams returned, so the new session is released
                // rather than stored.
                if (closed) {
                    newSession.shutdown()
                    newSession.close()
                } else {
                    session = newSession
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (e: SessionFailure) {
                subscribing = false
            } catch (e: RuntimeException) {
                subscribing = false
            }
        }
        subscriptionJob?.start()
    }

    /**
     * Returned by observe after close; FailedHandle and ErrorHandle mark a failed state read.
     */
    private object ClosedHandle : Releasable {
        override fun close() = Unit
    }

    private object FailedHandle : Releasable {
        override fun close() = Unit
    }

    private object ErrorHandle : Releasable {
        override fun close() = Unit
    }
}
