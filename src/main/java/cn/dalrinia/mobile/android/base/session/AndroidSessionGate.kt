/*
 * Adapts a session scope and a shutdown registry to the SessionGate interface. Invalidation
 * listeners are registered as keyed callbacks on the scope. Sign-out and account-cancellation
 * requests run as coroutines on the injected scope, and both end quietly on CancellationException.
 * Sign-out closes signed-in resources before logging out the available lease. Cancellation reads
 * the lease first, then closes resources, resets the host session on the IO dispatcher and closes
 * the lease. Status is derived by checking registry and scope flags in a fixed priority.
 */
package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.logging.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ExperimentalApi2
import unnamed.LoginFlowController
import unnamed.toLogAttributes

@ExperimentalApi2
public class AndroidSessionGate internal constructor(
    private val scope: SessionScope,
    private val coroutineScope: CoroutineScope,
    private val shutdownRegistry: SignedInResourceShutdownRegistry,
) : SessionGate {
    override fun observeInvalidation(listener: SessionGate.Listener): SessionGate.Subscription {
        // The returned wrapper only forwards close to the scope's subscription, so callers never
        // see its concrete type.
        val subscription = scope.registerKeyedCallback(listener::onSessionInvalidated)
        return object : SessionGate.Subscription {
            override fun close() {
                subscription.close()
            }
        }
    }

    override fun requestSignOut() {
        coroutineScope.launch {
            try {
                shutdownRegistry.closeResources(sessionDeparture = true)
                // Resources are already closed by this point, even when no lease is Available, in
                // which case the coroutine returns without calling logout.
                val lease = (scope.current() as? LeaseState.Available)?.lease ?: return@launch
                scope.logout(lease)
            } catch (error: CancellationException) {
                // Cancellation ends the request quietly.
            }
        }
    }

    override fun requestAccountCancelled() {
        coroutineScope.launch {
            try {
                // Unlike sign-out, nothing is closed when no lease is Available, because the lease
                // check comes before closeResources.
                val lease = (scope.current() as? LeaseState.Available)?.lease ?: return@launch
                shutdownRegistry.closeResources(sessionDeparture = true)
                val session = (lease.host as? LoginFlowController)?.session()
                session?.let {
                    try {
                        withContext(Dispatchers.IO) {
                            it.resetState()
                        }
                    } catch (throwable: CancellationException) {
                        // Rethrown so the outer catch ends the coroutine quietly instead of the
                        // generic handler logging it as a close failure.
                        throw throwable
                    } catch (error: Exception) {
                        // Other failures are only logged, and closeLease below still runs.
                        Log.warn("cancellation session close failed", "session", toLogAttributes(
                            "phase" to "cancellation_close",
                            "impact" to "server_account_already_deleted",
                            "recovery" to "retry_local_cleanup_on_next_login"
                        ))
                    }
                }
                scope.closeLease(lease)
            } catch (error: CancellationException) {
                // Cancellation ends the request quietly.
            }
        }
    }

    /**
     * Checks run top to bottom, so a registry that is closing reports SIGNING_OUT even while a
     * confirmed lease is still current.
     */
    override fun status(): SessionGate.Status = when {
        shutdownRegistry.isClosing -> SessionGate.Status.SIGNING_OUT
        scope.isConfirmedLeaseCurrent() -> SessionGate.Status.SIGNED_IN
        scope.isLogoutInProgress() -> SessionGate.Status.SIGNING_OUT
        scope.hasPendingHost() -> SessionGate.Status.RECOVERY_REQUIRED
        scope.isStartupSettled() -> SessionGate.Status.SIGNED_OUT
        else -> SessionGate.Status.UNKNOWN
    }
}
