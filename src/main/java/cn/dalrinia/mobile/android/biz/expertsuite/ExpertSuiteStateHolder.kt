/*
 * Keeps the expert suite page state for the UI and forwards user actions to an ExpertSuiteOwner
 * built from the current session. Actions run as coroutines on that owner through command. The
 * owner reports home and detail snapshots through ChangeListener; each snapshot is posted through
 * postToMain, dropped unless it is newer than the last applied revision, and merged into an
 * ExpertSuitePageState that publishState hands to every subscriber. Install, toggle and
 * pending-use bookkeeping lives in id sets that snapshots and job completions trim. start creates
 * or resumes the owner and must run before snapshots are applied, stop pauses applying them, and
 * close is final.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.ExpertSuiteDetailPhaseFfi
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi
import com.alibaba.dalrinia.core.ExpertSuiteWriteFailureHintFfi
import com.alibaba.dalrinia.core.Session
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.EventListener
import unnamed.ExpertSuiteCard
import unnamed.ExpertSuiteCommandRow
import unnamed.ExpertSuiteDetailSnapshot
import unnamed.ExpertSuiteHomeSnapshot
import unnamed.ExpertSuiteOwner
import unnamed.ExpertSuiteOwnerFactory
import unnamed.ExpertSuitePageState
import unnamed.ExpertSuiteUseReference
import unnamed.ExpertSuiteModelsKt.toFfiLanguage

/**
 * When pendingUseFilter is null, no pending use is ever handed over. The default scope uses a
 * SupervisorJob, so one failing command does not cancel its siblings.
 */
