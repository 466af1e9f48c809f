/*
 * Runs a startup recovery sequence on the main thread. Start or retry asks the bridge for a first
 * step, and one coroutine runs each step, gives its result back to the bridge to get the next
 * step, and publishes the bridge's options after each one. A restore step starts the current
 * lease's session startup and waits for a destination that settles the outcome. Ending and
 * preparing steps run through the session scope in a non-cancellable context. A login failure kind
 * recorded along the way is cleared when a new run begins and is exposed next to the published
 * state.
 */
package cn.dalrinia.mobile.android.base.session

import com.alibaba.dalrinia.core.StartupRecoveryAction
import com.alibaba.dalrinia.core.StartupRecoveryBridge
import com.alibaba.dalrinia.core.StartupRecoveryFailure
import com.alibaba.dalrinia.core.StartupRecoveryState
import com.alibaba.dalrinia.core.StartupRecoveryState2
import java.util.concurrent.CancellationException
import unnamed.CompletableReceiptFactory
import unnamed.LoginSession3
import kotlinx.coroutines.NonCancellable as RecoveryContext
import unnamed.Releasable
import unnamed.StartupRecoveryOperation as StartupRecoveryStep
import unnamed.StatePublisher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StartupRecoveryAdapter(
    private val scope: SessionScope,
    private val shutdownRegistry: SignedInResourceShutdownRegistry,
) : LoginSession3 {
    private val bridge = StartupRecoveryBridge()
    /**
     * With Dispatchers.Main.immediate, a launch made from the main thread starts running without
     * first being posted to the main queue.
     */
    private val coroutineScope =
        CoroutineScope(Job() + Dispatchers.Main.immediate)
    private val stateHolder = StatePublisher(bridge.options)
    /**
     * Set by restore when a lease or login failure occurs, and reset to null at the start of each
     * run.
     */
    private var loginFailure: LoginFailureKind? = null

    override fun getState(): StartupRecoveryState2 = stateHolder.state

    override fun getFailureKind(): LoginFailureKind? = loginFailure

    override fun observeState(
        onState: (StartupRecoveryState2) -> Unit,
    ): Releasable = stateHolder.subscribe(onState)

    override fun retry() {
        execute(bridge.retry())
    }

    override fun start() {
        execute(bridge.start())
    }

    private fun execute(
        step: StartupRecoveryStep?,
    ) {
        // A null step means the bridge has nothing to run, so the previous failure kind and
        // published state are left untouched.
        step ?: return
        loginFailure = null
        // Options are published before the coroutine is launched, so observers see the new run
        // begin before any step completes.
        stateHolder.setState(bridge.options)
        coroutineScope.launch {
            var currentStep: StartupRecoveryStep? = step
            while (currentStep != null) {
                val action = currentStep
                val result = when (action.action) {
                    StartupRecoveryAction.RESTORE -> try {
                        restore()
                    } catch (error: CancellationException) {
                        // Cancellation is rethrown so the coroutine stops, rather than being
                        // reported as an unavailable service.
                        throw error
                    } catch (error: Exception) {
                        loginFailure = LoginFailureKind.SERVICE_UNAVAILABLE
                        StartupRecoveryState.Failed(
                            StartupRecoveryFailure.UNAVAILABLE,
                        )
                    }

                    // The non-cancellable context lets ending the previous session finish even if
                    // the coroutine is cancelled partway through.
                    StartupRecoveryAction.END_PREVIOUS_SESSION -> withContext(RecoveryContext) {
                        perform {
                            scope.endForStartupRecovery(bridge, action, shutdownRegistry)
                        }
                    }

                    StartupRecoveryAction.PREPARE_ANONYMOUS -> withContext(RecoveryContext) {
                        perform {
                            scope.prepareForStartupRecovery(bridge, action)
                        }
                    }
                }
                // The bridge picks the next step from the finished action and its result, and a
                // null next step ends the loop.
                currentStep = bridge.applyStrategy(action, result)
                stateHolder.setState(bridge.options)
            }
        }
    }

    private suspend fun perform(
        block: suspend () -> StartupRecoveryFailure?,
    ): StartupRecoveryState {
        return try {
            // A null failure from the block counts as success and maps to Pending; a non-null
            // failure is wrapped in Failed.
            block()?.let(StartupRecoveryState::Failed)
                ?: StartupRecoveryState.Pending.instance
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            StartupRecoveryState.Failed(StartupRecoveryFailure.UNAVAILABLE)
        }
    }

    private suspend fun restore(): StartupRecoveryState {
        // The lease lookup is non-cancellable, and a failed lease records its failure kind before
        // returning Unavailable.
        val lease = when (val leaseState = withContext(RecoveryContext) { scope.current() }) {
            is LeaseState.Available -> leaseState.lease
            is LeaseState.Failed -> {
                loginFailure = leaseState.failure.kind
                return StartupRecoveryState.Failed(StartupRecoveryFailure.UNAVAILABLE)
            }
        }
        val startup = lease.loginSession.sessionInfo
        // When startup does not report Started, no observer is attached and the step fails at
        // once.
        if (startup.start() !is SessionState.Started) {
            return StartupRecoveryState.Failed(StartupRecoveryFailure.UNAVAILABLE)
        }
        val receipt = CompletableReceiptFactory.create<StartupRecoveryState>()
        val subscription = startup.observe { state ->
            // Updates from a lease that is no longer current are ignored.
            if (scope.isCurrentLease(lease)) {
                when (state.destination) {
                    StartupDestination.HOME -> {
                        receipt.complete(StartupRecoveryState.Running.instance)
                    }

                    StartupDestination.LOGIN -> {
                        receipt.complete(StartupRecoveryState.Done.instance)
                    }

                    StartupDestination.WAITING -> {
                        // While restoring, a waiting destination does not complete the receipt.
                        // Once restoring ends, it completes only if a pending login failure
                        // exists; otherwise the step keeps waiting.
                        if (!state.isRestoring) {
                            val failure = state.login.pendingFailure
                            if (failure != null) {
                                loginFailure = failure.kind
                                receipt.complete(
                                    StartupRecoveryState.Failed(
                                        StartupRecoveryFailure.UNAVAILABLE,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
        // The finally block closes the subscription whether await returns normally or is
        // cancelled.
        try {
            return receipt.await()
        } finally {
            subscription.close()
        }
    }
}
