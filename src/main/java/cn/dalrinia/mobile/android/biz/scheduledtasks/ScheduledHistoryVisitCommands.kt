/*
 * Tracks one current history visit and runs commands against it through a serial dispatcher. Any
 * command for a visit that has since been replaced is skipped. startVisit makes a new visit
 * current. close clears the visit only if it is still the current one.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import java.util.concurrent.atomic.AtomicReference

internal class ScheduledHistoryVisitCommands {
    companion object {
        val shared: ScheduledHistoryVisitCommands = ScheduledHistoryVisitCommands()
    }

    private val dispatcher = ScheduledTaskCommandDispatcher()
    /**
     * Compared by identity, so each new startVisit makes every earlier visit stale.
     */
    private val currentVisit = AtomicReference<ScheduledHistoryVisit?>(null)

    fun startVisit(): ScheduledHistoryVisit =
        ScheduledHistoryVisit().also(currentVisit::set)

    // Runs the closing commands while the visit is still current, then forgets it.
    suspend fun close(
        visit: ScheduledHistoryVisit,
        closeDedicatedSession: Boolean,
        clearPendingInstructionDraft: suspend () -> Unit,
        hide: suspend () -> Unit,
    ) {
        if (closeDedicatedSession) {
            execute(visit, clearPendingInstructionDraft)
        }
        execute(visit, hide)
        // Clearing is queued behind earlier commands, and compareAndSet leaves any newer visit in
        // place.
        dispatcher.run {
            currentVisit.compareAndSet(visit, null)
        }
    }

    /**
     * The check and the command share one dispatcher turn, and a stale visit returns null without
     * running.
     */
    suspend fun <T> execute(
        visit: ScheduledHistoryVisit,
        command: suspend () -> T,
    ): T? = dispatcher.run { if (isCurrent(visit)) command() else null }

    fun isCurrent(visit: ScheduledHistoryVisit): Boolean =
        currentVisit.get() === visit
}