class ExpertSuiteStateHolder(
    private val sessionProvider: () -> Session?,
    private val ownerFactory: ExpertSuiteOwnerFactory,
    private val postToMain: (Runnable) -> Unit,
    private val pendingUseFilter: ((ExpertSuiteUseReference) -> Boolean)? = null,
    internal val retryTrigger: (() -> Unit)? = null,
    internal val suiteKey: String = "",
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
    private val initialTab: ExpertSuiteHomeTabFfi? = null,
) {
    /**
     * Each subscribe takes the next id, so closing one subscription removes only its own entry.
     */
    private var nextListenerId: Long = 0L

    /**
     * Stays null until createOwner succeeds and becomes null again on close; most entry points do
     * nothing while it is null.
     */
    private var owner: ExpertSuiteOwner? = null

    /**
     * Revision of the last applied home snapshot. Null means the next snapshot is accepted
     * whatever its revision; createOwner resets it.
     */
    private var lastCommandId: ULong? = null

    /**
     * Revision of the last applied detail snapshot, with the same null rule as lastCommandId.
     */
    private var lastUseId: ULong? = null

    /**
     * Snapshots and pending-use deliveries are ignored while this is false. start sets it, and
     * stop and close clear it.
     */
    internal var started: Boolean = false

    /**
     * Once set it is never cleared, and most entry points return early afterwards.
     */
    internal var closed: Boolean = false

    /**
     * Source of install-success notice ids. It grows by one per matched batch, so each notice id
     * differs from the previous one.
     */
    private var hintCounter: Long = 0L

    internal var state: ExpertSuitePageState = ExpertSuitePageState(null, null, false, emptySet(), emptySet(), null)

    /**
     * Insertion order makes listeners run in subscription order.
     */
    private val listeners: LinkedHashMap<Long, (ExpertSuitePageState) -> Unit> = linkedMapOf()

    /**
     * Resource ids whose install command is in flight, mirrored into state.pendingInstalls.
     */
    internal val installingIds: LinkedHashSet<String> = linkedSetOf()

    /**
     * Ids with a toggle command in flight, mirrored into state.pendingToggles. A second toggle for
     * the same id is rejected until the first completes.
     */
    internal val enabledIds: LinkedHashSet<String> = linkedSetOf()

    /**
     * Ids installed from this page that still wait for an installed card in a home snapshot;
     * nextHintId turns a match into a success notice.
     */
    private val pendingConnectorIds: LinkedHashSet<String> = linkedSetOf()

    /**
     * Request ids already handed to the owner, so repeated detail snapshots carrying the same
     * pending use do not deliver it twice.
     */
    internal val deliveredUseIds: LinkedHashSet<String> = linkedSetOf()

    /**
     * Posts each snapshot through postToMain before handling it. onSuccess carries detail
     * snapshots to onUseUpdate, and onFailure carries home snapshots to onCommandUpdate.
     */
    inner class ChangeListener : EventListener {
        override fun onSuccess(detail: ExpertSuiteDetailSnapshot) {
            this@ExpertSuiteStateHolder.postToMain(Runnable { onUseUpdate(detail) })
        }

        override fun onFailure(home: ExpertSuiteHomeSnapshot) {
            this@ExpertSuiteStateHolder.postToMain(Runnable { onCommandUpdate(home) })
        }
    }

    /**
     * Applies a detail snapshot in a fixed order: it drops stale revisions, trims the install and
     * delivered-use bookkeeping, publishes with ownerUnavailable cleared, and then offers both
     * pending uses.
     */
    private fun onUseUpdate(detail: ExpertSuiteDetailSnapshot) {
        if (closed || !started) {
            return
        }
        // Snapshots that are not newer than the last applied one are dropped.
        val previousRevision: ULong? = lastUseId
        if ((previousRevision != null) && (detail.revision.toULong() <= previousRevision)) {
            return
        }
        lastUseId = detail.revision.toULong()
        // A detail that failed to load is the one that needs a retry.
        val needsRetry: Boolean = detail.phase == ExpertSuiteDetailPhaseFfi.FAILED
        val previousDetail: ExpertSuiteDetailSnapshot? = state.detail
        // Only the transition into FAILED clears pending installs, so a detail that stays failed
        // does not wipe ids added later. Example: previous detail not FAILED, new one FAILED with
        // pendingInstall and card id x: only x is dropped. Without a card id, all pending ids are
        // dropped.
        if (needsRetry && (previousDetail == null || previousDetail.phase != ExpertSuiteDetailPhaseFfi.FAILED)) {
            // The pending install is the detail's own suite.
            val slotId: String? = if (detail.pendingInstall) detail.content?.card?.id else null
            if (slotId == null) {
                pendingConnectorIds.clear()
            } else {
                pendingConnectorIds.remove(slotId)
            }
        }
        val activeKeys: Set<String> = listOfNotNull(
            detail.pendingUse?.requestId,
            detail.pendingSuiteUse?.requestId,
        ).toSet()
        // Delivered marks whose request id is no longer pending are forgotten. An id that is still
        // pending stays marked and is not delivered again.
        if (activeKeys.isEmpty()) {
            deliveredUseIds.clear()
        } else {
            deliveredUseIds.retainAll(activeKeys)
        }
        publishState(
            state.copy(
                state.home,
                detail,
                false,
                state.pendingInstalls,
                state.pendingToggles,
                state.installSuccessNoticeId,
            ),
        )
        // Runs after publishState, so subscribers already hold the new detail when the delivery
        // command is launched.
        maybeDeliverPendingUse(detail)
        maybeDeliverPendingSuiteUse(detail)
    }

    /**
     * Applies a home snapshot with the same revision check. A new notice id replaces the current
     * one only when nextHintId returns one.
     */
    private fun onCommandUpdate(home: ExpertSuiteHomeSnapshot) {
        if (closed || !started) {
            return
        }
        val previousRevision: ULong? = lastCommandId
        if ((previousRevision != null) && (home.revision.toULong() <= previousRevision)) {
            return
        }
        lastCommandId = home.revision.toULong()
        // The previous write failure is read before state.home is replaced, so nextHintId can tell
        // a new INSTALL failure from one already present.
        val nextHintId: Long? = nextHintId(home, state.home?.writeFailure)
        publishState(
            state.copy(
                home,
                state.detail,
                false,
                state.pendingInstalls,
                state.pendingToggles,
                (nextHintId ?: state.installSuccessNoticeId),
            ),
        )
    }

    /**
     * The enabled value goes only to the owner; enabledIds records just that a toggle for the id
     * is in flight.
     */
    fun setEnabled(id: String, enabled: Boolean) {
        if (closed || (owner == null) || !enabledIds.add(id)) {
            return
        }
        publishState(
            state.copy(state.home, state.detail, state.ownerUnavailable, state.pendingInstalls, enabledIds.toSet(), state.installSuccessNoticeId),
        )
        val scheduled = command { setEnabled(id, enabled) } ?: return
        // invokeOnCompletion fires on success, failure and cancellation alike, so the in-flight
        // mark is cleared in every case, on the main thread.
        scheduled.invokeOnCompletion {
            this@ExpertSuiteStateHolder.postToMain(
                Runnable {
                    enabledIds.remove(id)
                    publishState(state.copy(state.home, state.detail, state.ownerUnavailable, state.pendingInstalls, enabledIds.toSet(), state.installSuccessNoticeId))
                },
            )
        }
    }

    /**
     * The owner is captured when the action is issued. The launched job belongs to scope, so close
     * cancels it.
     */
    private fun command(block: suspend ExpertSuiteOwner.() -> Unit): Job? {
        if (closed) {
            return null
        }
        val currentOwner: ExpertSuiteOwner = owner ?: run {
            return null
        }
        return scope.launch {
            currentOwner.block()
        }
    }

    internal fun publishState(newState: ExpertSuitePageState) {
        state = newState
        // Iterates over a copy, so a listener may subscribe or unsubscribe from inside its
        // callback without breaking the loop.
        for (listener: (ExpertSuitePageState) -> Unit in listeners.values.toList()) {
            listener(newState)
        }
    }

    /**
     * Returns a fresh notice id once a pending install id shows up as an installed card, else null.
     * Example: pending {a, b}, home has an installed card with id a, counter 0: a is removed,
     * counter becomes 1, 1 is returned.
     */
    private fun nextHintId(home: ExpertSuiteHomeSnapshot, previousHint: ExpertSuiteWriteFailureHintFfi?): Long? {
        if (pendingConnectorIds.isEmpty()) {
            return null
        }
        // A write failure that newly becomes INSTALL drops every pending id without a notice. A
        // failure that was already INSTALL in the previous home does not clear again.
        if (previousHint != ExpertSuiteWriteFailureHintFfi.INSTALL && home.writeFailure == ExpertSuiteWriteFailureHintFfi.INSTALL) {
            pendingConnectorIds.clear()
            return null
        }
        // Only cards with install facts count as installed, taken from all three sections.
        val activeIds: Set<String> =
            (home.featured.cards + home.org.cards + home.installed.cards)
                .filter { card: ExpertSuiteCard -> card.installFacts != null }
                .map(ExpertSuiteCard::id)
                .toSet()
        val consumedIds: List<String> = pendingConnectorIds.filter(activeIds::contains)
        if (consumedIds.isEmpty()) {
            return null
        }
        pendingConnectorIds.removeAll(consumedIds.toSet())
        hintCounter += 1L
        return hintCounter
    }

    private fun maybeDeliverPendingSuiteUse(detail: ExpertSuiteDetailSnapshot? = state.detail) {
        deliverPendingUse(
            use = detail?.pendingSuiteUse,
            remember = { suiteOwner: ExpertSuiteOwner, id: String -> suiteOwner.deliverPendingSuiteUse(id) },
            clearPendingConnectorOnFailure = true,
        )
    }

    private fun maybeDeliverPendingUse(detail: ExpertSuiteDetailSnapshot? = state.detail) {
        deliverPendingUse(
            use = detail?.pendingUse,
            remember = { suiteOwner: ExpertSuiteOwner, id: String -> suiteOwner.deliverPendingUse(id) },
            clearPendingConnectorOnFailure = false,
        )
    }

    /**
     * Hands a pending use to the owner once per request id. The id is marked before the command
     * runs, so snapshots arriving meanwhile skip it. If the owner returns false, the mark is
     * removed on the main thread so a later snapshot can retry, and when
     * clearPendingConnectorOnFailure is set all pending install ids are dropped too.
     */
    private fun deliverPendingUse(
        use: ExpertSuiteUseReference?,
        remember: suspend (ExpertSuiteOwner, String) -> Boolean,
        clearPendingConnectorOnFailure: Boolean,
    ) {
        if (closed || !started || (use == null) || deliveredUseIds.contains(use.requestId)) {
            return
        }
        // With no filter, or a filter that returns false, the use stays unmarked and is not
        // delivered.
        if (pendingUseFilter?.invoke(use) != true) {
            return
        }
        deliveredUseIds.add(use.requestId)
        command {
            val delivered: Boolean = remember(this, use.requestId)
            if (!delivered) {
                this@ExpertSuiteStateHolder.postToMain(
                    Runnable {
                        deliveredUseIds.remove(use.requestId)
                        if (clearPendingConnectorOnFailure) {
                            pendingConnectorIds.clear()
                        }
                    },
                )
            } else {
                // A handed-over use then runs the host's follow-up (for example leaving the page),
                // unless the holder closed meanwhile.
                this@ExpertSuiteStateHolder.postToMain(Runnable { if (!closed) retryTrigger?.invoke() })
            }
        }
    }

    /**
     * The listener gets the current state at once and then every later publish. After close it is
     * never called, and a shared no-op handle is returned.
     */
    fun subscribe(listener: (ExpertSuitePageState) -> Unit): AutoCloseable {
        if (closed) {
            return ExpertSuiteStateHolder.EmptyCloseable.EMPTY
        }
        val id: Long = nextListenerId
        nextListenerId = id + 1L
        listeners[id] = listener
        listener(state)
        return object : AutoCloseable {
            override fun close() {
                listeners.remove(id)
            }
        }
    }

    /**
     * Creates the owner if none exists, including after a failed creation; otherwise it resumes
     * the existing owner.
     */
    fun start() {
        if (closed) {
            return
        }
        started = true
        val currentOwner: ExpertSuiteOwner? = owner
        if (currentOwner != null) {
            scope.launch { currentOwner.resume() }
            return
        }
        createOwner()
    }

    /**
     * Only stops applying snapshots and delivering uses; the owner and in-flight commands keep
     * running. Snapshots dropped meanwhile do not advance the revisions, so the first newer one
     * after start is applied.
     */
    fun stop() {
        started = false
    }

    fun loadNextPage(): Job? = command { loadNextPage() }

    /**
     * Logs the cause and sets ownerUnavailable; retryOwner or the next applied snapshot clears it.
     */
    private fun markOwnerUnavailable(cause: String) {
        Log.warn(
            "expert suite owner unavailable",
            "expert-suite",
            mapOf(
                "cause" to cause,
                "impact" to "the expert suite page shows the service unavailable state",
                "recovery" to "retry from the expert suite page after the session is usable",
            ),
        )
        publishState(state.copy(state.home, state.detail, true, state.pendingInstalls, state.pendingToggles, state.installSuccessNoticeId))
    }

    fun openDetail(id: String, origin: ExpertSuiteOriginFfi): Job? = command { openDetail(id, origin) }

    /**
     * Once the command finishes in any way, the pending use in the current state's detail is
     * offered for delivery on the main thread.
     */
    fun prepareCommandUse(commandRow: ExpertSuiteCommandRow, language: ExpertSuiteLanguage) {
        val scheduled = command { prepareCommandUse(commandRow.invokeName, toFfiLanguage(language), suiteKey) } ?: return
        scheduled.invokeOnCompletion {
            this@ExpertSuiteStateHolder.postToMain(Runnable { maybeDeliverPendingUse() })
        }
    }

    fun prepareSuiteUse(language: ExpertSuiteLanguage) {
        val scheduled = command { prepareSuiteUse(toFfiLanguage(language)) } ?: return
        scheduled.invokeOnCompletion {
            this@ExpertSuiteStateHolder.postToMain(Runnable { maybeDeliverPendingSuiteUse() })
        }
    }

    fun prepareUse(id: String): Job? = command { prepareUse(id) }

    fun refresh(): Job? = command { refresh() }

    fun refreshConnectors(): Job? = command { refreshConnectors() }

    /**
     * Suspends until the owner answers. It returns false when the holder is closed or no owner
     * exists.
     */
    suspend fun resolveUse(id: String): Boolean {
        val currentOwner: ExpertSuiteOwner? = owner
        if (!closed && currentOwner != null) {
            return currentOwner.resolveUse(id)
        }
        return false
    }

    fun resumeUseAfterConnection(id: String): Job? = command { resumeUseAfterConnection(id) }

    fun retryDetail(): Job? = command { retryDetail() }

    fun retryList(): Job? = command { retryList() }

    /**
     * Acts only when no owner exists. It clears ownerUnavailable but builds an owner only if
     * started; otherwise the next start builds it.
     */
    fun retryOwner() {
        if (closed || owner != null) {
            return
        }
        publishState(state.copy(state.home, state.detail, false, state.pendingInstalls, state.pendingToggles, state.installSuccessNoticeId))
        if (started) {
            createOwner()
        }
    }

    fun selectCategory(category: String?): Job? = command { selectCategory(category) }

    fun setConnectorEnabled(id: String, enabled: Boolean): Job? = command { setConnectorEnabled(id, enabled) }

    fun setTab(tab: ExpertSuiteHomeTabFfi): Job? = command { setTab(tab) }

    fun updateSearch(query: String): Job? = command { updateSearch(query) }

    fun cancelSearch(): Job? = command { cancelSearch() }

    fun cancelUninstall(): Job? = command { cancelUninstall() }

    /**
     * Calls cancelPrefill on the caller's thread. Any throwable is caught and only its class name
     * is logged.
     */
    fun clearPreparedReference(token: Long) {
        if (closed) {
            return
        }
        val currentOwner: ExpertSuiteOwner = owner ?: return
        val failure: Throwable? = runCatching { currentOwner.cancelPrefill(token) }.exceptionOrNull()
        if (failure != null) {
            Log.warn(
                "expert suite prefill cancellation failed",
                "expert-suite",
                mapOf(
                    "reason" to failure.javaClass.simpleName,
                    "impact" to "prepared reference remains pending",
                    "recovery" to "leave and reopen the expert suite page",
                ),
            )
        }
    }

    /**
     * A second call does nothing. Cancelling scope cancels in-flight commands; their completion
     * handlers still post, but with listeners cleared those publishes reach no subscriber.
     */
    fun close() {
        if (closed) {
            return
        }
        closed = true
        started = false
        scope.cancel()
        // The owner's native suite is shut down, then its handle released.
        owner?.shutdown()
        (owner as? AutoCloseable)?.close()
        owner = null
        listeners.clear()
        deliveredUseIds.clear()
        pendingConnectorIds.clear()
        hintCounter = 0L
    }

    fun closeDetail(): Job? = command { closeDetail() }

    /**
     * Whitespace-only input cancels the search instead, and only the trimmed text reaches the
     * owner.
     */
    fun commitSearch(query: String) {
        val trimmed: String = query.trim()
        if (trimmed.isEmpty()) {
            command { cancelSearch() }
            return
        }
        command { commitSearch(trimmed) }
    }

    fun confirmUninstall(): Job? = command { confirmUninstall() }

    /**
     * Clears the notice only when the id matches, so a stale id cannot dismiss a newer notice.
     * Example: current 3, consumeInstallSuccessNotice(2) keeps 3, and
     * consumeInstallSuccessNotice(3) sets it to null.
     */
    fun consumeInstallSuccessNotice(noticeId: Long) {
        if (closed) {
            return
        }
        val current: Long? = state.installSuccessNoticeId
        if (current != null && current == noticeId) {
            publishState(state.copy(state.home, state.detail, state.ownerUnavailable, state.pendingInstalls, state.pendingToggles, null))
        }
    }

    fun consumeUse(token: Long) {
        if (closed) {
            return
        }
        val currentOwner: ExpertSuiteOwner = owner ?: return
        // Any throwable from consumeUse is caught and logged with its full text; the token is not
        // tried again.
        val failure: Throwable? = runCatching { currentOwner.consumeUse(token) }.exceptionOrNull()
        if (failure != null) {
            Log.warn(
                "expert suite consume use failed",
                "expert-suite",
                mapOf("reason" to failure.toString()),
            )
        }
    }

    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    private fun createOwner() {
        if (closed) {
            return
        }
        if (sessionProvider() == null) {
            markOwnerUnavailable("session_missing: no signed-in session is current for the expert suite page")
            return
        }
        // CancellationException is a RuntimeException, so it must be caught first and rethrown.
        // Any other runtime error from the factory counts as a failed creation.
        val created: ExpertSuiteOwner? = try {
            ownerFactory.create(ChangeListener())
        } catch (error: CancellationException) {
            throw error
        } catch (error: RuntimeException) {
            null
        }
        if (created == null) {
            markOwnerUnavailable("owner_creation_failed: the current session could not create an expert suite owner")
            return
        }
        owner = created
        // Revisions are reset so the new owner's first snapshots are not compared with the
        // previous owner's.
        lastCommandId = null
        lastUseId = null
        val tab: ExpertSuiteHomeTabFfi? = initialTab
        scope.launch { created.open(tab) }
    }

    fun disconnectConnector(id: String): Job? = command { disconnectConnector(id) }

    fun currentState(): ExpertSuitePageState = state

    /**
     * Example: install("a") adds a to both sets. When the command completes, a leaves
     * installingIds but stays in pendingConnectorIds until nextHintId matches it or a failure path
     * clears it. Unlike setEnabled, a repeated install of the same id is not rejected.
     */
    fun install(resourceId: String, origin: ExpertSuiteOriginFfi) {
        if (closed || (owner == null)) {
            return
        }
        installingIds.add(resourceId)
        pendingConnectorIds.add(resourceId)
        publishState(
            state.copy(state.home, state.detail, state.ownerUnavailable, installingIds.toSet(), state.pendingToggles, state.installSuccessNoticeId),
        )
        val scheduled = command { install(resourceId, origin) } ?: return
        scheduled.invokeOnCompletion {
            this@ExpertSuiteStateHolder.postToMain(
                Runnable {
                    installingIds.remove(resourceId)
                    publishState(state.copy(state.home, state.detail, state.ownerUnavailable, installingIds.toSet(), state.pendingToggles, state.installSuccessNoticeId))
                },
            )
        }
    }

    /**
     * Single shared no-op handle that subscribe returns after close.
     */
    private class EmptyCloseable private constructor() : AutoCloseable {
        override fun close() {
        }

        companion object {
            val EMPTY: AutoCloseable = ExpertSuiteStateHolder.EmptyCloseable()
        }
    }
}
