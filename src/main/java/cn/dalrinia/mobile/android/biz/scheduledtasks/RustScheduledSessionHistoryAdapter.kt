/*
 * Connects a scheduled-session history panel to a bridge obtained from the current login session.
 * initialize fetches the bridge on the IO dispatcher, subscribes to its states and posts each
 * accepted snapshot to onSnapshot on the main looper. Commands go through dispatch, which drops
 * them unless a bridge, a current visit, enabled delivery and the captured lease and generation
 * all hold. resume, pause and deactivate switch the active state. close tears down, then closes
 * the visit and releases the bridge on an IO coroutine after joining pending jobs. Until
 * initialize succeeds, bridge stays null and every command or snapshot call does nothing.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import com.alibaba.dalrinia.core.ScheduledSessionHistoryBridge
import com.alibaba.dalrinia.core.ScheduledSessionHistoryCommand
import com.alibaba.dalrinia.core.ScheduledSessionHistoryLoadState
import com.alibaba.dalrinia.core.ScheduledSessionHistoryOutcome
import com.alibaba.dalrinia.core.ScheduledSessionHistorySubscription
import com.alibaba.dalrinia.core.SessionKey
import com.alibaba.dalrinia.core.getScheduledSessionHistory
import kotlinx.coroutines.*
import unnamed.LoginFlowController
import unnamed.ScheduledHistoryDelivery
import unnamed.ScheduledHistoryEntry
import unnamed.ScheduledHistoryVisitTracker
import unnamed.ScheduledSessionHistoryState
import unnamed.toLogAttributes
import java.util.TimeZone

class RustScheduledSessionHistoryAdapter(
    private val onSnapshot: (ScheduledSessionHistoryState?) -> Unit,
    private val resolveTimestamp: (String) -> Long?,
    private val launchJob: (Long?, suspend () -> Boolean) -> Job,
    private val onRefresh: (Boolean) -> Unit,
) : AutoCloseable {
    private var bridge: ScheduledSessionHistoryBridge? = null
    private var subscription: ScheduledSessionHistorySubscription? = null
    private var active = false
    private var snapshotJob: Job? = null
    private var suspended = false
    /**
     * SupervisorJob keeps one failed child from cancelling the others; Main.immediate runs a
     * launched block at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Subscription callbacks and job-completion bookkeeping are posted here, so deliverSnapshot
     * and pendingJobs are only touched on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val visitCommands = ScheduledHistoryVisitCommands.shared
    /**
     * Starts as false, so every guard rejects work until initialize captures a lease and a
     * generation.
     */
    private var isCurrent: () -> Boolean = { false }
    /**
     * Holds Select jobs and off-main snapshot jobs so close can join them before it closes the
     * bridge.
     */
    private val pendingJobs = mutableListOf<Job>()

    /**
     * The first callback forwards (enabled, visible) as SetVisibility; the second sends Close,
     * both through dispatch.
     */
    private val delivery = ScheduledHistoryDelivery(
        { enabled, visible ->
            dispatch(ScheduledSessionHistoryCommand.SetVisibility(enabled, visible))
        },
        { dispatch(ScheduledSessionHistoryCommand.Close.INSTANCE) },
    )
    /**
     * Visibility changes from the tracker feed delivery.setVisible, and its refresh callback sends
     * Refresh through dispatch.
     */
    private val hostAccess = ScheduledHistoryVisitTracker(
        visitCommands,
        { delivery.setVisible(it) },
        { dispatch(ScheduledSessionHistoryCommand.Refresh.INSTANCE) },
    )

    fun initialize(context: Context) {
        // Each missing dependency returns silently and leaves bridge null.
        val application = context.applicationContext as? DalriNiaApplication ?: return
        val dependencies = application.dependencies ?: return
        val sessions = dependencies.sessionScope
        val available = sessions.currentState() as? LeaseState.Available ?: return
        val lease = available.lease ?: return
        val controller = lease.host as? LoginFlowController ?: return
        val session = controller.session() ?: return
        val generation = dependencies.shutdownRegistry.currentGeneration()
        // The lease and shutdown generation are captured now; after a lease change or a new
        // generation, isCurrent turns false and all later work is dropped.
        isCurrent = { sessions.isCurrentLease(lease) && dependencies.shutdownRegistry.isCurrentGeneration(generation) }
        scope.launch {
            // candidate owns the fetched bridge until it is adopted; finally closes it if it never
            // was, such as when close ran or the lease changed during the fetch.
            var candidate: ScheduledSessionHistoryBridge? = null
            try {
                val owner = withContext(Dispatchers.IO) {
                    session.getScheduledSessionHistory().also { candidate = it }
                }
                if (!delivery.enabled || !isCurrent()) return@launch
                bridge = owner
                candidate = null
                // The subscriber may be called off the main thread, so each state is posted to the
                // main handler.
                subscription = owner.subscribe { state -> mainHandler.post { deliverSnapshot(state) } }.subscription
                if (subscription == null) {
                    logUnavailable(stage = "subscribe")
                    return@launch
                }
                // Seeds the panel with the current state, then pushes the active flag and
                // visibility gathered while the bridge did not exist yet.
                owner.snapshot().snapshot?.let(::deliverSnapshot)
                dispatch(ScheduledSessionHistoryCommand.SetVisibility(active, hostAccess.visible))
            } catch (error: CancellationException) {
                throw error
            } catch (ignored: Exception) {
                if (!delivery.enabled || !isCurrent()) return@launch
                logUnavailable(stage = "initialize")
            } finally {
                candidate?.close()
            }
        }
    }

    fun resume() {
        suspended = false
        active = true
        // Sends the device's default time-zone id together with the current host visibility.
        dispatch(ScheduledSessionHistoryCommand.OpenPanel(TimeZone.getDefault().id, hostAccess.visible))
        delivery.setActive(true)
    }

    fun pause() {
        // close reads this flag as cancelSelection for the visit.
        suspended = true
        active = false
        delivery.complete()
    }

    fun deactivate() {
        // Stops any in-flight lookup from snapshotForEntryOffMain.
        snapshotJob?.cancel()
        active = false
        delivery.setActive(false)
    }

    fun updateForeground(visible: Boolean) {
        if (!delivery.enabled) return
        hostAccess.setVisible(visible)
    }

    /**
     * Returns null when there is no bridge or visit or publishing is not allowed. Otherwise
     * findMatching gets a supplier of the non-stale bridge snapshot plus key and generation
     * selectors, and canPublish is checked again on the result.
     */
    fun snapshotForEntry(entry: ScheduledHistoryEntry<SessionKey>): ScheduledSessionHistoryState? {
        val owner = bridge ?: return null
        val visit = hostAccess.currentVisit ?: return null
        if (!canPublish(visit)) return null
        return try {
            val state = entry.findMatching<ScheduledSessionHistoryState>(
                { owner.snapshot().snapshot?.takeIf { !it.stale } },
                { it.key },
                { it.generation },
            )
            state?.takeIf { canPublish(visit) }
        } catch (ignored: Exception) { logUnavailable(stage = "entry_snapshot"); null }
    }

    /**
     * Each early exit calls onSnapshot(null); otherwise the answer comes from the coroutine, which
     * never calls back if a newer request, deactivate or close cancels it.
     */
    fun snapshotForEntryOffMain(
        entry: ScheduledHistoryEntry<SessionKey>,
        onSnapshot: (ScheduledSessionHistoryState?) -> Unit,
    ) {
        val owner = bridge
        val visit = hostAccess.currentVisit
        if (owner == null || visit == null) { onSnapshot(null); return }
        if (!canPublish(visit)) { onSnapshot(null); return }
        // Only the latest request stays live.
        snapshotJob?.cancel()
        val job = scope.launch {
            val raw = withContext(Dispatchers.IO) {
                try {
                    owner.snapshot().snapshot?.takeIf { !it.stale }
                } catch (error: CancellationException) { throw error } catch (ignored: Exception) { logUnavailable(stage = "entry_snapshot"); null }
            }
            val state = entry.findMatching<ScheduledSessionHistoryState>(
                { raw },
                { it.key },
                { it.generation },
            )
            if (state != null && canPublish(visit))
                onSnapshot(state)
            else
                onSnapshot(null)
        }.also { snapshotJob = it }
        pendingJobs += job
        // Clears snapshotJob only if it still points to this job, so a newer request's job is
        // kept.
        job.invokeOnCompletion { mainHandler.post { pendingJobs.remove(job); if (snapshotJob == job) snapshotJob = null } }
    }

    fun markVisitStale() { hostAccess.pendingCallback = true }

    /**
     * Returns at once once delivery is disabled. Values needed for cleanup are read before
     * pendingJobs, the subscription and the bridge are cleared.
     */
    override fun close() {
        if (!delivery.enabled) return
        val owner = bridge
        val currentVisit = hostAccess.currentVisit
        val cancelSelection = suspended
        val selections = pendingJobs.toList()
        pendingJobs.clear()
        delivery.disable()
        subscription?.dispatch(); subscription?.close(); subscription = null
        bridge = null
        scope.cancel()
        // A fresh IO scope is used because scope was cancelled just above.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (currentVisit != null)
                    visitCommands.close(
                        currentVisit,
                        cancelSelection,
                        { owner?.dispatch(ScheduledSessionHistoryCommand.Close.INSTANCE) },
                        { owner?.dispatch(ScheduledSessionHistoryCommand.SetVisibility(false, false)) },
                    )
            } catch (ignored: Exception) {
                // Closing the visit is best effort; the bridge is released below either way.
            } finally {
                // Waits for the jobs captured before the clear, so none of them still uses the
                // bridge when it is closed.
                selections.joinAll()
                owner?.close()
            }
        }
    }

    /**
     * All four must hold: delivery enabled, lease and generation current, host visible, and the
     * visit still the current one.
     */
    private fun canPublish(visit: ScheduledHistoryVisit): Boolean =
        delivery.enabled && isCurrent() && hostAccess.visible && visitCommands.isCurrent(visit)

    private fun logUnavailable(stage: String) { Log.instance.warn("执行历史观察暂不可用，保留原会话", target = "scheduled_session_history", fields = toLogAttributes(
        Pair("stage", stage), Pair("impact", "history_entry_unavailable"), Pair("recovery", "next_view"))) }
    /**
     * Only revisions that delivery.acceptTimestamp accepts are forwarded; a stale state reaches
     * onSnapshot as null.
     */
    private fun deliverSnapshot(state: ScheduledSessionHistoryState) { if (isCurrent() && delivery.acceptTimestamp(state.revision)) onSnapshot(state.takeIf { !it.stale }) }
    fun dispatch(command: ScheduledSessionHistoryCommand) {
        val owner = bridge ?: return
        val currentVisit = hostAccess.currentVisit ?: return
        if (!delivery.enabled || !isCurrent()) return
        // A Select whose sessionId resolveTimestamp cannot map is dropped. A mapped Select runs
        // through launchJob and is tracked in pendingJobs; other commands launch untracked on
        // scope.
        val selected = command as? ScheduledSessionHistoryCommand.Select
        val timestamp = selected?.let { resolveTimestamp(it.sessionId) }
        if (selected != null && timestamp == null) return
        if (timestamp != null) {
            val job = launchJob(timestamp) { execute(command, owner, currentVisit) }
            pendingJobs += job; job.invokeOnCompletion { mainHandler.post { pendingJobs.remove(job) } }
        }
        else scope.launch { execute(command, owner, currentVisit) }
    }
    /**
     * Returns true when the outcome was OPENED or UNCHANGED; a null result from
     * visitCommands.execute returns false without a refresh.
     */
    private suspend fun execute(
        command: ScheduledSessionHistoryCommand,
        owner: ScheduledSessionHistoryBridge,
        visit: ScheduledHistoryVisit,
    ): Boolean {
        var opened = false
        try {
            val result = visitCommands.execute(visit) { owner.dispatch(command) } ?: return false
            opened = result.outcome == ScheduledSessionHistoryOutcome.OPENED ||
                result.outcome == ScheduledSessionHistoryOutcome.UNCHANGED
            // The snapshot is read again after the command only while delivery is still enabled
            // and the lease current.
            val replacement = if (delivery.enabled && isCurrent()) owner.snapshot().snapshot else null
            replacement?.let(::deliverSnapshot)
            // An OpenPanel whose snapshot already has a task or task failure and is READY or
            // carries a load error needs no refresh.
            val openedTerminalState = command is ScheduledSessionHistoryCommand.OpenPanel &&
                replacement != null &&
                (replacement.task != null || replacement.taskFailure != null) &&
                (replacement.loadState == ScheduledSessionHistoryLoadState.READY ||
                    replacement.loadError != null)
            // Example: a Select whose result carries refresh calls onRefresh(true), and a Refresh
            // command calls onRefresh(false). SetVisibility, Close and a terminal OpenPanel never
            // refresh, and neither does a SetTaskEnabled whose task outcome is unknown.
            if (delivery.enabled && isCurrent() && result.refresh != null &&
                command !is ScheduledSessionHistoryCommand.SetVisibility &&
                command !is ScheduledSessionHistoryCommand.Close &&
                !openedTerminalState &&
                !(command is ScheduledSessionHistoryCommand.SetTaskEnabled &&
                    replacement?.task?.outcomeUnknown == true)
            ) {
                onRefresh(command is ScheduledSessionHistoryCommand.Select)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (ignored: Exception) {
            if (delivery.enabled && isCurrent()) {
                val selected = command is ScheduledSessionHistoryCommand.Select
                // A Select that had already opened before the failure, say while reading the
                // snapshot, does not refresh; any other failed command refreshes while still
                // current.
                if (!selected || !opened) {
                    onRefresh(selected)
                }
            }
        }
        return opened
    }
}
