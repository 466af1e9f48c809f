/*
 * Owns the single active login host and the generation counter that decides whether a SessionLease
 * is still current. A host enters through installRoot, which wires devices, a snapshot store and a
 * startup-destination subscription. It leaves through closeLease, logout, claimRestartAttempt or
 * endForStartupRecovery, and each of these first bumps generation and fires the plain callbacks.
 * Hosts that cannot be closed yet wait in retiringHost or in an AuthenticationRestartCleanup, and
 * while either exists currentState reports a failure instead of a lease. lifecycleMutex serializes
 * reading or creating the root, startup recovery and each restart attempt, while many setters run
 * without it.
 */
package cn.dalrinia.mobile.android.base.session

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.DevicesBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.StartupRecoveryBridge
import com.alibaba.dalrinia.core.StartupRecoveryFailure
import com.alibaba.dalrinia.core.WebsitePreviewBridge
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.DeviceRegistration
import unnamed.ResumeToken
import unnamed.LoginFailure
import unnamed.LoginSession
import unnamed.LoginSession2
import unnamed.LoginSessionHost
import unnamed.LoginSessionSource
import unnamed.LoginTransition
import unnamed.LongHolder
import unnamed.Releasable
import unnamed.SessionClient2
import unnamed.SessionLease
import unnamed.SessionProvider
import unnamed.StartupRecoveryFactory
import unnamed.StartupRecoveryOperation
import unnamed.StartupSnapshot
import unnamed.closeQuietly
import unnamed.toLogAttributes

/**
 * loginService supplies new login hosts through getSession and, when it implements
 * StartupRecoveryFactory, startup recovery; devicesFactory is called once per devices
 * installation.
 */
