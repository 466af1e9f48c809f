/*
 * Holds the published login snapshot for one session and runs bridge calls one at a time. Call
 * paths take the mutex only with tryLock, so a call made while another is running gets false or
 * null back instead of waiting. The epoch counter decides whether finished work may still publish.
 * runLifecycle, runUntil and close raise it, so results from older calls are dropped. Non-refresh
 * calls clear pendingCall at their start and record a numbered PendingCall at their end. close
 * cancels the scope, closes the publisher and runs onRelease.
 */
package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.logging.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import unnamed.LoginSession
import unnamed.PendingCall
import unnamed.Releasable
import unnamed.ResumeToken
import unnamed.StatePublisher
import unnamed.toLogAttributes

internal class LoginFlowSnapshotStore(
    private val bridge: LoginSession,
    parentScope: CoroutineScope,
) : AutoCloseable {
    val snapshots = StatePublisher(bridge.localUser)
    /**
     * The SupervisorJob is a child of the parent's Job. Parent cancellation still reaches this
     * scope, but cancelling this scope in close leaves the parent running.
     */
    private val scope =
        CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]))
    /**
     * Only tryLock is used on this mutex, never lock, so contention rejects a call rather than
     * queueing it.
     */
    private val mutex = Mutex()

    // Bumped whenever earlier work must no longer publish its results.
    private var epoch = 0L
    private var closed = false
    /**
     * Non-null only while runCall is in flight; the finally block resets it.
     */
    var callKind: LoginCallKind? = null
    private set

    /**
     * A non-refresh call clears this at its start, and close clears it too. clearPendingCall
     * clears it only when the id matches, so acknowledging an older id leaves a newer result in
     * place.
     */
    var pendingCall: PendingCall? = null
        private set
    /** Set by the session scope when it hands this store out; run once when the store is closed. */
    var onRelease: (() -> Unit)? = null
    private var sequence = 0L

    fun currentSnapshot(): LoginSnapshot = snapshots.state

    fun observeSnapshots(
        observer: (LoginSnapshot) -> Unit,
    ): Releasable = snapshots.subscribe(observer)

    /**
     * Runs the block directly, with no lock or epoch check; after close it returns null without
     * calling the block.
     */
    fun <T> withSession(block: (LoginSession) -> T): T? {
        if (closed) {
            return null
        }
        return block(bridge)
    }

    /**
     * Publishes with no lock or epoch check, so it can overwrite the state while a call is
     * running.
     */
    fun updateSnapshot(block: (LoginSession) -> LoginSnapshot): LoginSnapshot {
        if (closed) {
            return currentSnapshot()
        }
        return block(bridge).also { snapshot ->
            snapshots.state = snapshot
        }
    }

    private suspend fun runCall(
        kind: LoginCallKind,
        operation: suspend () -> CallResult,
    ): Boolean =
        scope.async(start = CoroutineStart.UNDISPATCHED) {
            if (closed || !mutex.tryLock()) {
                return@async false
            }
            val callEpoch = epoch
            callKind = kind
            if (kind != LoginCallKind.REFRESH) {
                pendingCall = null
                snapshots.state = currentSnapshot()
            }
            val result =
                try {
                    callWithProgress(kind, operation, callEpoch)
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Exception) {
                    Log.warn(
                        message = "login bridge call failed",
                        target = "login",
                        fields =
                            toLogAttributes(
                                "operation" to kind.name,
                                "stage" to currentSnapshot().stage.name,
                                "cause" to "unexpected_bridge_failure",
                                "exception_type" to cause.javaClass.simpleName,
                                "impact" to "service_unavailable_feedback",
                                "recovery" to "retry_from_current_login_page",
                            ),
                    )
                    // DingTalk failures go into thirdPartyFailure; every other kind uses a
                    // loginFailure token.
                    if (kind == LoginCallKind.DINGTALK) {
                        CallResult(
                            currentSnapshot(),
                            thirdPartyFailure = ThirdPartyLoginFailureKind.SERVICE_UNAVAILABLE,
                        )
                    } else {
                        CallResult(
                            currentSnapshot(),
                            loginFailure =
                                ResumeToken(LoginFailureKind.SERVICE_UNAVAILABLE, "login.error.service_unavailable"),
                        )
                    }
                } finally {
                    // The lock is released before the epoch check, so another call can start as
                    // soon as this operation returns.
                    mutex.unlock()
                    callKind = null
                }
            // A result from a superseded epoch is dropped.
            if (closed || callEpoch != epoch) {
                // Still returns true: the call ran, even though its result is not published.
                return@async true
            }
            if (kind != LoginCallKind.REFRESH) {
                // The ids count up across calls: the first non-refresh result gets id 1, the next
                // gets id 2.
                sequence += 1
                // verifyLinkSent is true only for RESEND_CODE with neither kind of failure.
                pendingCall =
                    PendingCall(
                        id = sequence,
                        kind = kind,
                        loginFailure = result.loginFailure,
                        thirdPartyFailure = result.thirdPartyFailure,
                        verifyLinkSent =
                            kind == LoginCallKind.RESEND_CODE &&
                                result.loginFailure == null &&
                                result.thirdPartyFailure == null,
                    )
            }
            snapshots.state = result.snapshot
            true
        }.await()

    suspend fun loginWithDingTalk(): Boolean =
        runCall(LoginCallKind.DINGTALK) {
            when (val result = bridge.fetchLoginInfo()) {
                is StepResult.Advanced ->
                    result.snapshot.let { snapshot -> CallResult(snapshot, loginFailure = snapshot.failure) }
                is StepResult.Rejected ->
                    CallResult(bridge.localUser, thirdPartyFailure = result.kind)
                is StepResult.Idle -> CallResult(bridge.localUser)
            }
        }

    /**
     * Runs under the same lock rules as runCall but publishes nothing. The value is returned only
     * if no close or epoch bump happened meanwhile.
     */
    suspend fun <T> runExclusiveValue(
        operation: suspend (LoginSession) -> T,
    ): T? =
        scope.async(start = CoroutineStart.UNDISPATCHED) {
            if (closed || !mutex.tryLock()) {
                return@async null
            }
            val callEpoch = epoch
            try {
                val result = operation(bridge)
                if (!closed && callEpoch == epoch) result else null
            } finally {
                mutex.unlock()
            }
        }.await()

    suspend fun runExclusive(
        kind: LoginCallKind = LoginCallKind.ACTION,
        operation: suspend (LoginSession) -> LoginSnapshot,
    ): Boolean =
        runCall(kind) {
            operation(bridge).let { snapshot -> CallResult(snapshot, loginFailure = snapshot.failure) }
        }

    /**
     * Takes no lock, and raises the epoch before running. For example, a call that captured epoch
     * 3 sees 4 and drops its result, and its progress loop stops. Returns the current snapshot,
     * which a later epoch bump may already have replaced.
     */
    suspend fun runLifecycle(operation: suspend (LoginSession) -> LoginSnapshot): LoginSnapshot =
        scope.async(start = CoroutineStart.UNDISPATCHED) {
            if (closed) {
                return@async currentSnapshot()
            }
            epoch += 1
            val lifecycleEpoch = epoch
            val snapshot = operation(bridge)
            if (!closed && lifecycleEpoch == epoch) {
                snapshots.state = snapshot
            }
            currentSnapshot()
        }.await()

    /**
     * Publishes only when roundEnded accepts the snapshot and the epoch captured at the start is
     * still current.
     */
    suspend fun runUntil(
        roundEnded: (LoginSnapshot) -> Boolean,
        operation: suspend (LoginSession) -> LoginSnapshot,
    ) {
        scope.async(start = CoroutineStart.UNDISPATCHED) {
            if (closed) {
                return@async
            }
            val callEpoch = epoch
            val snapshot = operation(bridge)
            if (closed || callEpoch != epoch || !roundEnded(snapshot)) {
                return@async
            }
            // Raised before publishing so that calls still in flight discard their results instead
            // of overwriting this snapshot.
            epoch += 1
            snapshots.state = snapshot
        }.await()
    }

    fun clearPendingCall(id: Long) {
        if (pendingCall?.id == id) {
            pendingCall = null
        }
    }

    /**
     * coroutineScope waits for its children, so the progress job must be cancelled in finally or
     * this would never return.
     */
    private suspend fun callWithProgress(
        kind: LoginCallKind,
        operation: suspend () -> CallResult,
        callEpoch: Long,
    ): CallResult =
        coroutineScope {
            val progress =
                if (kind != LoginCallKind.REFRESH) {
                    // Refresh calls get no progress polling.
                    launch { showProgress(callEpoch) }
                } else {
                    null
                }
            try {
                operation()
            } finally {
                progress?.cancel()
            }
        }

    // Polls the bridge every 100 ms and republishes its state while the call is still current.
    private suspend fun showProgress(callEpoch: Long) {
        // The first check and delay mean a call that finishes within 100 ms publishes no
        // intermediate state.
        if (closed || callEpoch != epoch) return
        delay(100L)
        while (!closed && callEpoch == epoch) {
            val snapshot = bridge.localUser
            // Publishes the bridge's state only when it differs from the current state.
            if (snapshot != currentSnapshot()) {
                snapshots.state = snapshot
            }
            if (closed || callEpoch != epoch) {
                return
            }
            delay(100L)
        }
    }

    /**
     * Calling close again does nothing. The epoch is raised before the scope is cancelled, so any
     * work still running sees that it is superseded.
     */
    override fun close() {
        if (closed) {
            return
        }
        closed = true
        epoch += 1
        pendingCall = null
        snapshots.close()
        scope.cancel()
        onRelease?.invoke()
        onRelease = null
    }

    /**
     * The snapshot to publish, plus at most the failure kinds that runCall copies into
     * PendingCall.
     */
    data class CallResult(
        val snapshot: LoginSnapshot,
        val loginFailure: ResumeToken? = null,
        val thirdPartyFailure: ThirdPartyLoginFailureKind? = null,
    )
}
