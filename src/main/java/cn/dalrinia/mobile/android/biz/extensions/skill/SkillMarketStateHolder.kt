/*
 * Keeps one published skill-market state for UI subscribers, creating a market owner from the
 * current session and feeding its snapshots into that state. start creates the owner through a
 * coroutine, or re-attaches an existing one. attachOwner opens a subscription tagged with a
 * generation number; its snapshots are posted to the main looper and accepted only while that
 * generation is current and the revision is newer. Each accepted snapshot is published to every
 * subscriber and may hand a pending skill use to acceptFilter. After dispose, every public call
 * does nothing.
 */
package cn.dalrinia.mobile.android.biz.extensions.skill

import android.os.Handler
import android.os.Looper
import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.SkillMarketBridge
import com.alibaba.dalrinia.core.SkillMarketSubscription
import com.alibaba.dalrinia.core.SkillRetryTarget
import com.alibaba.dalrinia.core.SkillTab
import com.alibaba.dalrinia.core.createSkillMarketOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ReferenceKey
import unnamed.SkillMarketSnapshot
import unnamed.SkillMarketState
import unnamed.SkillUseReference
import unnamed.SnapshotListener
import unnamed.toLogAttributes

class SkillMarketStateHolder(
    private val sessionProvider: () -> Session?,
    private val tag: String,
    private val acceptFilter: ((SkillUseReference) -> Boolean)? = null,
    private val onUseDelivered: () -> Unit = {},
    private val autoOpen: Boolean = false,
    private val keepOpen: Boolean = true,
) {
    private var owner: SkillMarketBridge? = null
    private var ownerResource: SkillMarketSubscription? = null
    private var ownerJob: Job? = null
    // Bumped whenever the subscription changes so snapshots from an older one are ignored.
    private var generation = 0L
    // Highest snapshot revision accepted so far; null means none yet, so the first snapshot is
    // always accepted.
    private var lastSeq: ULong? = null
    private var started = false
    // Set on the first showEmpty open; when keepOpen is false, later attaches call open instead.
    private var deferredOnce = false
    private var disposed = false
    private val mainHandler = Handler(Looper.getMainLooper())
    // Main.immediate makes the creation coroutine resume on the main thread, the same thread that
    // runs the snapshot callbacks posted through mainHandler.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // Insertion order is kept, so publishState notifies handlers in the order they subscribed.
    private val subscribers = LinkedHashMap<Long, (SkillMarketState) -> Unit>()
    private var nextSubscriberId = 0L
    private val handoff = SkillUseHandoff()
    // The same Runnable instance is added as a locale observer in init and removed in dispose, so
    // removal matches the registration.
    private val refreshTask = Runnable(::republishState)

    var state: SkillMarketState = SkillMarketState(snapshot = null, unavailable = false)
        private set

    init {
        AndroidAppLocale.addObserver(refreshTask)
    }

    // The handler gets the current state at once. After dispose, a no-op closeable is returned and
    // the handler is never stored or called.
    fun subscribe(handler: (SkillMarketState) -> Unit): java.lang.AutoCloseable {
        if (disposed) return java.lang.AutoCloseable {}
        val id = nextSubscriberId++
        subscribers[id] = handler
        handler(state)
        return java.lang.AutoCloseable { subscribers.remove(id) }
    }

    fun start() {
        if (disposed) return
        started = true
        // An owner kept from before stop is re-attached rather than rebuilt.
        owner?.let { attachOwner(it); return }
        createOwner()
    }

    // The owner stays alive for the next start, but cancelPendingOwner bumps the generation so
    // snapshots from the old subscription are dropped.
    fun stop() {
        started = false
        owner?.dismiss()
        cancelPendingOwner()
    }

    // Acts only when no owner exists and none is being created, as after a failed creation. It
    // clears the unavailable flag, and retries only if the holder is started.
    fun resumeLoading() {
        if (disposed || owner != null || ownerJob != null) return
        publishState(state.copy(unavailable = false))
        if (started) createOwner()
    }

    fun pause() {
        if (!disposed) owner?.clear()
    }

    fun suspend() {
        if (!disposed) owner?.dismiss()
    }

    fun dispose() {
        if (disposed) return
        disposed = true
        started = false
        AndroidAppLocale.removeObserver(refreshTask)
        // The job is cancelled before the owner is released. A creation that still completes sees
        // disposed and closes its own result.
        ownerJob?.cancel()
        ownerJob = null
        cancelPendingOwner()
        owner?.also {
            it.dismiss()
            it.close6() // native close_owner
            it.close()
        }
        owner = null
        scope.cancel()
        // Drops snapshot callbacks that were posted but not yet run.
        mainHandler.removeCallbacksAndMessages(null)
        subscribers.clear()
    }

    fun detachOwner() {
        if (!disposed) owner?.run { dismiss(); finish() }
    }

    fun reset() {
        if (!disposed) owner?.let {
            it.dismiss()
            it.showLoading() // native end_search
        }
    }

    fun withOwner(action: (SkillMarketBridge) -> Unit) {
        if (!disposed) owner?.let(action)
    }

    fun clearSelection() {
        if (!disposed) owner?.refresh() // native load_next_page
    }

    fun search(categoryId: String?) {
        if (!disposed) owner?.showError(categoryId) // native select_category
    }

    fun closeDetail() {
        if (!disposed) owner?.finish() // native close_detail
    }

    fun requestRetry(target: SkillRetryTarget) {
        if (!disposed) owner?.retry(target)
    }

    fun cancelUse(reference: ReferenceKey) {
        if (!disposed) owner?.removeItem(reference) // native install
    }

    fun dispatchRequest(reference: ReferenceKey) {
        if (!disposed) owner?.editItem(reference) // native open_detail
    }

    fun useSkill(reference: ReferenceKey) {
        if (!disposed) owner?.setChecked(reference, true) // native set_enabled
    }

    fun uninstall(reference: ReferenceKey) {
        if (!disposed) owner?.selectItem(reference) // native uninstall
    }

    fun dispatchUse(reference: ReferenceKey) {
        if (!disposed) owner?.let {
            it.renameItem(reference, tag) // native prepare_use_with_template
            // Passes force as true and uses the controller's current snapshot instead of waiting
            // for a published one.
            deliverPendingUse(it.controller, true)
        }
    }

    fun updateSearch(query: String?) {
        // native update_search; a null query ends the search (end_search)
        if (!disposed) owner?.let { if (query == null) it.showLoading() else it.showToast(query) }
    }

    fun submit(value: String) {
        // native update_search with the value, then submit_search
        if (!disposed) owner?.let { it.showToast(value); it.scrollToTop() }
    }

    fun endSearch() = updateSearch(null)

    fun selectTab(tab: SkillTab) {
        if (!disposed) owner?.switchTab(tab)
    }

    fun submitSearch() {
        if (!disposed) owner?.scrollToTop()
    }

    private fun createOwner() {
        if (ownerJob != null) return
        val session = sessionProvider() ?: run {
            reportUnavailable("session_missing: no signed-in session is current for the skills page")
            return
        }
        // LAZY plus the explicit start makes sure ownerJob is assigned before the body can run,
        // even on the immediate dispatcher; otherwise the body's reset to null could be
        // overwritten.
        ownerJob = scope.launch(start = CoroutineStart.LAZY) {
            val created = try {
                session.createSkillMarketOwner()
            } catch (error: CancellationException) {
                throw error
            } catch (error: SessionFailure) {
                null
            } catch (error: RuntimeException) {
                null
            }
            // Cleared before the checks below so a failed or discarded attempt can be retried
            // through resumeLoading.
            ownerJob = null
            if (created == null) {
                reportUnavailable("owner_creation_failed: the current session could not create a skill market owner")
                return@launch
            }
            // The holder was disposed or the session changed while the owner was being created.
            if (disposed || sessionProvider() !== session) {
                created.close6() // native close_owner
                created.close()
                return@launch
            }
            // The session is compared by identity, so an equal but different session object would
            // still discard the owner.
            owner = created
            if (started) attachOwner(created)
        }
        ownerJob?.start()
    }

    private fun attachOwner(next: SkillMarketBridge) {
        if (ownerResource != null) return
        // The listener captures this token. Any later bump makes its snapshots stale.
        val token = ++generation
        ownerResource = next.createRequest(GenerationListener(token))
        // Publishes the controller's current snapshot right away, without waiting for the first
        // callback.
        acceptResultIfCurrent(next.controller, token)
        // With autoOpen true and keepOpen false, the first attach calls showEmpty and later
        // attaches call open. With keepOpen true, every attach calls showEmpty.
        if (autoOpen && (keepOpen || !deferredOnce)) {
            deferredOnce = true
            next.showEmpty() // native open_installed
        } else {
            next.open()
        }
    }

    private fun cancelPendingOwner() {
        // Bumped even when no subscription exists, so any callback already posted is invalidated.
        generation += 1L
        ownerResource?.shutdown()
        ownerResource?.close()
        ownerResource = null
    }

    private inner class GenerationListener(private val generation: Long) : SnapshotListener {
        override fun onSnapshot(snapshot: SkillMarketSnapshot) {
            // Handling is moved to the main looper, where the generation is compared against the
            // value current at run time.
            mainHandler.post { acceptResultIfCurrent(snapshot, generation) }
        }
    }

    private fun acceptResultIfCurrent(snapshot: SkillMarketSnapshot, generation: Long) {
        if (disposed || generation != this.generation) return
        val seq = lastSeq
        // The comparison is unsigned. With lastSeq 5, revisions 4 and 5 are ignored and 6 is
        // published.
        if (seq == null || snapshot.revision.toULong() > seq) {
            lastSeq = snapshot.revision.toULong()
            publishState(SkillMarketState(snapshot = snapshot, unavailable = false))
            deliverPendingUse(snapshot)
        }
    }

    private fun republishState() {
        // This goes through the same revision check, so a locale change publishes only if the
        // controller's revision is newer than lastSeq.
        if (!disposed && started) owner?.let { acceptResultIfCurrent(it.controller, generation) }
    }

    // Without acceptFilter, a published pending use or a controller pending use, nothing is
    // delivered. Both uses must carry the same requestId.
    private fun deliverPendingUse(snapshot: SkillMarketSnapshot, force: Boolean = false) {
        if (disposed || !started) return
        val liveOwner = owner ?: return
        val publishedUse = snapshot.pendingUse ?: return
        val predicate = acceptFilter ?: return
        val use = liveOwner.controller.pendingUse ?: return
        if (use.requestId != publishedUse.requestId ||
            !handoff.requestHandoff(use.requestId, force) { predicate(use) } ||
            disposed ||
            owner !== liveOwner ||
            !liveOwner.validateName(use.requestId)) { // native consume_use_request
            return
        }
        onUseDelivered()
    }

    private fun publishState(next: SkillMarketState) {
        state = next
        // Iterating over a copy lets a handler unsubscribe during dispatch without changing the
        // map being iterated.
        subscribers.values.toList().forEach { it(state) }
    }

    private fun reportUnavailable(cause: String) {
        Log.instance.warn(
            "skill market owner unavailable",
            "skills",
            toLogAttributes(
                "cause" to cause,
                "impact" to "the skills page shows the service unavailable state",
                "recovery" to "retry from the skills page after the session is usable",
            ),
        )
        // The last snapshot is kept and only the unavailable flag changes.
        publishState(state.copy(unavailable = true))
    }
}
