/*
 * Drives the login screen through its phases. It holds a host lease from the SessionScope, obtains
 * a session lease, and reads the stage of that lease's snapshot store to decide which child holder
 * to create: authentication, pending identity, workspace decision, seat guidance, or a polling
 * wait for a retained store. Every phase change is written through pendingState into one
 * StatePublisher of LoginPhase, and startup recovery updates from hostSource can override it with
 * a RecoveryFailure. A generation counter is bumped on each transition, and every coroutine checks
 * it after suspending so a superseded job drops its result. Child callbacks compare their holder
 * by identity with the current field, so a replaced holder cannot drive a transition.
 */
package cn.dalrinia.mobile.android.biz.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.IdentityResult
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.LoginFlowSnapshotStore
import cn.dalrinia.mobile.android.base.session.LoginHostDeparture
import cn.dalrinia.mobile.android.base.session.LoginHostLease
import cn.dalrinia.mobile.android.base.session.LoginStage
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceStateHolder
import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceUiState
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceDirectoryAdapter
import com.alibaba.dalrinia.core.StartupRecoveryFailure
import com.alibaba.dalrinia.core.StartupRecoveryState2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdminMembersUrlBuilder
import unnamed.LoginFailureMapper
import unnamed.SessionLease
import unnamed.LoginSession3
import unnamed.Preconditions
import unnamed.Releasable
import unnamed.SessionClient2
import unnamed.StatePublisher
import unnamed.WorkspaceSeatGate

/**
 * Is both a ViewModel and AutoCloseable, and onCleared routes into close. stateScope defaults to a
 * SupervisorJob on Main.immediate, so a failing child job does not cancel its siblings. close
 * cancels the whole scope. The default workspaceFactory builds each WorkspaceDecisionStateHolder
 * on that same stateScope. The third argument is the predicate that says whether the workspace
 * holder may still act.
 */
