/*
 * Holds suspend cleanup actions registered during a signed-in session and runs them when the
 * session ends or its routes close. Each registration is checked against a generation number. A
 * close raises the generation, takes every registered action and runs them on the IO dispatcher,
 * phase by phase. Close calls made while a close is running wait on its CompletableDeferred
 * instead of starting another run. A route close runs only SESSION_ROUTE actions, and a full close
 * waits for any running route close first.
 */
package cn.dalrinia.mobile.android.base.session

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import unnamed.CompletableReceiptFactory
import unnamed.ShutdownHandle2
import unnamed.SuspendFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignedInResourceShutdownRegistry {

    private data class RegisteredResource(
        val phase: SignedInResourceShutdownPhase,
        val action: SuspendFetcher,
    )

    private data class ClosingRun(
        var sessionDeparture: Boolean,
        val completion: CompletableDeferred<Long>,
    )

    private var nextId = 0L
    /**
     * Rises by one when a close starts and when a departure joins a plain close, so values handed
     * out earlier stop matching.
     */
    internal var generation = 0L
    private var closingRun: ClosingRun? = null
    private var routeClosing: CompletableDeferred<Unit>? = null
    private val resources = LinkedHashMap<Long, RegisteredResource>()

    /**
     * True only while the running close is a departure; a plain close reads false.
     */
    val isClosing: Boolean
        get() = closingRun?.sessionDeparture == true

    fun currentGeneration(): Long = generation

    fun isCurrentGeneration(value: Long): Boolean {
        // While any close runs, even the matching value is rejected, so nothing registered
        // mid-close is left behind.
        return value == generation && closingRun == null
    }

    fun register(
        value: Long,
        phase: SignedInResourceShutdownPhase,
        action: SuspendFetcher,
    ): ShutdownHandle2 {
        // The returned handle does nothing, and the action is never stored or run.
        if (!isCurrentGeneration(value)) return NoopRegistration
        val id = nextId
        nextId += 1
        resources[id] = RegisteredResource(phase, action)
        // After a close has cleared the map, or on a second call, the remove finds nothing.
        return ShutdownHandle2 { resources.remove(id) }
    }

    suspend fun closeOnSessionDeparture(): Long {
        return closeResources(sessionDeparture = true)
    }

    suspend fun closeWithoutDeparture(): Long {
        return closeResources(sessionDeparture = false)
    }

    /**
     * Example: generation 3 and a plain close starts, so it becomes 4; a departure joining sets
     * the flag, moves it to 5 and returns 5, while the plain caller gets 4.
     */
    internal suspend fun closeResources(sessionDeparture: Boolean): Long {
        val existing = closingRun
        if (existing != null) {
            // A departure joining a plain close still starts a new generation, which it returns
            // once the close has finished.
            if (sessionDeparture && !existing.sessionDeparture) {
                existing.sessionDeparture = true
                generation += 1
                val departureGeneration = generation
                existing.completion.await()
                return departureGeneration
            }
            return existing.completion.await()
        }

        val completion = CompletableReceiptFactory.create<Long>()
        val run = ClosingRun(sessionDeparture, completion)
        closingRun = run
        generation += 1
        val closingGeneration = generation
        // Copied and cleared before suspending, so handles closed mid-run cannot alter the list.
        val ordered = resources.values.toList()
        resources.clear()
        val closeBarrier = routeClosing
        try {
            withContext(Dispatchers.IO) {
                // Let a running route close finish, then close phase by phase.
                closeBarrier?.await()
                // Phases run in enum declaration order, and within a phase in registration order,
                // which LinkedHashMap keeps.
                SignedInResourceShutdownPhase.values().forEach { phase ->
                    ordered.forEach { resource ->
                        if (resource.phase == phase) {
                            resource.closeResource()
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Cleared only if this run is still the recorded one; completing even on failure
            // releases callers that joined.
            if (closingRun === run) closingRun = null
            completion.complete(closingGeneration)
            throw throwable
        }
        if (closingRun === run) closingRun = null
        completion.complete(closingGeneration)
        return closingGeneration
    }

    suspend fun closeSessionRoutes() {
        // Loops because another route close may be recorded by the time this wait resumes.
        while (true) {
            val currentClose = routeClosing ?: break
            currentClose.await()
        }
        // A running full close already took the routes.
        if (closingRun != null) return

        val routeIds = resources
            .filterValues { it.phase == SignedInResourceShutdownPhase.SESSION_ROUTE }
            .keys
            .toList()
        if (routeIds.isEmpty()) return

        val completion = CompletableReceiptFactory.create<Unit>()
        routeClosing = completion
        // Removed before running, so a full close starting meanwhile neither runs them again nor
        // skips its wait on routeClosing.
        val ordered = routeIds.mapNotNull(resources::remove)
        try {
            withContext(Dispatchers.IO) {
                ordered.forEach { resource -> resource.closeResource() }
            }
        } catch (throwable: Throwable) {
            if (routeClosing === completion) routeClosing = null
            completion.complete(Unit)
            throw throwable
        }
        if (routeClosing === completion) routeClosing = null
        completion.complete(Unit)
    }

    // Failures of a single resource are ignored; cancellation is passed on.
    private suspend fun RegisteredResource.closeResource() {
        try {
            action.fetch()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (ignored: Exception) {
        }
    }

    /**
     * Handed out for rejected registrations.
     */
    private object NoopRegistration : ShutdownHandle2 {
        override fun close() = Unit
    }

}
