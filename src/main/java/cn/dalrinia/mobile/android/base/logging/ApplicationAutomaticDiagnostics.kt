/*
 * Creates an automatic diagnostics bridge once and relays its lifecycle to outputSink. start reads
 * the logging owner, working root and platform facts on the calling thread. It then builds the
 * bridge inside launcher and hands the result to dispatcher, which delivers it to handleState.
 * Flags record state: started makes start one-shot, disabled follows a creation failure, and
 * shutdown is terminal. Calls to pause or setFilter made before the bridge exists are kept and
 * applied when it arrives. A bridge that arrives after shutdown is shut down at once instead of
 * being stored.
 */
package cn.dalrinia.mobile.android.base.logging

import com.alibaba.dalrinia.core.AutomaticDiagnosticsBridge
import com.alibaba.dalrinia.core.AutomaticDiagnosticsUnavailable
import com.alibaba.dalrinia.core.Logging2
import unnamed.AutomaticDiagnostics
import unnamed.AutomaticDiagnosticsPlatformFacts
import unnamed.BridgeDiagnosticsSession
import unnamed.DiagnosticsHandle
import unnamed.DiagnosticsSession
import unnamed.LifecycleListener4
import unnamed.unavailableReason

internal class ApplicationAutomaticDiagnostics(
    private val loggingProvider: () -> Logging2?,
    private val rootProvider: () -> String?,
    private val factsProvider: () -> AutomaticDiagnosticsPlatformFacts,
    private val environment: DiagnosticsHandle,
    private val factory: (Logging2, String, AutomaticDiagnosticsPlatformFacts, DiagnosticsHandle) -> AutomaticDiagnosticsBridge =
        { logging, root, facts, environment ->
            AutomaticDiagnosticsBridge(
                logging,
                root,
                facts,
                environment,
            )
        },
    private val launcher: (() -> Unit) -> Unit,
    private val dispatcher: (() -> Unit) -> Unit,
    private val outputSink: LifecycleListener4 = AutomaticDiagnostics.instance,
    private val sessionMapper: (AutomaticDiagnosticsBridge) -> DiagnosticsSession = { session -> BridgeDiagnosticsSession(session) },
) {
    // Kept even while there is no session, so a filter set early is applied once the bridge is
    // created.
    private var filter: ((AutomaticDiagnosticsBridge) -> Boolean)? = null
    private var session: AutomaticDiagnosticsBridge? = null
    private var started = false
    private var disabled = false
    private var paused = false
    private var shutdown = false

    fun start() {
        // started is set before the providers are checked, so a missing owner or root ends start
        // for good. It is not retried.
        if (started || disabled || shutdown) return
        started = true
        val logging = loggingProvider()
        if (logging == null) {
            disable("logging_owner_missing")
            return
        }
        val root = rootProvider()
        if (root.isNullOrBlank()) {
            disable("working_root_missing")
            return
        }
        // The facts are read before launching, so creation works on a fixed snapshot taken at the
        // moment start was called.
        val frozenFacts = factsProvider()
        launcher {
            val result = try {
                LoginStepResult.Created(factory(logging, root, frozenFacts, environment))
            } catch (error: AutomaticDiagnosticsUnavailable) {
                LoginStepResult.Failed(error.unavailableReason())
            } catch (_: Exception) {
                LoginStepResult.Failed("unexpected_creation_error")
            }
            dispatcher { handleState(result) }
        }
    }

    fun pause() {
        if (shutdown || paused) return
        paused = true
        // With no session yet, only the flag changes, and handleState pauses the bridge when it
        // arrives.
        session?.let(sessionMapper)?.pause()
    }

    fun resume() {
        if (shutdown || !paused) return
        paused = false
        session?.let(sessionMapper)?.resume()
    }

    fun shutdown() {
        if (shutdown) return
        shutdown = true
        filter = null
        // sessionMapper builds a new wrapper on each call. Only the bridge itself is stored.
        session?.let { sessionMapper(it).shutdown() }
        session = null
    }

    fun setFilter(filter: (AutomaticDiagnosticsBridge) -> Boolean): Boolean {
        if (shutdown || disabled) return false
        this.filter = filter
        // Returns false while creation is still pending, but the filter stays stored for
        // handleState.
        val current = session ?: return false
        return applyFilter(current)
    }

    private fun handleState(result: LoginStepResult) {
        when (result) {
            is LoginStepResult.Created -> {
                // Shutdown happened while creation was in flight, so the late bridge is closed and
                // onReady is never sent.
                if (shutdown) {
                    sessionMapper(result.bridge).shutdown()
                    return
                }
                session = result.bridge
                outputSink.onReady()
                if (paused) sessionMapper(result.bridge).pause()
                // The result of the filter is ignored here. It reaches outputSink only through
                // onEnabledChanged.
                filter?.let { applyFilter(result.bridge) }
            }

            is LoginStepResult.Failed -> disable(result.reason)
        }
    }

    private fun applyFilter(candidate: AutomaticDiagnosticsBridge): Boolean {
        val candidateFilter = filter ?: return false
        // A filter that throws counts as a rejection, so outputSink is told false.
        val accepted = try {
            candidateFilter(candidate)
        } catch (_: Exception) {
            false
        }
        outputSink.onEnabledChanged(accepted)
        return accepted
    }

    private fun disable(reason: String) {
        // Reports only the first error, and nothing after shutdown. Clearing the filter also stops
        // a pending one from being applied.
        if (disabled || shutdown) return
        disabled = true
        filter = null
        outputSink.onError(reason)
    }
}
