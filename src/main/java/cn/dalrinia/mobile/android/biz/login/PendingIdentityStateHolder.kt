/*
 * Turns login snapshots from a shared store into a published UI state for the pending-identity
 * step, and hands the terminal stages to callbacks. start subscribes project to the store's
 * snapshots. User actions either rewrite the snapshot directly or run one exclusive session
 * operation in a coroutine, which marks the state busy and reprojects when it ends. A generation
 * counter, raised only by close, lets coroutines that outlive the holder skip their follow-up
 * work. After a terminal stage or close, projections stop and canOperate refuses further actions.
 */
package cn.dalrinia.mobile.android.biz.login

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LoginFlowSnapshotStore
import cn.dalrinia.mobile.android.base.session.LoginSnapshot
import cn.dalrinia.mobile.android.base.session.LoginStage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import unnamed.ExperimentalApi2
import kotlinx.coroutines.Job as Job2
import unnamed.LoginSession
import unnamed.PendingIdentityUiState
import unnamed.Releasable
import unnamed.StatePublisher
import unnamed.PendingIdentityStateHolderKt.createState
import kotlinx.coroutines.launch
import unnamed.toLogAttributes

@ExperimentalApi2
class PendingIdentityStateHolder internal constructor(
  private val store: LoginFlowSnapshotStore,
  private val scope: CoroutineScope,
  private val callbacks: Callbacks,
  private val isEnabled: () -> Boolean = { true },
) : AutoCloseable {
  // The second createState argument is passed true while an operation is being launched and false
  // when idle.
  internal val state = StatePublisher(createState(store.currentSnapshot(), false))
  private var attachment: Releasable? = null
  private var pendingJob: Job2? = null
  private var retryJob: Job2? = null
  // Captured by each coroutine at launch; a later mismatch means close ran in between.
  private var generation: Long = 0L
  private var closed: Boolean = false
  // Set once a terminal stage is projected; after that, project and cancel do nothing.
  private var finished: Boolean = false
  // canOperate and the retry timer both require this; terminal stages and close clear it, and
  // pending or restarting stages set it again.
  private var active: Boolean = true

  internal interface Callbacks {
    fun onCancel()

    fun onAuthenticated()

    fun onDecidingWorkspace()

    fun onSignedOut()
  }

  internal fun observe(observer: (PendingIdentityUiState) -> Unit): Releasable {
    return state.subscribe(observer)
  }

  internal fun submit() {
    runOperation { fetchBadge() }
  }

  internal fun requestPersonalCreation() {
    if (!canOperate()) {
      return
    }
    store.updateSnapshot { current -> current.getDefaultUser() }
  }

  internal fun confirmPersonalCreation() {
    runOperation { refreshSession() }
  }

  internal fun dismissPersonalCreation() {
    if (!canOperate()) {
      return
    }
    store.updateSnapshot { current -> current.getCachedUser() }
  }

  internal fun selectTeam(teamId: String) {
    if (!canOperate()) {
      return
    }
    store.updateSnapshot { current -> current.findUser(teamId) }
  }

  internal fun retry() {
    runOperation { fetchLogs() }
  }

  fun cancel() {
    if (closed || !isEnabled() || finished) {
      return
    }
    callbacks.onCancel()
  }

  fun start() {
    // A second start while attached is a no-op.
    if (closed || attachment != null) {
      return
    }
    val nextAttachment = store.snapshots.subscribe(::project)
    // The holder may have been closed during subscribe, so the new subscription is released rather
    // than kept.
    if (closed) {
      nextAttachment.close()
      return
    }
    attachment = nextAttachment
  }

  override fun close() {
    if (closed) {
      return
    }
    closed = true
    // Invalidates running coroutines even if they pass their next check before cancellation
    // reaches them.
    generation += 1
    attachment?.close()
    attachment = null
    retryJob?.cancel()
    retryJob = null
    pendingJob?.cancel()
    pendingJob = null
    active = false
    state.close()
  }

  private fun runOperation(operation: suspend LoginSession.() -> LoginSnapshot) {
    if (!canOperate()) {
      return
    }
    val operationGeneration = generation
    state.setState(createState(store.currentSnapshot(), true))
    // Lazy start lets pendingJob be assigned before the body can run; otherwise a body that
    // finished at once could null it first and then be overwritten, which would block canOperate.
    val job = scope.launch(start = CoroutineStart.LAZY) {
      try {
        store.runExclusive(operation = operation)
      } catch (cause: CancellationException) {
        throw cause
      } catch (_: Exception) {
        Log.warn(
          message = "pending identity operation failed",
          target = "login",
          fields = toLogAttributes(
            "cause" to "mobile login bridge rejected operation",
            "impact" to "current pending identity snapshot preserved",
            "recovery" to "retry or cancel from the current page",
          ),
        )
      }
      // Only reproject if the holder was not closed while the operation ran.
      if (!closed && operationGeneration == generation) {
        // Clearing this lets canOperate accept the next action.
        pendingJob = null
        project(store.currentSnapshot())
      }
    }
    pendingJob = job
    job.start()
  }

  private fun project(snapshot: LoginSnapshot) {
    if (closed || !isEnabled() || finished) {
      return
    }
    when (snapshot.stage) {
      LoginStage.PENDING_IDENTITY -> {
        active = true
        // Shown busy while the store reports a call in flight.
        state.setState(createState(snapshot, store.callKind != null))
        scheduleRetryRefresh(snapshot)
      }
      LoginStage.AUTHENTICATED -> completeAuthentication()
      LoginStage.DECIDING_WORKSPACE -> {
        active = false
        finished = true
        callbacks.onDecidingWorkspace()
      }
      LoginStage.SIGNED_OUT -> {
        active = false
        finished = true
        callbacks.onSignedOut()
      }
      LoginStage.RESTARTING_LOGIN -> {
        active = true
        // A restarting login drops any pending retry timer and shows an idle state.
        retryJob?.cancel()
        retryJob = null
        state.setState(createState(snapshot, false))
      }
      else -> Unit
    }
  }

  private fun completeAuthentication() {
    // Ensures onAuthenticated fires at most once.
    if (finished) {
      return
    }
    finished = true
    active = false
    retryJob?.cancel()
    callbacks.onAuthenticated()
  }

  private fun scheduleRetryRefresh(snapshot: LoginSnapshot) {
    retryJob?.cancel()
    // With no retry hint or a zero hint, no timer runs; the old one is already cancelled.
    val afterSeconds = snapshot.retry.retryAfterSeconds ?: return
    if (afterSeconds == 0uL) {
      return
    }
    val operationGeneration = generation
    retryJob = scope.launch {
      // Clamp the seconds so the conversion to milliseconds cannot overflow.
      delay((afterSeconds.coerceAtMost(Long.MAX_VALUE.toULong() / 1_000uL) * 1_000uL).toLong())
      if (!closed && operationGeneration == generation && active) {
        store.updateSnapshot { current -> current.getLocalUser() }
      }
    }
  }

  private fun canOperate(): Boolean {
    // Blocking while a store call or this holder's own job is running keeps this holder to one
    // operation at a time.
    return !closed && isEnabled() && active && store.callKind == null && pendingJob == null
  }
}
