/*
 * Runs one connector authorization attempt and reports at most one ExpertSuiteLoadResult to the
 * callback. start() launches a coroutine that creates the authorization through the factory and
 * subscribes to its snapshots. It then starts the target, records the returned attempt id and
 * replays the current snapshot. observe() maps snapshots for that attempt to a result. finish()
 * marks the run as done, releases the subscription and connector, and then invokes the callback.
 * cancel() ends the run the same way but never invokes the callback.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidConnectorAuthorization
import com.alibaba.dalrinia.core.AuthorizationPhase
import unnamed.AuthorizationSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AuthorizationFailureMessages
import unnamed.ConnectorAuthorizationTarget
import unnamed.ExperimentalApi2
import unnamed.Releasable

@ExperimentalApi2
internal class ExpertConnectorAuthorization(
    private val callback: (ExpertSuiteLoadResult) -> Unit,
) {
    /**
     * Set by both finish() and cancel(); once true, start() and observe() do nothing.
     */
    private var finished = false
    private var startJob: Job? = null
    private var connector: AndroidConnectorAuthorization? = null
    private var subscription: Releasable? = null
    /**
     * Stays null until start() returns an id, so snapshots arriving earlier fail the attempt check
     * in observe().
     */
    private var requestId: ULong? = null

    fun start(
        scope: CoroutineScope,
        factory: suspend () -> AndroidConnectorAuthorization?,
        connectorId: String,
        expertKitId: String,
    ) {
        // start() is one-shot: it is ignored after finishing or cancelling, while creation is
        // pending, and once a connector exists.
        if (finished || startJob != null || connector != null) return
        startJob = scope.launch {
            val authorization = factory()
            // Only the creation step is guarded by the job reference; after this, cancellation is
            // detected through finished.
            startJob = null
            if (authorization == null) {
                finish(ExpertSuiteLoadResult.FailedResult(R.string.connector_failure_service))
                return@launch
            }
            // Cancelled while the authorization was being created
            if (finished) {
                authorization.close()
                return@launch
            }
            connector = authorization
            subscription = authorization.observe(::observe)
            val started = authorization.start(
                ConnectorAuthorizationTarget(connectorId, null, expertKitId, null),
            )
            // A missing subscription or attempt id is treated as a service failure; finish() also
            // closes the connector stored above.
            if (subscription == null || started == null) {
                finish(ExpertSuiteLoadResult.FailedResult(R.string.connector_failure_service))
                return@launch
            }
            requestId = started
            // Snapshots delivered during start() were dropped because requestId was still null, so
            // the current state is read once it is set.
            authorization.snapshot()?.let(::observe)
        }
    }

    fun cancel() {
        finished = true
        startJob?.cancel()
        startJob = null
        release()
    }

    private fun observe(snapshot: AuthorizationSnapshot) {
        if (finished) return
        // A closed connector ends the run with EmptyResult, whatever attempt the snapshot carries.
        if (snapshot.closed) {
            finish(ExpertSuiteLoadResult.EmptyResult)
            return
        }
        // Only react to snapshots of the attempt started here
        val attemptId = snapshot.attemptId ?: return
        if (attemptId != requestId) return

        when {
            // A confirmed connection takes priority over the phase. Any other phase besides
            // FINISHED leaves the run waiting for more snapshots.
            snapshot.connectionConfirmed -> {
                finish(ExpertSuiteLoadResult.IdleResult)
            }
            snapshot.phase == AuthorizationPhase.FINISHED -> {
                // A failure with a mapped message gives FailedResult; no failure or an unmapped
                // failure gives EmptyResult.
                val failureMessageResId = snapshot.failure?.let(AuthorizationFailureMessages::getFailureMessageResId)
                val result = if (failureMessageResId == null) {
                    ExpertSuiteLoadResult.EmptyResult
                } else {
                    ExpertSuiteLoadResult.FailedResult(failureMessageResId)
                }
                finish(result)
            }
        }
    }

    private fun finish(result: ExpertSuiteLoadResult) {
        // This guard ensures the callback fires at most once, even if a later snapshot also
        // matches.
        if (finished) return
        finished = true
        release()
        callback(result)
    }

    /**
     * The fields are cleared before closing, so a re-entrant release() finds nothing left to close
     * a second time.
     */
    private fun release() {
        val previousSubscription = subscription
        val previousConnector = connector
        subscription = null
        connector = null
        previousSubscription?.close()
        previousConnector?.close()
    }
}