class SessionScope(
    private val coroutineScope: CoroutineScope,
    private val loginService: SessionProvider,
    private val devicesFactory: () -> DeviceRegistration,
) {
    /**
     * Held by currentLocked callers, both startup-recovery methods and each authentication restart
     * attempt, so none of them overlap.
     */
    private val lifecycleMutex = Mutex()
    /**
     * Serializes currentWebsiteBridge, so concurrent callers cannot both create a bridge for the
     * same session.
     */
    private val websiteMutex = Mutex()
    /**
     * A set, so the same lambda registered twice is stored and invoked once, and one close removes
     * it for both registrations.
     */
    private val callbacks = linkedSetOf<() -> Unit>()
    /**
     * Keyed by a fresh id, so identical lambdas can be registered independently and each
     * Releasable removes only its own entry.
     */
    private val keyedCallbacks = linkedMapOf<Long, () -> Unit>()
    private var callbackId = 0L

    /**
     * Every teardown increments this value, so leases stamped earlier fail isCurrentLease even if
     * the same host object were active again.
     */
    private var generation = 0L
    private var activeHost: SessionClient2? = null
    private var devicesBridge: DevicesBridge? = null
    private var devicesEnabled = false
    /**
     * Host taken out of service whose closing is still pending, such as a logout that needs a
     * storage retry; while set, currentState reports storage unavailable.
     */
    private var retiringHost: SessionClient2? = null
    private var rootSubscription: Releasable? = null
    private var authRestart: AuthenticationRestartCleanup? = null
    private var attemptCounter = 0L
    private var logoutInProgress = false
    /**
     * Set from endForStartupRecovery until prepareForStartupRecovery succeeds; it blocks both
     * lease reporting and installation of a new root.
     */
    private var restartInProgress = false
    private var startupSettled = false
    /**
     * pendingLease is set when startup reaches HOME, and homeLease only once that destination is
     * confirmed; currentSession reads homeLease.
     */
    private var pendingLease: SessionLease? = null
    private var homeLease: SessionLease? = null
    private var websiteBridge: WebsitePreviewBridge? = null
    private var hostLease: LoginHostLease? = null
    private var snapshotStore: LoginFlowSnapshotStore? = null
    private var snapshotHost: SessionClient2? = null
    /**
     * Shared by concurrent currentForLogin callers while it is incomplete.
     */
    private var currentDeferred: Deferred<LeaseState>? = null
    /**
     * Last restart job, reused by restartAuthentication and restartCurrentAuthentication while it
     * is still running.
     */
    private var authRestartJob: Deferred<IdentityResult>? = null

    /**
     * Keeps the torn-down lease during an authentication restart. attemptId and attemptCompletion
     * describe the running attempt, and attemptCompletion is null between attempts. failure holds
     * the last attempt's error, which currentState reports.
     */
    data class AuthenticationRestartCleanup(
        val lease: SessionLease,
        var failure: ResumeToken? = null,
        var attemptId: Long = 0L,
        var attemptCompletion: CompletableDeferred<Unit>? = null,
    )

    /**
     * The loop re-checks after each completion, because a new attempt may have begun by the time
     * the awaited one finished.
     */
    suspend fun current(): LeaseState {
        while (true) {
            val completion = authRestart?.attemptCompletion ?: break
            completion.await()
        }
        return lifecycleMutex.withLock { currentLocked() }
    }

    suspend fun currentForLogin(): LeaseState {
        // Callers share the preparation that is still running.
        currentDeferred?.takeUnless { it.isCompleted }?.let { return it.await() }
        // UNDISPATCHED runs the preparation at once up to its first suspension. It is started in
        // coroutineScope, so one caller's cancellation does not cancel the work shared with the
        // others.
        val active = coroutineScope.async(start = CoroutineStart.UNDISPATCHED) { prepareCurrentLogin() }
        currentDeferred = active
        return active.await()
    }

    /**
     * Reads the root state and probes the host's getSession. Denied with RESTART_LOGIN starts an
     * authentication restart once the lock is released. Unchanged drops the root and probes one
     * new root; a second Unchanged reports the session as closed.
     */
    private suspend fun prepareCurrentLogin(): LeaseState {
        while (true) {
            // A running authentication restart settles before the state is read.
            authRestart?.attemptCompletion?.await()
            var restartLease: SessionLease? = null
            val state = lifecycleMutex.withLock {
                val first = currentLocked()
                if (first !is LeaseState.Available) return@withLock first
                val firstLease = first.lease
                val firstCheck = firstLease.host.getSession()
                // getSession() can suspend, and closeLease does not take lifecycleMutex. The lease
                // may have been torn down meanwhile, so it is checked again before its result is
                // trusted.
                if (!isCurrentLease(firstLease)) return@withLock sessionClosedState()
                when (firstCheck) {
                    is ResultState.Unset -> first
                    is ResultState.Denied -> {
                        if (firstCheck.failure.recovery == LoginRecoveryDirective.RESTART_LOGIN) {
                            restartLease = firstLease
                        }
                        LeaseState.Failed(firstCheck.failure)
                    }
                    is ResultState.Unchanged -> {
                        // The stale root is dropped and the state is read once more.
                        closeLease(firstLease)
                        val second = currentLocked()
                        if (second !is LeaseState.Available) return@withLock second
                        val secondLease = second.lease
                        val secondCheck = secondLease.host.getSession()
                        if (!isCurrentLease(secondLease)) return@withLock sessionClosedState()
                        when (secondCheck) {
                            is ResultState.Unset -> second
                            is ResultState.Denied -> {
                                if (secondCheck.failure.recovery == LoginRecoveryDirective.RESTART_LOGIN) {
                                    restartLease = secondLease
                                }
                                LeaseState.Failed(secondCheck.failure)
                            }
                            is ResultState.Unchanged -> {
                                closeLease(secondLease)
                                sessionClosedState()
                            }
                        }
                    }
                }
            }
            // The restart must start outside lifecycleMutex, because finishAuthenticationRestart
            // takes the same mutex.
            val lease = restartLease
            if (lease != null) {
                restartAuthentication(lease)
                return state
            }
            // If a restart attempt began while the state was being read, the loop waits for it and
            // reads again; otherwise the state is returned.
            if (authRestart?.attemptCompletion == null) return state
        }
    }

    /**
     * Returns the confirmed session at once. Otherwise it waits only if a HOME destination is
     * pending on the current lease, until the destination is confirmed, turns into something else,
     * or the home state is cleared.
     */
    suspend fun awaitAuthenticatedSession(): Session? {
        currentSession()?.let { return it }
        if (!isHomeLeaseCurrent()) return null
        val lease = (currentState() as? LeaseState.Available)?.lease ?: return null
        val settled = CompletableDeferred<Unit>()
        val invalidation = registerKeyedCallback { settled.complete(Unit) }
        var observation: Releasable? = null
        try {
            // The observer keeps waiting only while the lease is current, the destination is not
            // LOGIN and confirmation is still PENDING; any other snapshot settles the wait.
            observation = lease.loginSession.sessionInfo.observe { snapshot ->
                if (isCurrentLease(lease) &&
                    snapshot.destination != StartupDestination.LOGIN &&
                    snapshot.confirmation == StartupConfirmation.PENDING
                ) {
                    return@observe
                }
                settled.complete(Unit)
            }
            settled.await()
            // Between the wait and this line the lease may have been closed, so a stale result
            // gives null rather than another lease's session.
            return if (isCurrentLease(lease)) currentSession() else null
        } finally {
            observation?.close()
            invalidation.close()
        }
    }

    @Throws(SessionFailure::class)
    suspend fun currentWebsiteBridge(): WebsitePreviewBridge? = websiteMutex.withLock {
        val session = awaitAuthenticatedSession() ?: return@withLock null
        // clearHomeState drops the cached bridge, so a cached bridge always belongs to the current
        // home state; a closed one is replaced.
        websiteBridge?.takeUnless { it.isClosed() }?.let { return@withLock it }
        val bridge = session.websitePreview()
        // If the session changed or the new bridge closed during creation, nothing is cached and
        // null is returned.
        if (currentSession() !== session || bridge.isClosed()) return@withLock null
        bridge.also { websiteBridge = it }
    }

    fun devicesFor(lease: SessionLease): DevicesBridge? {
        if (isCurrentLease(lease)) return devicesBridge
        return null
    }

    /**
     * Each call replaces the previous lease, so any earlier LoginHostLease stops passing
     * isCurrentHostLease.
     */
    fun acquireHostLease(): LoginHostLease = LoginHostLease().also { hostLease = it }

    /**
     * Binding succeeds only while both the host lease and the session lease are current; otherwise
     * nothing changes.
     */
    fun bindLease(lease: LoginHostLease, host: SessionLease): Boolean {
        if (!isCurrentHostLease(lease) || !isCurrentLease(host)) return false
        lease.host = host
        return true
    }

    /**
     * Returns false and changes nothing for a stale host lease. For COMPLETED, the bound session
     * lease must also be current and have the same host as homeLease.
     */
    fun onHostDeparture(lease: LoginHostLease, departure: LoginHostDeparture): Boolean {
        if (!isCurrentHostLease(lease)) return false
        if (departure == LoginHostDeparture.COMPLETED) {
            val bound = lease.host ?: return false
            if (!isCurrentLease(bound) || homeLease?.host !== lease.host?.host) return false
        }
        hostLease = null
        // A finished task with a live root restarts authentication. With no root and nothing
        // retiring or restarting, it bumps generation, which makes an in-flight currentLocked
        // discard the flow it receives.
        if (departure == LoginHostDeparture.TASK_FINISHED) {
            val available = currentState() as? LeaseState.Available
            if (available != null) {
                restartAuthentication(available.lease)
            } else if (authRestart == null && retiringHost == null && !restartInProgress) {
                generation += 1
            }
        }
        return true
    }

    /**
     * Ignores snapshots from a stale lease. WAITING clears the home state but marks startup
     * unsettled. HOME records the lease as pending, and as confirmed only when CONFIRMED. LOGIN
     * clears the home state.
     */
    private fun onStartupDestination(lease: SessionLease, snapshot: StartupSnapshot) {
        if (!isCurrentLease(lease)) return
        when (snapshot.destination) {
            StartupDestination.WAITING -> {
                val wasSettled = clearHomeState()
                // clearHomeState sets startupSettled to true, so this line has to follow it.
                startupSettled = false
                if (wasSettled) notifyKeyedCallbacks()
            }
            StartupDestination.HOME -> {
                pendingLease = lease
                homeLease = lease.takeIf { snapshot.confirmation == StartupConfirmation.CONFIRMED }
                startupSettled = true
            }
            StartupDestination.LOGIN -> {
                startupSettled = true
                clearHomeStateAndNotify()
            }
        }
    }

    /**
     * generation is bumped first, so callbacks and observers that run during teardown already see
     * the lease as stale; the host is closed at once instead of being kept as retiring.
     */
    fun closeLease(lease: SessionLease) {
        if (!isCurrentLease(lease)) return
        generation += 1
        invokeCallbacks()
        rootSubscription?.close()
        rootSubscription = null
        clearHomeStateAndNotify()
        activeHost = null
        devicesBridge = null
        retireHost(lease.host)
    }

    /**
     * Tears down whatever host exists and finishes recovery through it, or through loginService
     * when no host exists. restartInProgress stays true afterwards, even on success, until
     * prepareForStartupRecovery installs a new root.
     */
    suspend fun endForStartupRecovery(
        bridge: StartupRecoveryBridge,
        operation: StartupRecoveryOperation,
        registry: SignedInResourceShutdownRegistry,
    ): StartupRecoveryFailure? = lifecycleMutex.withLock {
        restartInProgress = true
        generation += 1
        invokeCallbacks()
        rootSubscription?.close()
        rootSubscription = null
        clearHomeStateAndNotify()
        val restart = authRestart
        // A retiring host is preferred, then the host held by an authentication restart, then the
        // active host.
        val host = retiringHost ?: restart?.lease?.host ?: activeHost
        activeHost = null
        devicesBridge = null
        retiringHost = host
        authRestart = null
        // Waiters in current or prepareCurrentLogin are released. A claimed attempt that runs
        // later finds authRestart changed and returns session closed.
        restart?.attemptCompletion?.complete(Unit)
        (host as? LoginSessionSource)?.loginSession?.sessionInfo?.let { closeQuietly(it) }
        registry.closeResources(true)
        // A null failure means success. UNAVAILABLE is returned when the needed interface,
        // StartupRecoveryFactory or LoginSessionHost, is missing.
        val failure = if (host == null) {
            (loginService as? StartupRecoveryFactory)?.recover(bridge, operation)
                ?: if (loginService is StartupRecoveryFactory) null else StartupRecoveryFailure.UNAVAILABLE
        } else {
            (host as? LoginSessionHost)?.session?.finishStartupRecovery()
                ?: if (host is LoginSessionHost) null else StartupRecoveryFailure.UNAVAILABLE
        }
        // On failure the host stays in retiringHost, so a later call picks the same host again.
        if (failure == null) {
            if (host != null) retireHost(host)
            retiringHost = null
        }
        failure
    }

    /**
     * The work runs in coroutineScope rather than in the caller's job, so cancelling the caller
     * does not stop a logout halfway through.
     */
    suspend fun logout(lease: SessionLease): LoginTransition = coroutineScope.async(start = CoroutineStart.UNDISPATCHED) {
        logoutOwned(lease)
    }.await()

    fun isLogoutInProgress(): Boolean = logoutInProgress

    private suspend fun logoutOwned(lease: SessionLease): LoginTransition {
        if (!isCurrentLease(lease)) return sessionClosedTransition()
        generation += 1
        invokeCallbacks()
        rootSubscription?.close()
        rootSubscription = null
        // Unlike closeLease, keyed callbacks are held back until getToken finishes, so listeners
        // see the state only after the logout attempt.
        val notifyStateChange = clearHomeState()
        activeHost = null
        devicesBridge = null
        val host = lease.host
        // The host is parked as retiring, not closed, because recordLogoutResult decides whether
        // it can be closed yet.
        retiringHost = host
        logoutInProgress = true
        try {
            val result = host.getToken()
            recordLogoutResult(host, result)
            return result
        } finally {
            logoutInProgress = false
            if (notifyStateChange) notifyKeyedCallbacks()
        }
    }

    suspend fun retryStorageCleanup(): LoginTransition = coroutineScope.async(start = CoroutineStart.UNDISPATCHED) {
        retryStorageCleanupOwned()
    }.await()

    /**
     * Retries getToken on the host left by a storage failure. With no such host it reports
     * SIGNED_OUT with a RESTART_LOGIN directive.
     */
    private suspend fun retryStorageCleanupOwned(): LoginTransition {
        val host = retiringHost
            ?: return LoginTransition(LoginTransitionKind.SIGNED_OUT, LoginRecoveryDirective.RESTART_LOGIN, null, null)
        val result = host.getToken()
        recordLogoutResult(host, result)
        return result
    }

    /**
     * Marks the lease as both pending and confirmed, which is the state currentSession needs;
     * stale leases are ignored.
     */
    fun clearPending(lease: SessionLease) {
        if (!isCurrentLease(lease)) return
        pendingLease = lease
        homeLease = lease
        startupSettled = true
    }

    /**
     * Fires the plain callbacks but not the keyed ones, so an awaitAuthenticatedSession wait is
     * not woken by this.
     */
    fun resetStartup() {
        invokeCallbacks()
        pendingLease = null
        homeLease = null
        startupSettled = true
    }

    fun notifyKeyedCallbacks() {
        keyedCallbacks.values.toList().forEach { it() }
    }

    fun registerCallback(callback: () -> Unit): Releasable {
        callbacks += callback
        return object : Releasable {
            override fun close() {
                callbacks -= callback
            }
        }
    }

    fun registerKeyedCallback(callback: () -> Unit): Releasable {
        val id = callbackId
        callbackId = id + 1
        keyedCallbacks[id] = callback
        return object : Releasable {
            override fun close() {
                keyedCallbacks -= id
            }
        }
    }

    /**
     * Refuses while any host, restart or snapshot host exists. On success the recovered host
     * becomes the new root and restartInProgress is cleared. On failure the host stays in
     * retiringHost for endForStartupRecovery.
     */
    suspend fun prepareForStartupRecovery(
        bridge: StartupRecoveryBridge,
        operation: StartupRecoveryOperation,
    ): StartupRecoveryFailure? = lifecycleMutex.withLock {
        if (retiringHost != null || authRestart != null || activeHost != null || snapshotHost != null) {
            return@withLock StartupRecoveryFailure.UNAVAILABLE
        }
        val service = loginService as? StartupRecoveryFactory
            ?: return@withLock StartupRecoveryFailure.UNAVAILABLE
        val host = service.createForStartupRecovery(bridge, operation)
        retiringHost = host
        val session = (host as? LoginSessionHost)?.session
            ?: return@withLock StartupRecoveryFailure.UNAVAILABLE
        val failure = session.recoveryFailure()
        if (failure == null) {
            retiringHost = null
            installRoot(host)
            restartInProgress = false
            resetStartup()
        }
        failure
    }

    /**
     * The flag is stored as well as applied, because installDevices applies it to each bridge it
     * creates later.
     */
    fun setDevicesForeground(enabled: Boolean) {
        devicesEnabled = enabled
        devicesBridge?.setForeground(enabled)
    }

    /**
     * A store is handed out only to a current lease whose host owns it; a null onRelease is first
     * replaced by an empty handler.
     */
    internal fun snapshotsFor(lease: SessionLease): LoginFlowSnapshotStore? {
        if (isCurrentLease(lease) && snapshotHost === lease.host) {
            snapshotStore?.let { store ->
                if (store.onRelease == null) {
                    store.onRelease = {}
                }
                return store
            }
        }
        return null
    }

    fun currentSession(): Session? {
        val lease = homeLease ?: return null
        if (!isCurrentLease(lease)) return null
        return (lease.host as? LoginSessionHost)?.session
    }

    /**
     * Returns whether a pending lease existed, which callers use to decide whether to notify keyed
     * callbacks.
     */
    private fun clearHomeState(): Boolean {
        websiteBridge = null
        val wasSettled = pendingLease != null
        pendingLease = null
        homeLease = null
        startupSettled = true
        return wasSettled
    }

    private fun clearHomeStateAndNotify() {
        if (clearHomeState()) notifyKeyedCallbacks()
    }

    private fun invokeCallbacks() {
        callbacks.toList().forEach { it() }
    }

    /**
     * Uses the root already known, or asks loginService for a new one. A created flow is installed
     * only if no teardown, retirement, restart or recovery happened while getSession was
     * suspended; otherwise the flow is closed and the session is reported as closed.
     */
    private suspend fun currentLocked(): LeaseState {
        currentState()?.let { return it }
        val callGeneration = generation
        return when (val result = loginService.getSession()) {
            is FlowState.Created -> if (
                generation == callGeneration &&
                retiringHost == null &&
                authRestart == null &&
                !restartInProgress
            ) {
                LeaseState.Available(installRoot(result.flow))
            } else {
                closeQuietly(result.flow)
                sessionClosedState()
            }
            is FlowState.Broken -> LeaseState.Failed(result.failure)
        }
    }

    /**
     * Returns null only when there is no root and nothing blocks creating one. An authentication
     * restart wins over everything else, and a retiring host or a recovery in progress reports
     * RETRY_STORAGE.
     */
    fun currentState(): LeaseState? {
        authRestart?.also { cleanup ->
            val kind = cleanup.failure?.kind ?: LoginFailureKind.SERVICE_UNAVAILABLE
            return LeaseState.Failed(LoginFailure(kind, LoginRecoveryDirective.RESTART_LOGIN, null))
        }
        if (retiringHost == null && !restartInProgress) {
            val host = activeHost ?: return null
            // Builds a fresh lease object on each call. Currency compares generation and host
            // identity, not lease identity, so these leases are interchangeable.
            return LeaseState.Available(SessionLease(generation, host, (host as LoginSessionSource).loginSession))
        }
        return LeaseState.Failed(storageUnavailableDirective())
    }

    /**
     * Stamps the lease with the current generation without bumping it. The cast requires the host
     * to be a LoginSessionSource, and the observer ties every startup snapshot to this lease.
     */
    private fun installRoot(host: SessionClient2): SessionLease {
        activeHost = host
        installDevices(host)
        val loginSession = (host as LoginSessionSource).loginSession
        snapshotHost = host
        snapshotStore = LoginFlowSnapshotStore(loginSession, coroutineScope)
        val lease = SessionLease(generation, host, loginSession)
        rootSubscription = loginSession.sessionInfo.observe { snapshot -> onStartupDestination(lease, snapshot) }
        return lease
    }

    private fun installDevices(host: SessionClient2) {
        val session = (host as? LoginSessionHost)?.session ?: return
        try {
            val bridge = session.devices(devicesFactory())
            bridge.setForeground(devicesEnabled)
            bridge.start()
            devicesBridge = bridge
        } catch (error: Exception) {
            Log.instance.warn(
                "devices lifecycle installation failed",
                "devices",
                toLogAttributes(
                    "cause" to "registration_or_start_failed",
                    "impact" to "devices_unavailable_other_services_continue",
                    "recovery" to "retry_on_next_session",
                ),
            )
        }
    }

    /**
     * Starts a new attempt only while a restart exists and no attempt is running.
     */
    fun reserveRestartAttempt(): LongHolder? {
        val cleanup = authRestart ?: return null
        if (cleanup.attemptCompletion != null) return null
        return beginAttempt(cleanup)
    }

    /**
     * With a restart in progress, an attempt is claimed only for the same host and only while none
     * is running. Without one, a current lease is torn down and its host kept in a new cleanup.
     */
    fun claimRestartAttempt(lease: SessionLease): LongHolder? {
        val cleanup = authRestart
        if (cleanup != null) {
            if (cleanup.lease.host === lease.host && cleanup.attemptCompletion == null) {
                return beginAttempt(cleanup)
            }
            return null
        }
        if (!isCurrentLease(lease)) return null
        // The root is torn down and kept aside until the restart settles.
        generation += 1
        invokeCallbacks()
        rootSubscription?.close()
        rootSubscription = null
        clearHomeStateAndNotify()
        activeHost = null
        devicesBridge = null
        return beginAttempt(AuthenticationRestartCleanup(lease).also { authRestart = it })
    }

    /**
     * Ids come from a counter that is never reset; for example a counter at 4 yields attempt 5.
     * The failure of the previous attempt is cleared.
     */
    private fun beginAttempt(cleanup: AuthenticationRestartCleanup): LongHolder {
        cleanup.attemptId = ++attemptCounter
        cleanup.attemptCompletion = CompletableDeferred()
        cleanup.failure = null
        return LongHolder(cleanup.attemptId)
    }

    /**
     * Runs one attempt under lifecycleMutex. A signed-out result with no failure ends the restart
     * and closes the host. Any other result or exception records a failure and keeps the restart,
     * so another attempt can be reserved.
     */
    suspend fun finishAuthenticationRestart(
        claim: LongHolder,
        operation: suspend (LoginSession) -> LoginSession2,
    ): IdentityResult {
        val cleanup = authRestart?.takeIf { it.attemptId == claim.value } ?: return sessionClosedFailure()
        val completion = cleanup.attemptCompletion ?: return sessionClosedFailure()
        try {
            return lifecycleMutex.withLock {
                // Checked again under the lock, because endForStartupRecovery or a newer attempt
                // may have replaced the cleanup while this call waited.
                if (authRestart !== cleanup || cleanup.attemptId != claim.value) {
                    return@withLock sessionClosedFailure()
                }
                try {
                    val state = operation(cleanup.lease.loginSession)
                    if (state.stage == LoginStage.SIGNED_OUT && state.failure == null) {
                        authRestart = null
                        retireHost(cleanup.lease.host)
                        IdentityResult.Empty.EMPTY
                    } else {
                        val failure = state.failure ?: serviceUnavailableFailure()
                        cleanup.failure = failure
                        IdentityResult.Failure(failure)
                    }
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    val failure = serviceUnavailableFailure()
                    cleanup.failure = failure
                    IdentityResult.Failure(failure)
                }
            }
        } finally {
            // The completion is cleared only if this attempt is still the current one, so a newer
            // attempt's completion is never wiped; waiters are always released.
            if (authRestart === cleanup && cleanup.attemptId == claim.value) {
                cleanup.attemptCompletion = null
            }
            completion.complete(Unit)
        }
    }

    fun hasAuthRestart(): Boolean = authRestart != null

    fun currentFailure(): ResumeToken? = authRestart?.failure
    fun hasAttemptCompletion(): Boolean = authRestart?.attemptCompletion != null
    fun hasPendingHost(): Boolean = retiringHost != null

    /**
     * A restart already running for the same host is shared; otherwise an attempt is claimed, and
     * null is returned when that is refused.
     */
    fun restartAuthentication(lease: SessionLease): Deferred<IdentityResult>? {
        if (authRestart?.lease?.host === lease.host) {
            authRestartJob?.takeUnless { it.isCompleted }?.let { return it }
        }
        val claim = claimRestartAttempt(lease) ?: return null
        return executeAuthenticationRestart(claim)
    }

    fun restartCurrentAuthentication(): Deferred<IdentityResult>? {
        authRestartJob?.takeUnless { it.isCompleted }?.let { return it }
        val claim = reserveRestartAttempt() ?: return null
        return executeAuthenticationRestart(claim)
    }

    private fun executeAuthenticationRestart(claim: LongHolder): Deferred<IdentityResult> {
        // The store is captured before launch, because finishing the restart retires the host and
        // clears snapshotStore.
        val store = snapshotStore
        val deferred = coroutineScope.async(start = CoroutineStart.UNDISPATCHED) {
            finishAuthenticationRestart(claim) { loginSession ->
                loginSession.authenticationRestartNotices(store)
            }
        }
        authRestartJob = deferred
        return deferred
    }

    /**
     * Despite the name, this checks pendingLease, which is set at an unconfirmed HOME destination.
     */
    private fun isHomeLeaseCurrent(): Boolean = pendingLease?.let(::isCurrentLease) == true

    fun isConfirmedLeaseCurrent(): Boolean = homeLease?.let(::isCurrentLease) == true

    fun isCurrentLease(lease: SessionLease): Boolean = lease.generation == generation && activeHost === lease.host

    fun isCurrentHostLease(lease: LoginHostLease): Boolean = hostLease === lease

    fun isStartupSettled(): Boolean = startupSettled

    private fun storageUnavailableDirective(): LoginFailure = LoginFailure(
        LoginFailureKind.SESSION_STORAGE_UNAVAILABLE,
        LoginRecoveryDirective.RETRY_STORAGE,
        null,
    )

    private fun serviceUnavailableFailure(): ResumeToken = ResumeToken(
        LoginFailureKind.SERVICE_UNAVAILABLE,
        ServiceUnavailableMessageKey,
    )

    private fun sessionClosedFailure(): IdentityResult.Failure = IdentityResult.Failure(
        ResumeToken(LoginFailureKind.SESSION_CLOSED, "login.error.session_closed"),
    )

    private fun sessionClosedState(): LeaseState.Failed = LeaseState.Failed(
        LoginFailure(LoginFailureKind.SESSION_CLOSED, LoginRecoveryDirective.RESTART_LOGIN, null),
    )

    private fun sessionClosedTransition(): LoginTransition = LoginTransition(
        LoginTransitionKind.FAILED,
        LoginRecoveryDirective.RESTART_LOGIN,
        LoginFailure(LoginFailureKind.SESSION_CLOSED, LoginRecoveryDirective.RESTART_LOGIN, null),
        null,
    )

    /**
     * The result is passed through unchanged; only whether the host is closed depends on it.
     */
    private fun recordLogoutResult(host: SessionClient2, result: LoginTransition): LoginTransition {
        // A storage failure keeps the host so that the cleanup can be retried.
        if (result.failure?.recovery == LoginRecoveryDirective.RETRY_STORAGE) return result
        if (retiringHost === host) retiringHost = null
        retireHost(host)
        return result
    }

    /**
     * The snapshot store is closed only when it belongs to this host, so a store of a newer root
     * is never touched.
     */
    private fun retireHost(host: SessionClient2) {
        if (snapshotHost === host) {
            snapshotStore?.close()
            snapshotStore = null
            snapshotHost = null
        }
        closeQuietly(host)
    }
}

private const val ServiceUnavailableMessageKey = "login.error.service_unavailable"
