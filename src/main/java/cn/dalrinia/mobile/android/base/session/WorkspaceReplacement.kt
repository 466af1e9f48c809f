/*
 * Runs at most one workspace replacement per shutdown-registry generation. complete claims the
 * generation, closes signed-in resources, refreshes the language, then signals completion. Each
 * stage checks again that the session and the registry generation are still current, and stops
 * quietly if not. currentOperation holds the claimed run. nextGeneration returns null while that
 * run is live and releases it once it is stale. Registered invalidation callbacks run when a run
 * starts and again when it finishes.
 */
package cn.dalrinia.mobile.android.base.session

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class WorkspaceReplacement(
    private val scope: CoroutineScope,
    private val shutdownRegistry: SignedInResourceShutdownRegistry,
) {
    private class Generation(val generation: Long, val isCurrent: () -> Boolean)

    private var currentOperation: Generation? = null

    private val invalidationCallbacks = linkedSetOf<() -> Unit>()

    fun complete(
        generation: Long,
        isSessionCurrent: () -> Boolean,
        refreshLanguage: suspend (isCurrent: () -> Boolean) -> Unit,
        languageFailed: () -> Unit,
        onComplete: () -> Unit,
    ) {
        // Proceeds only when nextGeneration returns exactly this generation. That call also drops
        // a stale claim; null means a live run holds it.
        if (!isSessionCurrent() || nextGeneration() != generation) {
            return
        }
        val operation = Generation(
            generation = generation,
            isCurrent = isSessionCurrent,
        )
        currentOperation = operation
        invalidateAll()
        // UNDISPATCHED starts the body in the caller's thread, so the first checks run before
        // complete returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                if (!isSessionCurrent() || !shutdownRegistry.isCurrentGeneration(generation)) {
                    return@launch
                }
                // The generation returned here guards the rest of this operation.
                val signedInGeneration = shutdownRegistry.closeResources(sessionDeparture = false)
                val isCurrent = {
                    isSessionCurrent() && shutdownRegistry.isCurrentGeneration(signedInGeneration)
                }
                if (!isCurrent()) {
                    return@launch
                }
                try {
                    refreshLanguage(isCurrent)
                } catch (error: CancellationException) {
                    throw error
                } catch (_: Exception) {
                    languageFailed()
                }
                if (!isCurrent()) {
                    return@launch
                }
                // Identity check, so a claim that has been replaced is left alone.
                if (currentOperation === operation) {
                    currentOperation = null
                }
                invalidateAll()
                onComplete()
            } finally {
                // Runs on early returns and on thrown errors too.
                clearIfStale(operation)
            }
        }
    }

    private fun clearIfStale(operation: Generation) {
        if (
            currentOperation === operation &&
            (!operation.isCurrent() || shutdownRegistry.generation > operation.generation + 1L)
        ) {
            currentOperation = null
        }
    }

    private fun invalidateAll() {
        // Iterates a copy, so callbacks may add or remove callbacks safely.
        invalidationCallbacks.toList().forEach { callback -> callback() }
    }

    fun addInvalidationCallback(callback: () -> Unit): AutoCloseable {
        invalidationCallbacks += callback
        try {
            // Runs the new callback once immediately; if that throws, it is unregistered and the
            // error is rethrown.
            callback()
        } catch (error: Throwable) {
            invalidationCallbacks -= callback
            throw error
        }
        return AutoCloseable {
            invalidationCallbacks -= callback
        }
    }

    fun nextGeneration(): Long? {
        val candidate = shutdownRegistry.generation
        currentOperation?.let { clearIfStale(it) }
        if (currentOperation != null) return null
        // Also null when the registry no longer treats the generation it read as current.
        return candidate.takeIf { shutdownRegistry.isCurrentGeneration(it) }
    }
}