class LoginStateHolder internal constructor(
    private val scope: SessionScope,
    private val hostSource: LoginSession3,
    private val stateScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
    private val workspaceFactory: (
        LoginFlowSnapshotStore,
        WorkspaceDecisionStateHolder.SessionListener,
        () -> Boolean,
    ) -> WorkspaceDecisionStateHolder = { snapshots, listener, acceptsTransition ->
        WorkspaceDecisionStateHolder(snapshots, stateScope, listener, acceptsTransition)
    },
    private val seatGuidanceFactory: (SessionClient2, CoroutineScope) -> WorkspaceSeatGate,
    private val onSeatGuidanceReady: () -> Unit,
) : ViewModel(), AutoCloseable {
    // releaseHolders nulls all four child holders together. showSeatGuidance is the one path that
    // keeps a workspaceHolder alive next to a seatGuidanceHolder.
    var pendingIdentityHolder: PendingIdentityStateHolder? = null
        private set
    var workspaceHolder: WorkspaceDecisionStateHolder? = null
        private set
    var authenticationHolder: AuthenticationStateHolder? = null
        private set
    var seatGuidanceHolder: SeatGuidanceStateHolder? = null
        private set
    // Subscription to the current seatGuidanceHolder. releaseHolders closes it just before the
    // holder itself.
    private var seatGuidanceSubscription: AutoCloseable? = null
    // Starts as Finished. Every write after construction goes through pendingState.
    private val stateFlow = StatePublisher<LoginPhase>(LoginPhase.Finished.INSTANCE)
    val state: LoginPhase get() = stateFlow.state

    // The session lease and its snapshot store. showAuthentication sets them together, and
    // clearLease clears them together; showPendingIdentity and showWorkspaceSelection return early
    // when snapshotStore is null.
    private var currentLease: SessionLease? = null
    private var snapshotStore: LoginFlowSnapshotStore? = null
    // While preparationJob is non-null, showFreshAuthentication, logout and
    // retryAuthenticationPreparation refuse to start. It covers lease acquisition, settings fetch,
    // storage cleanup and logout. retainedWaitJob is the polling loop of showRetainedWait, and
    // restartJob tracks retryAuthenticationRestart.
    private var preparationJob: Job? = null
    private var retainedWaitJob: Job? = null
    private var restartJob: Job? = null

    // Incremented on every transition so that results of earlier jobs are discarded.
    private var generation = 0L
    // Set only by close. Once it is true, acceptsHost returns false and every guarded entry point
    // becomes a no-op.
    private var closed = false
    // Acquired at construction. It becomes null after an accepted task-finished or completed
    // departure, and after close.
    private var hostLease: LoginHostLease? = scope.acquireHostLease()
    // reattachHost may acquire a new lease after a release, but never after hostCompleted.
    private var hostReleased = false
    private var hostCompleted = false
    private var hostSubscription: Releasable? = null
    // Authentication input carried into the next AuthenticationStateHolder. It is reset once a
    // holder takes it, and kept when lease acquisition fails.
    private var draft = AuthenticationDraft()

    // Recovery updates take over the screen. LoginBlocked shows RecoveryFailure(reason, false),
    // Running shows RecoveryFailure(null, true), and Ready starts a fresh attempt only when no
    // lease or preparation is already in progress.
    init {
        hostSubscription = hostSource.observeState { recovery ->
            when {
                recovery is StartupRecoveryState2.LoginBlocked ->
                    showStartupFailure(recovery.reason, false)
                recovery is StartupRecoveryState2.Running ->
                    showStartupFailure(null, true)
                recovery == StartupRecoveryState2.Ready.INSTANCE ->
                    if (currentLease == null && preparationJob == null) {
                        showFreshAuthentication()
                    }
            }
        }
        // If a blocking or running recovery update has already set RecoveryFailure, no fresh
        // attempt is started here.
        if (state !is LoginPhase.RecoveryFailure && currentLease == null && preparationJob == null) {
            showFreshAuthentication()
        }
    }

    // Forwards a retry to hostSource only while this holder owns the current host lease.
    fun retry() {
        if (acceptsHost()) {
            hostSource.retry()
        }
    }

    // Returns false when the holder is closed, when hostLease is null, or when the scope no longer
    // reports this lease as current.
    private fun acceptsHost(): Boolean {
        return !closed && hostLease?.let(scope::isCurrentHostLease) == true
    }

    // Used after each suspension. A job whose generation has been passed, or whose host is gone,
    // must not write state.
    private fun isCurrentGeneration(expected: Long): Boolean = acceptsHost() && generation == expected

    // Acts only if the scope accepts the TASK_FINISHED departure. It then drops the host lease,
    // invalidates all running jobs through the generation, and shows Finished. If the scope
    // refuses, nothing changes.
    fun onHostTaskFinished() {
        if (closed || hostCompleted || hostReleased) {
            return
        }
        val lease = hostLease
        if (lease != null && scope.onHostDeparture(lease, LoginHostDeparture.TASK_FINISHED)) {
            hostReleased = true
            hostLease = null
            generation += 1
            preparationJob?.cancel()
            preparationJob = null
            clearLease()
            releaseHolders()
            pendingState = LoginPhase.Finished.INSTANCE
        }
    }

    // Allowed only from Loading, which only finishLease sets. A true result means the scope
    // accepted COMPLETED. From then on, hostCompleted blocks both reattachHost and
    // onHostTaskFinished.
    fun completeHost(): Boolean {
        if (state == LoginPhase.Loading.INSTANCE && !closed) {
            val lease = hostLease ?: return false
            if (!scope.onHostDeparture(lease, LoginHostDeparture.COMPLETED)) {
                return false
            }
            hostCompleted = true
            hostLease = null
            return true
        }
        return false
    }

    // Proceeds only when the host was released, or when the lease is no longer current in the
    // scope. It cancels both jobs, bumps the generation, takes a new host lease and starts a fresh
    // attempt.
    fun reattachHost() {
        if (closed || hostCompleted || (!hostReleased && acceptsHost())) {
            return
        }
        generation += 1
        preparationJob?.cancel()
        preparationJob = null
        restartJob?.cancel()
        restartJob = null
        releaseHolders()
        clearLease()
        hostReleased = false
        hostLease = scope.acquireHostLease()
        showFreshAuthentication()
    }

    // Cases are tried in order. A pending scope restart comes first. Then a current store in
    // RESTARTING_LOGIN leads to logout, and RESTORING_AUTHENTICATION leads to a settings fetch.
    // With no pending host the flow starts fresh; otherwise it retries storage cleanup.
    fun retryAuthenticationPreparation() {
        if (!acceptsHost() || preparationJob != null || restartJob != null) {
            return
        }
        if (scope.hasAuthRestart()) {
            retryAuthenticationRestart()
            return
        }
        val lease = currentLease
        // The store is used only while its lease is still current in the scope.
        val store = snapshotStore?.takeIf { lease != null && scope.isCurrentLease(lease) }
        if (store?.currentSnapshot()?.stage == LoginStage.RESTARTING_LOGIN) {
            logout()
            return
        }
        if (store?.currentSnapshot()?.stage == LoginStage.RESTORING_AUTHENTICATION) {
            val currentLease = currentLease
            // A non-null callKind means a call is already running on the store, so the retry is
            // skipped.
            if (store == null || currentLease == null || !scope.isCurrentLease(currentLease) ||
                store.callKind != null
            ) {
                return
            }
            // Stops the retained polling so it does not race the reshow below.
            retainedWaitJob?.cancel()
            retainedWaitJob = null
            generation += 1
            val expectedGeneration = generation
            // Keeps the shown reason and marks it busy. PreparationFailure(r, false) becomes
            // PreparationFailure(r, true), and any other state becomes SERVICE_UNAVAILABLE marked
            // busy.
            val reason = (state as? LoginPhase.PreparationFailure)?.reason
                ?: LoginFailureUiKind.SERVICE_UNAVAILABLE
            pendingState = LoginPhase.PreparationFailure(reason, true)
            // fetchSettings runs under store.runExclusive. Afterwards, showAuthentication re-reads
            // the stage for the same lease and keeps the saved draft.
            preparationJob = stateScope.launch(start = CoroutineStart.LAZY) {
                store.runExclusive { session -> session.fetchSettings() }
                if (!isCurrentGeneration(expectedGeneration)) {
                    return@launch
                }
                // preparationJob must be cleared before showing the next phase, because later
                // transitions refuse to run while it is set.
                preparationJob = null
                showAuthentication(currentLease, draft)
            }.apply { start() }
            return
        }
        // With no pending host there is nothing to clean up, so the flow starts over at once.
        if (!scope.hasPendingHost()) {
            showFreshAuthentication()
            return
        }
        generation += 1
        val expectedGeneration = generation
        // Same busy marking as above, except the fallback reason is STORAGE_UNAVAILABLE.
        val reason = (state as? LoginPhase.PreparationFailure)?.reason
            ?: LoginFailureUiKind.STORAGE_UNAVAILABLE
        pendingState = LoginPhase.PreparationFailure(reason, true)
        preparationJob = stateScope.launch(start = CoroutineStart.LAZY) {
            val result = try {
                // On cancellation this returns without touching preparationJob. Whoever cancelled
                // the job has already cleared or replaced it.
                scope.retryStorageCleanup()
            } catch (_: CancellationException) {
                return@launch
            }
            if (!isCurrentGeneration(expectedGeneration)) {
                return@launch
            }
            // Cleared before showFreshAuthentication, which would otherwise return early on the
            // non-null job.
            preparationJob = null
            // A cleanup failure becomes a non-busy PreparationFailure mapped for the PHONE step.
            // Success restarts the flow.
            result.failure?.let {
                pendingState = LoginPhase.PreparationFailure(
                    LoginFailureMapper.toUiKind(it.kind, AuthenticationStep.PHONE),
                    false,
                )
            } ?: run {
                showFreshAuthentication()
            }
        }.apply { start() }
    }

    // The reason comes from the scope's current failure before the restart, defaulting to
    // SERVICE_UNAVAILABLE. If restartCurrentAuthentication returns null, no state or generation
    // changes.
    private fun retryAuthenticationRestart() {
        val reason = scope.currentFailure()?.kind?.let { LoginFailureMapper.toUiKind(it, AuthenticationStep.PHONE) }
            ?: LoginFailureUiKind.SERVICE_UNAVAILABLE
        val result = scope.restartCurrentAuthentication() ?: return
        generation += 1
        val expectedGeneration = generation
        pendingState = LoginPhase.PreparationFailure(reason, true)
        restartJob = stateScope.launch(start = CoroutineStart.LAZY) {
            val outcome = try {
                result.await()
            } catch (_: CancellationException) {
                return@launch
            }
            if (!isCurrentGeneration(expectedGeneration)) {
                // Clears restartJob only if it still refers to this coroutine's own Job, so a
                // newer restart stored there is left alone.
                if (restartJob === coroutineContext[Job]) {
                    restartJob = null
                }
                return@launch
            }
            restartJob = null
            // An Empty outcome starts a fresh attempt. A Failure is shown as a non-busy
            // PreparationFailure.
            when (outcome) {
                is IdentityResult.Empty -> showFreshAuthentication()
                is IdentityResult.Failure -> pendingState = LoginPhase.PreparationFailure(
                    LoginFailureMapper.toUiKind(outcome.failure.kind, AuthenticationStep.PHONE),
                    false,
                )
            }
        }.apply { start() }
    }

    // The default draft is the stored one. While currentForLogin runs, the state is a busy
    // SERVICE_UNAVAILABLE failure if the scope has an attempt completion, and Finished otherwise.
    fun showFreshAuthentication(
        draft: AuthenticationDraft = this.draft,
    ) {
        if (!acceptsHost() || preparationJob != null) {
            return
        }
        pendingState =
            if (scope.hasAttemptCompletion()) {
                LoginPhase.PreparationFailure(LoginFailureUiKind.SERVICE_UNAVAILABLE, true)
            } else LoginPhase.Finished.INSTANCE
        generation += 1
        val expectedGeneration = generation
        preparationJob = stateScope.launch(start = CoroutineStart.LAZY) {
            val result = try {
                scope.currentForLogin()
            } catch (_: CancellationException) {
                return@launch
            }
            if (!isCurrentGeneration(expectedGeneration)) {
                return@launch
            }
            // Cleared before branching, so the failure path and any later fresh attempt are not
            // blocked.
            preparationJob = null
            when (result) {
                is LeaseState.Available -> showAuthentication(result.lease, draft)
                is LeaseState.Failed ->
                    run {
                        // On a failed acquisition, the draft is kept for the next attempt and the
                        // scope's startup is reset before the failure is shown.
                        clearLease()
                        releaseHolders()
                        this@LoginStateHolder.draft = draft
                        scope.resetStartup()
                        pendingState = LoginPhase.PreparationFailure(
                            LoginFailureMapper.toUiKind(result.failure.kind, AuthenticationStep.PHONE),
                            false,
                        )
                    }
            }
        }.apply { start() }
    }

    // Needs a current host lease. If the scope has no store for the lease or refuses to bind it to
    // the host lease, all state is dropped and a non-busy SERVICE_UNAVAILABLE failure is shown.
    // Otherwise the stored stage picks the phase.
    private fun showAuthentication(
        lease: SessionLease,
        draft: AuthenticationDraft = AuthenticationDraft(),
    ) {
        val hostLease = hostLease
        if (!acceptsHost() || hostLease == null) {
            return
        }
        val store = scope.snapshotsFor(lease)
        if (store == null || !scope.bindLease(hostLease, lease)) {
            clearLease()
            releaseHolders()
            pendingState = LoginPhase.PreparationFailure(
                LoginFailureUiKind.SERVICE_UNAVAILABLE,
                false,
            )
            return
        }
        // Fixes the lease before the old holders are closed. The store is attached after, because
        // the show functions below read snapshotStore.
        currentLease = lease
        releaseHolders()
        snapshotStore = store
        when (store.currentSnapshot().stage) {
            LoginStage.PENDING_IDENTITY -> showPendingIdentity(lease)
            LoginStage.DECIDING_WORKSPACE -> showWorkspaceSelection(lease)
            LoginStage.AUTHENTICATED -> showSeatGuidance(lease)
            // Both retained stages wait on the store instead of building an authentication holder.
            LoginStage.RESTORING_AUTHENTICATION,
            LoginStage.RESTARTING_LOGIN,
            -> showRetainedWait(lease, store, draft)
            LoginStage.SIGNED_OUT,
            LoginStage.PHONE_CODE_SENT,
            LoginStage.PHONE_BINDING_REQUIRED,
            LoginStage.BINDING_CODE_SENT,
            -> {
                // holder is declared before it is built so the callbacks can capture it.
                // onDraftRestart then acts only while this holder is still authenticationHolder.
                var holder: AuthenticationStateHolder? = null
                holder = AuthenticationStateHolder(
                    store = store,
                    lease = lease,
                    scope = scope,
                    coroutineScope = stateScope,
                    onStageChanged = {
                        when (it) {
                            LoginStage.PENDING_IDENTITY -> showPendingIdentity(lease)
                            LoginStage.DECIDING_WORKSPACE -> showWorkspaceSelection(lease)
                            LoginStage.AUTHENTICATED -> showSeatGuidance(lease)
                            else -> Unit
                        }
                    },
                    onDraftRestart = { restartAfterFailed ->
                        if (holder != null && authenticationHolder === holder) {
                            clearLease()
                            releaseHolders()
                            showFreshAuthentication(restartAfterFailed)
                        }
                    },
                    onSessionClosed = {
                        clearLease()
                        releaseHolders()
                        showFreshAuthentication()
                    },
                    onConsentRequired = onSeatGuidanceReady,
                    isActive = ::acceptsHost,
                    draft = draft,
                )
                // Published before start() so that callbacks fired during start see this holder as
                // current. The draft now belongs to the holder, so the field is reset.
                authenticationHolder = holder
                this.draft = AuthenticationDraft()
                pendingState = LoginPhase.Idle.INSTANCE
                holder.start()
            }
        }
    }

    // Does not touch currentLease or snapshotStore; callers that leave the lease also call
    // clearLease. Each subscription is closed before its holder.
    private fun releaseHolders() {
        retainedWaitJob?.cancel()
        retainedWaitJob = null
        authenticationHolder?.close()
        authenticationHolder = null
        pendingIdentityHolder?.close()
        pendingIdentityHolder = null
        workspaceHolder?.close()
        workspaceHolder = null
        seatGuidanceSubscription?.close()
        seatGuidanceSubscription = null
        seatGuidanceHolder?.close()
        seatGuidanceHolder = null
    }

    // Polls the retained store until its stage changes or its failure is no longer busy.
    private fun showRetainedWait(
        lease: SessionLease,
        store: LoginFlowSnapshotStore,
        draft: AuthenticationDraft,
    ) {
        // Captures the stage at entry and shows the store's failure at once. If that failure is
        // already not busy, the job stops without polling.
        val initialStage = store.currentSnapshot().stage
        syncStoreState(store)
        retainedWaitJob = stateScope.launch(start = CoroutineStart.LAZY) {
            if (!acceptsHost() || !scope.isCurrentLease(lease)) {
                return@launch
            }
            val initialState = state as? LoginPhase.PreparationFailure
            if (initialState?.busy == false) {
                retainedWaitJob = null
                return@launch
            }
            // Polls every 100 ms. When the stage differs from initialStage, with no call in flight
            // and no preparation job, it reshows the lease. It stops when the shown failure is not
            // busy. A state of Finished (no failure) keeps it polling.
            delay(100L)
            while (true) {
                if (!acceptsHost() || !scope.isCurrentLease(lease)) {
                    return@launch
                }
                // The snapshot is updated only when no call is running on the store.
                if (store.callKind == null) {
                    store.updateSnapshot { it.localUser }
                }
                if (store.currentSnapshot().stage != initialStage &&
                    store.callKind == null &&
                    preparationJob == null
                ) {
                    retainedWaitJob = null
                    showAuthentication(lease, draft)
                    return@launch
                }
                syncStoreState(store)
                val failure = state as? LoginPhase.PreparationFailure
                if (!acceptsHost() || !scope.isCurrentLease(lease)) {
                    return@launch
                }
                if (failure?.busy == false) {
                    retainedWaitJob = null
                    return@launch
                }
                delay(100L)
            }
        }.apply { start() }
    }

    // pendingFailure takes precedence over failure. The result is busy when a call is in flight or
    // the snapshot is retained. Example: pendingFailure null, failure set, callKind null, retained
    // false gives PreparationFailure(mapped kind, false). With no failure at all, the state
    // becomes Finished.
    private fun syncStoreState(store: LoginFlowSnapshotStore) {
        val snapshot = store.currentSnapshot()
        val failure = snapshot.pendingFailure ?: snapshot.failure
        pendingState = failure?.let {
            LoginPhase.PreparationFailure(
                LoginFailureMapper.toUiKind(it.kind, AuthenticationStep.PHONE),
                store.callKind != null || snapshot.retained,
            )
        } ?: LoginPhase.Finished.INSTANCE
    }

    // Closes the previous holders before reading snapshotStore. If the store is null, it returns
    // with the holders closed and the state unchanged. Every callback except onCancel checks by
    // identity that this holder is still current; onCancel relies on logout's own guards.
    private fun showPendingIdentity(lease: SessionLease) {
        if (!scope.isCurrentLease(lease) || !acceptsHost()) {
            return
        }
        currentLease = lease
        releaseHolders()
        val store = snapshotStore ?: return
        var holder: PendingIdentityStateHolder? = null
        holder = PendingIdentityStateHolder(
            store = store,
            scope = stateScope,
            callbacks = object : PendingIdentityStateHolder.Callbacks {
                override fun onAuthenticated() {
                    if (holder?.let { isActivePendingIdentity(lease, it) } == true) {
                        showSeatGuidance(lease)
                    }
                }

                override fun onCancel() {
                    logout()
                }

                // Closes the lease in the scope before dropping it locally and starting over.
                override fun onSignedOut() {
                    if (holder?.let { isActivePendingIdentity(lease, it) } == true) {
                        scope.closeLease(lease)
                        clearLease()
                        releaseHolders()
                        showFreshAuthentication()
                    }
                }

                override fun onDecidingWorkspace() {
                    if (holder?.let { isActivePendingIdentity(lease, it) } == true) {
                        showWorkspaceSelection(lease)
                    }
                }
            },
            isEnabled = ::acceptsHost,
        )
        pendingIdentityHolder = holder
        pendingState = LoginPhase.Verifying.INSTANCE
        holder.start()
    }

    // The acceptance predicate turns false once a seat guidance holder exists, so this workspace
    // holder cannot act after the flow has moved on. The shown state is Cancelled.
    private fun showWorkspaceSelection(lease: SessionLease) {
        if (!scope.isCurrentLease(lease) || !acceptsHost()) {
            return
        }
        currentLease = lease
        releaseHolders()
        val store = snapshotStore ?: return
        var holder: WorkspaceDecisionStateHolder? = null
        holder = workspaceFactory(
            store,
            object : WorkspaceDecisionStateHolder.SessionListener {
                override fun onSessionInvalidated() {
                    if (holder?.let { isActiveWorkspace(lease, it) } == true) {
                        scope.closeLease(lease)
                        clearLease()
                        releaseHolders()
                        showFreshAuthentication()
                    }
                }

                override fun onCompleted() {
                    if (holder?.let { isActiveWorkspace(lease, it) } == true) {
                        showSeatGuidance(lease)
                    }
                }
            },
            { acceptsHost() && scope.isCurrentLease(lease) && seatGuidanceHolder == null },
        )
        workspaceHolder = holder
        pendingState = LoginPhase.Cancelled.INSTANCE
        holder.start()
    }

    // Runs at most once per holder set, because a second call returns while seatGuidanceHolder is
    // set. It closes the authentication and pending-identity holders and the polling, but keeps
    // workspaceHolder. If none exists, one is built with a no-op listener and started.
    private fun showSeatGuidance(lease: SessionLease) {
        if (!scope.isCurrentLease(lease) || !acceptsHost()) {
            return
        }
        if (seatGuidanceHolder != null) {
            return
        }
        authenticationHolder?.close()
        authenticationHolder = null
        pendingIdentityHolder?.close()
        pendingIdentityHolder = null
        retainedWaitJob?.cancel()
        retainedWaitJob = null
        if (workspaceHolder == null) {
            val store = snapshotStore ?: return
            workspaceHolder = workspaceFactory(
                store,
                object : WorkspaceDecisionStateHolder.SessionListener {
                    override fun onSessionInvalidated() = Unit

                    override fun onCompleted() = Unit
                },
                { acceptsHost() && scope.isCurrentLease(lease) && seatGuidanceHolder == null },
            ).also(WorkspaceDecisionStateHolder::start)
        }
        // The gateway is built from the lease's host client on stateScope. activeCheck ties its
        // work to both the host lease and this session lease.
        val holder = SeatGuidanceStateHolder(
            gateway = seatGuidanceFactory(
                lease.host,
                stateScope,
            ),
            nameResolver = AdminMembersUrlBuilder.INSTANCE::buildUrl,
            activeCheck = { acceptsHost() && scope.isCurrentLease(lease) },
        )
        seatGuidanceHolder = holder
        // Updates from a replaced holder are ignored. CHECKING keeps the current state, HIDDEN
        // finishes the lease, and the four member or administrator forms show Pending.
        seatGuidanceSubscription = holder.observe { guidanceState ->
            if (isActiveSeatGuidance(lease, holder)) {
                when (guidanceState.form) {
                    SeatGuidanceUiState.Form.CHECKING -> Unit
                    SeatGuidanceUiState.Form.HIDDEN -> finishLease(lease)
                    SeatGuidanceUiState.Form.MEMBER_MAY_REQUEST,
                    SeatGuidanceUiState.Form.MEMBER_REQUESTING,
                    SeatGuidanceUiState.Form.MEMBER_AWAITING_APPROVAL,
                    SeatGuidanceUiState.Form.ADMINISTRATOR_MUST_ASSIGN,
                    -> pendingState = LoginPhase.Pending.INSTANCE
                }
            }
        }
        // Pending is shown while refreshAccess runs.
        pendingState = LoginPhase.Pending.INSTANCE
        holder.refreshAccess()
    }

    private fun isActivePendingIdentity(
        lease: SessionLease,
        holder: PendingIdentityStateHolder,
    ): Boolean = acceptsHost() && scope.isCurrentLease(lease) && pendingIdentityHolder === holder

    private fun isActiveWorkspace(
        lease: SessionLease,
        holder: WorkspaceDecisionStateHolder,
    ): Boolean = acceptsHost() && scope.isCurrentLease(lease) && workspaceHolder === holder

    // Clears the pending lease in the scope, closes the holders, and shows Loading, the only state
    // completeHost accepts.
    private fun finishLease(lease: SessionLease) {
        if (!scope.isCurrentLease(lease) || !acceptsHost()) {
            return
        }
        scope.clearPending(lease)
        releaseHolders()
        pendingState = LoginPhase.Loading.INSTANCE
    }

    private fun isActiveSeatGuidance(
        lease: SessionLease,
        holder: SeatGuidanceStateHolder,
    ): Boolean = acceptsHost() && scope.isCurrentLease(lease) && seatGuidanceHolder === holder

    // Runs without the acceptsHost check. It cancels preparation and restart work, drops the lease
    // and holders (which also stops the retained polling), and shows RecoveryFailure.
    private fun showStartupFailure(
        reason: StartupRecoveryFailure?,
        running: Boolean,
    ) {
        generation += 1
        preparationJob?.cancel()
        preparationJob = null
        restartJob?.cancel()
        restartJob = null
        clearLease()
        releaseHolders()
        pendingState = LoginPhase.RecoveryFailure(reason, running)
    }

    // Only forgets the local references; scope.closeLease is called separately where the lease
    // must end.
    private fun clearLease() {
        currentLease = null
        snapshotStore = null
    }

    // Needs a current lease and no preparation job running. If restartAuthentication returns null,
    // nothing changes. Finished is shown while the restart is awaited.
    fun logout() {
        if (!acceptsHost()) {
            return
        }
        if (preparationJob != null) {
            return
        }
        val lease = currentLease ?: return
        val result = scope.restartAuthentication(lease) ?: return
        releaseHolders()
        pendingState = LoginPhase.Finished.INSTANCE
        generation += 1
        val expectedGeneration = generation
        preparationJob = stateScope.launch(start = CoroutineStart.LAZY) {
            val outcome = try {
                result.await()
            } catch (_: CancellationException) {
                return@launch
            }
            if (!isCurrentGeneration(expectedGeneration)) {
                return@launch
            }
            // Cleared before showFreshAuthentication, which returns early while the job is set.
            // The lease is dropped for either outcome, and a Failure also resets the draft.
            preparationJob = null
            clearLease()
            when (outcome) {
                is IdentityResult.Empty -> showFreshAuthentication()
                is IdentityResult.Failure -> {
                    draft = AuthenticationDraft()
                    pendingState = LoginPhase.PreparationFailure(
                        LoginFailureMapper.toUiKind(outcome.failure.kind, AuthenticationStep.PHONE),
                        false,
                    )
                }
            }
        }.apply { start() }
    }

    // Writes to the publisher only when the value differs, so an unchanged phase is not written
    // again.
    private var pendingState: LoginPhase
        get() = stateFlow.state
        set(value) {
            if (stateFlow.state != value) {
                stateFlow.state = value
            }
        }

    // Builds holders with the default stateScope and workspaceFactory, passing only the four
    // injected dependencies.
    class Factory internal constructor(
        private val scope: SessionScope,
        private val hostSource: LoginSession3,
        private val seatGuidanceFactory: (SessionClient2, CoroutineScope) -> WorkspaceSeatGate,
        private val onSeatGuidanceReady: () -> Unit,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only LoginStateHolder is supported. Any other class fails through Preconditions.
            if (modelClass == LoginStateHolder::class.java) {
                return LoginStateHolder(
                    scope = scope,
                    hostSource = hostSource,
                    seatGuidanceFactory = seatGuidanceFactory,
                    onSeatGuidanceReady = onSeatGuidanceReady,
                ) as T
            }
            Preconditions.fail("LoginStateHolder factory cannot create ${modelClass.name}")
        }

        companion object {
            @JvmStatic
            fun of(context: Context): Factory {
                // The application context must be a DalriNiaApplication, or this cast throws
                // ClassCastException.
                val application = context.applicationContext as DalriNiaApplication
                // Each seat guidance call builds a new WorkspaceDirectoryAdapter. memberConfirmed
                // is true only while the scope's current state is Available and that lease's host
                // is the same client instance.
                return Factory(
                    scope = application.dependencies.sessionScope,
                    hostSource = application.dependencies.startupRecovery,
                    seatGuidanceFactory = { client, workspaceScope ->
                        val dependencies = application.dependencies
                        WorkspaceDirectoryAdapter(
                            client = client,
                            scope = workspaceScope,
                            replacement = dependencies.workspaceReplacement,
                            generation = dependencies.shutdownRegistry.generation,
                            memberConfirmed = {
                                val current =
                                    (dependencies.sessionScope.currentState() as? LeaseState.Available)
                                        ?.lease
                                current?.host === client
                            },
                        )
                    },
                    onSeatGuidanceReady = application::refreshPrivacyConsent,
                )
            }
        }
    }

    // observeForHost adapts a StateListener, a fun interface so it can be given as a lambda, to
    // observe. The returned Releasable ends the subscription.
    fun observe(listener: (LoginPhase) -> Unit): Releasable = stateFlow.subscribe(listener)

    fun observeForHost(listener: StateListener): Releasable = observe(listener::onStateChanged)

    fun interface StateListener {
        fun onStateChanged(state: LoginPhase)
    }

    // close is idempotent, so a second close after onCleared does nothing.
    override fun onCleared() {
        close()
        super.onCleared()
    }

    // closed is set first, so any callbacks fired during teardown fail acceptsHost.
    // stateScope.cancel cancels every coroutine launched on it, including restartJob.
    override fun close() {
        if (closed) {
            return
        }
        closed = true
        hostLease?.let { scope.onHostDeparture(it, LoginHostDeparture.DETACHED) }
        hostLease = null
        generation += 1
        preparationJob?.cancel()
        preparationJob = null
        clearLease()
        releaseHolders()
        hostSubscription?.close()
        hostSubscription = null
        stateFlow.close()
        stateScope.cancel()
        restartJob?.cancel()
        restartJob = null
    }
}
