/*
 * Turns login-flow snapshots from a shared store into UI state for a workspace picker, and runs
 * the picker's commands as coroutines against that store. start subscribes project to the store,
 * and project maps each snapshot's decision phase to a WorkspaceSelectionUiState published through
 * stateFlow. It also fires at most one listener callback over the holder's lifetime. Commands run
 * through the store's exclusive calls, tagged with a call kind that project reads back to choose
 * what to show. A shared generation counter lets seat commands, dismissals and close make pending
 * link results stale. Command methods return early once closed or when activeCheck reports false.
 */
package cn.dalrinia.mobile.android.biz.login

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LoginCallKind
import cn.dalrinia.mobile.android.base.session.LoginFailureKind
import cn.dalrinia.mobile.android.base.session.LoginFlowSnapshotStore
import cn.dalrinia.mobile.android.base.session.LoginResult
import cn.dalrinia.mobile.android.base.session.LoginSnapshot
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentityKind
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentitySubtitle
import cn.dalrinia.mobile.android.base.session.WorkspacePhase
import cn.dalrinia.mobile.android.base.session.WorkspaceSeatStatus
import cn.dalrinia.mobile.android.base.session.WorkspaceSelectionStage
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceAvatars
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceChoice
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceSelectionController
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceSelectionUiState

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.ExperimentalApi
import unnamed.LoginSession
import unnamed.Releasable
import unnamed.StatePublisher
import unnamed.WorkspaceIdentity

// ================================================================
// Workspace state holder
// ================================================================

@ExperimentalApi
class WorkspaceDecisionStateHolder internal constructor(
    private val snapshotStore: LoginFlowSnapshotStore,
    private val scope: CoroutineScope,
    private val listener: SessionListener,
    private val activeCheck: () -> Boolean = { true },
) : WorkspaceSelectionController, AutoCloseable {

    // Owner callbacks; both go through runOnceIfActive, so at most one of them is ever invoked,
    // and only once.
    interface SessionListener {
        fun onCompleted()
        fun onSessionInvalidated()
    }

    // Starts in loading so observers have a state before the first snapshot is projected.
    private val stateFlow = StatePublisher(WorkspaceSelectionUiState.loading())
    // Non-null once start has subscribed, which makes repeated start calls no-ops.
    private var attachedSubscription: Releasable? = null
    private var operationJob: Job? = null
    // seatJob and administrationLinkJob double as busy flags: while one is set, a repeat request
    // of that kind is dropped, and each job clears its own field when it finishes.
    private var seatJob: Job? = null
    private var administrationLinkJob: Job? = null
    // Bumped to discard results of commands that are no longer current.
    private var commandGeneration = 0L
    // Copied into every emitted state; project overwrites it from the store's call kind, and a
    // finished seat command resets it to false.
    private var seatMode = false
    private var closed = false
    // Shared by both listener callbacks, so firing one blocks the other.
    private var callbackFired = false

    fun getState(): WorkspaceSelectionUiState = stateFlow.state
    fun start() {
        if (closed || !activeCheck() || attachedSubscription != null) return
        val subscription = snapshotStore.snapshots.subscribe(this::project)
        // If close ran while subscribing, close found nothing to release, so the fresh
        // subscription is closed here instead of being stored.
        if (closed) { subscription.close(); return }
        attachedSubscription = subscription
    }
    // Wraps the publisher subscription in the controller's Subscription type; unlike the commands,
    // this does not check closed or activeCheck.
    override fun observe(observer: WorkspaceSelectionController.StateObserver): WorkspaceSelectionController.Subscription { val subscription = stateFlow.subscribe { observer.react(it) }; return object : WorkspaceSelectionController.Subscription { override fun close() = subscription.close() } }
    // Emits nothing itself; the updated snapshot reaches the UI through the subscription made in
    // start.
    override fun selectIdentity(identityId: String) { if (closed || !activeCheck()) return; snapshotStore.updateSnapshot { session -> session.findUserByName(identityId) } }
    override fun submit() {
        if (closed || !activeCheck()) return
        // Shows SUBMITTING right away from the current snapshot instead of waiting for the store
        // to report the call.
        projectSubmitting(snapshotStore.currentSnapshot())
        // The Boolean from runExclusive decides in launchOperation whether the current snapshot is
        // projected again.
        launchOperation { snapshotStore.runExclusive(LoginCallKind.WORKSPACE_SUBMIT) { session -> session.fetchAvatar() } }
    }
    override fun retry() {
        if (closed || !activeCheck()) return
        projectSubmitting(snapshotStore.currentSnapshot())
        launchOperation { snapshotStore.runExclusive(LoginCallKind.WORKSPACE_SUBMIT) { session -> session.fetchHistory() } }
    }
    // project recomputes seatMode from the store's call kind, so the true set here only survives
    // when that kind is SEAT.
    override fun requestSeat() { if (closed || !activeCheck() || seatJob != null) return; seatMode = true; launchSeatCommand { session -> session.logout() }; project(snapshotStore.currentSnapshot()) }
    override fun recheckSeat() { if (closed || !activeCheck() || seatJob != null) return; seatMode = true; launchSeatCommand { session -> session.fetchProfile() }; project(snapshotStore.currentSnapshot()) }
    // Unlike launchSeatCommand, this bumps the generation only when the job ends, in finally. It
    // does not re-project; the resulting state arrives through the subscription. Failures are
    // logged and swallowed, and cancellation is rethrown.
    override fun dismissSeat() { if (closed || !activeCheck() || seatJob != null) return; cancelAdministrationLinkJob(); seatJob = scope.launch { try { snapshotStore.runExclusive(LoginCallKind.SEAT) { session -> session.fetchFavorites() } } catch (error: CancellationException) { throw error } catch (error: Exception) { Log.warn("dismiss workspace seat failed unexpectedly", "login", mapOf("cause" to "mobile_login_bridge_failed")) } finally { seatJob = null; commandGeneration++ } } }
    override fun copyAdministrationLink(callback: WorkspaceSelectionController.LinkCallback) {
        if (closed || !activeCheck() || administrationLinkJob != null) return
        val selection = stateFlow.state.alert
        // Only acts while the shown alert is at ADMINISTRATOR_MUST_ASSIGN; otherwise the callback
        // is never called.
        if (selection?.stage == WorkspaceSelectionStage.ADMINISTRATOR_MUST_ASSIGN) {
            // A later seat command, dismissal or close bumps the counter, so this result is then
            // dropped and the callback is not invoked at all.
            val expectedGeneration = ++commandGeneration
            // Success passes the value to the callback. An UNAUTHENTICATED failure first
            // invalidates the session, once, and then reports null, as do other failures and a
            // null result.
            administrationLinkJob = scope.launch { val result = snapshotStore.runExclusiveValue { session -> session.fetchTokenResult() }; administrationLinkJob = null; if (!closed && activeCheck() && expectedGeneration == commandGeneration) when (result) { is LoginResult.Success -> callback.onResult(result.value); is LoginResult.Failure -> { if (result.reason == LoginFailureKind.UNAUTHENTICATED) runOnceIfActive { listener.onSessionInvalidated() }; callback.onResult(null) }; null -> callback.onResult(null) } }
        }
    }
    override fun notifyPageVisible(instanceId: Long) = notifyPageVisibleChanged(instanceId)
    // Forwards the page instance id into the session; no state is emitted.
    fun notifyPageVisibleChanged(instanceId: Long) { if (closed || !activeCheck()) return; snapshotStore.withSession { session -> session.setUserId(instanceId) } }
    // Idempotent. It cancels all three jobs and bumps the generation so results still in flight
    // are ignored, then releases the store subscription and closes the publisher.
    override fun close() { if (closed) return; closed = true; operationJob?.cancel(); seatJob?.cancel(); administrationLinkJob?.cancel(); commandGeneration++; operationJob = null; attachedSubscription?.close(); attachedSubscription = null; stateFlow.close() }

    // Runs the listener callback at most once over the holder's lifetime.
    private fun runOnceIfActive(block: () -> Unit) { if (!callbackFired && !closed && activeCheck()) { callbackFired = true; block() } }

    // Runs a submit-style call. If it returns false or throws, the current snapshot is projected
    // again, which shows SUBMITTING while the call kind is still WORKSPACE_SUBMIT.
    // CancellationException is rethrown so cancelling the job still works.
    private fun launchOperation(operation: suspend () -> Boolean) {
        if (closed || !activeCheck()) return
        operationJob = scope.launch { try { if (!operation()) project(snapshotStore.currentSnapshot()) } catch (error: CancellationException) { throw error } catch (error: Exception) { Log.warn("workspace selection operation failed unexpectedly", "login", mapOf("cause" to "mobile_login_bridge_failed")); project(snapshotStore.currentSnapshot()) } finally { operationJob = null } }
    }

    private fun launchSeatCommand(operation: suspend (LoginSession) -> LoginSnapshot) {
        if (closed || !activeCheck() || seatJob != null) return
        cancelAdministrationLinkJob()
        // Cancelling the link job and bumping the generation together make any link result already
        // in flight stale.
        val expectedGeneration = ++commandGeneration
        seatJob = scope.launch {
            try {
                // Rechecked when the coroutine runs, so a command superseded or deactivated before
                // it starts does nothing.
                if (expectedGeneration == commandGeneration && activeCheck()) snapshotStore.runExclusive(LoginCallKind.SEAT, operation)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.warn("workspace seat command failed unexpectedly", "login", mapOf("cause" to "mobile_login_bridge_failed"))
            } finally {
                // Runs on success, failure and cancellation alike, so the seat busy flag cannot
                // stay set.
                seatMode = false
                seatJob = null
            }
            // Runs only when the job was not cancelled; project itself returns early once the
            // holder is closed.
            project(snapshotStore.currentSnapshot())
        }
    }

    private fun cancelAdministrationLinkJob() { administrationLinkJob?.cancel(); administrationLinkJob = null }
    private fun project(snapshot: LoginSnapshot) {
        if (closed || !activeCheck()) return
        val decision = snapshot.decision
        val choices = decision.identities.toChoices()
        val selection = decision.workspaceSelection
        // The call kind comes from the store, not from the snapshot, so it reflects the call
        // running now.
        val callKind = snapshotStore.callKind
        seatMode = callKind == LoginCallKind.SEAT
        // For example, with the call kind WORKSPACE_SUBMIT and phase SELECTING, SUBMITTING is
        // shown; only COMPLETED and EXPIRED get past an in-flight submit.
        if (callKind == LoginCallKind.WORKSPACE_SUBMIT && decision.phase != WorkspacePhase.COMPLETED && decision.phase != WorkspacePhase.EXPIRED) { projectSubmitting(snapshot); return }
        when (decision.phase) {
            WorkspacePhase.IDLE, WorkspacePhase.LOADING -> emitState(WorkspaceSelectionUiState.loading())
            WorkspacePhase.EMPTY -> emitState(WorkspaceSelectionUiState(WorkspaceSelectionUiState.Phase.EMPTY, choices, null, selection, seatMode, decision.organizations))
            WorkspacePhase.SELECTING -> emitState(WorkspaceSelectionUiState(WorkspaceSelectionUiState.Phase.SELECTING, choices, decision.selectedId, selection, seatMode, decision.organizations))
            WorkspacePhase.SUBMITTING -> emitState(WorkspaceSelectionUiState(WorkspaceSelectionUiState.Phase.SUBMITTING, choices, decision.selectedId, selection, seatMode, decision.organizations))
            // With no identities this is a load failure with an empty list and no selected id;
            // otherwise it is a submit failure that keeps the choices and selection.
            WorkspacePhase.RECOVERABLE_FAILURE -> emitState(
                if (decision.identities.isEmpty()) WorkspaceSelectionUiState(WorkspaceSelectionUiState.Phase.RECOVERABLE_LOAD_FAILURE, emptyList(), null, selection, seatMode, decision.organizations)
                else WorkspaceSelectionUiState(WorkspaceSelectionUiState.Phase.RECOVERABLE_SUBMIT_FAILURE, choices, decision.selectedId, selection, seatMode, decision.organizations)
            )
            // No state is emitted, so the previous state stays on screen while the owner handles
            // invalidation.
            WorkspacePhase.EXPIRED -> runOnceIfActive { listener.onSessionInvalidated() }
            WorkspacePhase.COMPLETED -> {
                // Completion still shows the picker. It finishes only when no workspace selection
                // alert is pending; with one present, the screen stays open.
                emitState(WorkspaceSelectionUiState(WorkspaceSelectionUiState.Phase.SELECTING, choices, decision.selectedId, selection, seatMode, decision.organizations))
                if (selection == null) runOnceIfActive { listener.onCompleted() }
            }
        }
    }
    // Builds SUBMITTING from the snapshot as it is, using the current seatMode without recomputing
    // it.
    private fun projectSubmitting(snapshot: LoginSnapshot) { val decision = snapshot.decision; emitState(WorkspaceSelectionUiState(WorkspaceSelectionUiState.Phase.SUBMITTING, decision.identities.toChoices(), decision.selectedId, decision.workspaceSelection, seatMode, decision.organizations)) }
    private fun emitState(value: WorkspaceSelectionUiState) = stateFlow.setState(value)
    private fun List<WorkspaceIdentity>.toChoices(): List<WorkspaceChoice> = map(::toChoice)
    private fun toChoice(identity: WorkspaceIdentity): WorkspaceChoice {
        // Only PERSONAL maps to PERSONAL; every other identity kind becomes TEAM.
        val kind = if (identity.kind == WorkspaceIdentityKind.PERSONAL) WorkspaceChoice.Kind.PERSONAL else WorkspaceChoice.Kind.TEAM
        return WorkspaceChoice(identity.id, identity.displayName, kind, identity.isCurrent, identity.selectable, identity.organizationId, identity.isAdministrator, identity.seatStatus.toSeatStatus(), identity.subtitle.toSubtitle(), WorkspaceAvatars.resolve(kind, identity.displayName, identity.organizationId, identity.avatar), identity.teamId, identity.memberUserId, identity.memberDisplayName, identity.memberAvatar, identity.requiresReauth, identity.hasActivePlan, identity.hasPendingSeatRequest, identity.isSuperAdministrator)
    }
    // One-to-one enum mapping; the exhaustive when stops compiling if WorkspaceSeatStatus gains a
    // value.
    private fun WorkspaceSeatStatus.toSeatStatus(): WorkspaceChoice.SeatStatus = when (this) { WorkspaceSeatStatus.ASSIGNED -> WorkspaceChoice.SeatStatus.ASSIGNED; WorkspaceSeatStatus.UNASSIGNED -> WorkspaceChoice.SeatStatus.UNASSIGNED; WorkspaceSeatStatus.NOT_APPLICABLE -> WorkspaceChoice.SeatStatus.NOT_APPLICABLE }
    // Same one-to-one mapping for subtitles; an added WorkspaceIdentitySubtitle value must be
    // mapped here before it compiles.
    private fun WorkspaceIdentitySubtitle.toSubtitle(): WorkspaceChoice.Subtitle = when (this) { WorkspaceIdentitySubtitle.PERSONAL -> WorkspaceChoice.Subtitle.PERSONAL; WorkspaceIdentitySubtitle.ENTERPRISE -> WorkspaceChoice.Subtitle.ENTERPRISE; WorkspaceIdentitySubtitle.NO_SEAT -> WorkspaceChoice.Subtitle.NO_SEAT; WorkspaceIdentitySubtitle.UNAVAILABLE -> WorkspaceChoice.Subtitle.UNAVAILABLE }
    private fun isBusyStage(stage: WorkspaceSelectionStage): Boolean = when (stage) { WorkspaceSelectionStage.MEMBER_MAY_REQUEST, WorkspaceSelectionStage.REQUESTING, WorkspaceSelectionStage.MEMBER_AWAITING_APPROVAL, WorkspaceSelectionStage.ADMINISTRATOR_MUST_ASSIGN, WorkspaceSelectionStage.RECHECKING, WorkspaceSelectionStage.SWITCHING -> true; else -> false }
}
