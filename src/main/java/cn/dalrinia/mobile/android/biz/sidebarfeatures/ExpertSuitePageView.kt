/*
 * Hosts a paging catalog, a search bar docked at the bottom and a detail overlay created on
 * demand, and keeps them in step with a state holder. User actions from the catalog and detail
 * views reach the state holder through two inner callback classes. Each published page state comes
 * back through applyState, which renders the catalog and detail, syncs the search text, and then
 * runs one-shot effects such as use delivery, toasts and connector authorization. The searchOpen
 * and detailOpen flags drive the visibility and active reports, and these reach the owner only
 * when they change. dispose must be called to stop the subscription, the authorization and the
 * coroutine scope.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertConnectorAuthorization
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteCatalogPagingView
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteDetailView
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteLoadResult
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuitePrefillResult
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteStateHolder
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteUtils
import cn.dalrinia.mobile.android.biz.extensions.skill.SkillSearchView
import com.alibaba.dalrinia.core.ExpertSuiteConnectorActionNoticeKindFfi
import com.alibaba.dalrinia.core.ExpertSuiteEvent
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.Closeables
import unnamed.ExpertSuiteCard
import unnamed.ExpertSuiteCommandRow
import unnamed.ExpertSuiteUseCallbacks as ExpertSuiteConnectorBridge
import unnamed.ExpertSuiteHomeTabListener
import unnamed.ExpertSuiteInstallFacts
import unnamed.ExpertSuitePageState
import unnamed.SlopChecker
import unnamed.ThemeRefreshable
import unnamed.ExpertSuiteModelsKt.checkPrefill
import unnamed.useFailureMessageRes as failureMessageRes
import unnamed.ExpertSuiteModelsKt.isNewerThan
import unnamed.show
import unnamed.toLogAttributes

/**
 * Host for the expert-suite catalog view and its detail overlay.
 *
 * Forwards view events to [ExpertSuiteStateHolder] and renders the states it publishes.
 */
internal class ExpertSuitePageView(
    context: Context,
    private val stateHolder: ExpertSuiteStateHolder,
    private val onVisibilityChanged: (Boolean) -> Unit,
    private val onActiveChanged: (Boolean) -> Unit = {},
    private val connectorBridge: ExpertSuiteConnectorBridge? = null,
) : FrameLayout(context), ThemeRefreshable {
    // SupervisorJob keeps one failed child from cancelling the others, and Main.immediate runs
    // launched work at once when already on the main thread. dispose cancels this scope, which
    // ends the uninstall coroutines and any authorization started on it.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // The third argument is true only when a connector bridge was supplied.
    private val catalogView = ExpertSuiteCatalogPagingView(
        context,
        CatalogCallbacks(),
        connectorBridge != null,
    )
    // Typing goes straight to updateSearch. The commit lambda reads searchBar.query at call time,
    // so it sees the current text. Close goes through closeSearch, which also cancels the search
    // in the state holder.
    private val searchBar: SkillSearchView = SkillSearchView(
        context,
        stateHolder::updateSearch,
        { stateHolder.commitSearch(searchBar.query) },
        ::closeSearch,
        R.string.expert_suite_search_placeholder,
        true,
    )
    // Non-null only while the detail overlay is attached; openDetail uses it to refuse a second
    // overlay.
    private var detailView: ExpertSuiteDetailView? = null
    private var searchOpen = false
    private var detailOpen = false
    // Set when the detail opens over search while the keyboard is showing, so closeDetail can put
    // focus back.
    private var refocusSearch = false
    // Bumped by dispose, closeSearch and openDetail. A posted focus restore runs only if the token
    // it captured still matches, so any of these calls in between voids it.
    private var navigationToken = 0
    private var viewState: ExpertSuitePageState? = null
    private var subscription: AutoCloseable? = null
    // Last values sent to the owner callbacks. Both start false, so an initial false is never
    // reported.
    private var lastReportedVisible = false
    private var lastReportedActive = false
    // Dedup keys for one-shot effects: the last use outcome handled, the last install notice
    // shown, and the last connector notice sequence shown (0 before any).
    private var lastUseId: ULong? = null
    private var lastInstallId: Long? = null
    private var lastNoticeId = 0L
    // An enable/disable request made from the detail view that waits for the detail state to
    // confirm it before a success toast is shown.
    private var pendingToggle: PendingToggle? = null
    // Per-gesture touch tracking for dispatchTouchEvent, reset on each ACTION_DOWN.
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchMoved = false
    private var touchAboveSearch = false
    // Set once by dispose; state updates, toasts, notifications and authorization results check it
    // and stop.
    private var released = false
    private var authorization: ExpertConnectorAuthorization? = null
    // Read once at construction and passed to the prepare-use calls from the detail view.
    private val language = ExpertSuiteUtils.getExpertSuiteLanguage(context)

    // The catalog is added first, so the search bar, added second with bottom gravity, draws above
    // it. The subscription comes last, so any immediate callback from subscribe finds both views
    // in place.
    init {
        refreshTheme()
        addView(catalogView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        searchBar.setBackdropSource(catalogView)
        searchBar.visibility = GONE
        addView(searchBar, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM,
        ))
        // On each layout of the bar, the catalog gets a bottom inset equal to the bar's height
        // while search is open. For example, top 1800 and bottom 1944 give an inset of 144 px.
        // When search is closed the inset is 0.
        searchBar.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            catalogView.setBottomInset(if (searchOpen) bottom - top else 0)
        }
        subscription = stateHolder.subscribe(::applyState)
    }

    // Marks the view released first, so state or callbacks racing with teardown are ignored, and
    // bumps the token to void a pending focus restore. It then closes the subscription and cancels
    // authorization and the scope. Child views are not removed and no visibility change is
    // reported.
    fun dispose() {
        released = true
        navigationToken += 1
        refocusSearch = false
        subscription?.let(Closeables::closeQuietly)
        subscription = null
        authorization?.cancel()
        authorization = null
        searchBar.hideKeyboardAndClearFocus()
        scope.cancel()
        detailView = null
    }

    // Does nothing when search is already closed. Otherwise it hides the bar, resets the catalog's
    // searching flag and inset directly, asks the state holder to cancel the search, and reports
    // visibility and active changes.
    fun closeSearch() {
        if (!searchOpen) return
        navigationToken += 1
        refocusSearch = false
        searchOpen = false
        searchBar.hideKeyboardAndClearFocus()
        searchBar.visibility = GONE
        catalogView.setSearching(false)
        catalogView.setBottomInset(0)
        stateHolder.cancelSearch()
        notifyVisibilityChanged()
        notifyActiveChanged()
    }

    // Refused after dispose, while search is already open, while the detail is open, or before any
    // state with a home section. The bar is seeded with the holder's current query, and the second
    // argument to setQuery is true exactly when that query is non-empty.
    fun openSearch() {
        val home = viewState?.home
        if (released || searchOpen || detailOpen || home == null) return
        searchOpen = true
        catalogView.setSearching(true)
        searchBar.visibility = VISIBLE
        val query = home.searchQuery
        searchBar.setQuery(query, query.isNotEmpty())
        searchBar.requestFocusAndShowKeyboard()
        notifyVisibilityChanged()
        notifyActiveChanged()
    }

    fun getSearchQuery(): String = searchBar.query

    /** Handles each use outcome once and reports whether the reference could be delivered. */
    private fun deliverUse(state: ExpertSuitePageState) {
        // Without a bridge, use outcomes are ignored entirely.
        val bridge = connectorBridge ?: return
        val outcome = state.home?.useOutcome ?: return
        // Each outcome runs once: repeated states carrying the same id return here. The new id is
        // recorded before handling, so a state published during handling does not run it again.
        if (outcome.outcomeId.toULong() == lastUseId) return
        lastUseId = outcome.outcomeId.toULong()
        when (val kind = outcome.kind) {
            is ExpertSuiteEvent.PrefillEvent -> {
                // checkPrefill hands the reference to bridge::deliver. An UNAVAILABLE result
                // clears the prepared reference and shows an error; any other result consumes the
                // use and returns home.
                val result = checkPrefill(outcome.reference, bridge::deliver)
                if (result == ExpertSuitePrefillResult.UNAVAILABLE) {
                    stateHolder.clearPreparedReference(outcome.outcomeId)
                    showToast(R.string.expert_suite_use_unavailable)
                } else {
                    stateHolder.consumeUse(outcome.outcomeId)
                    bridge.onReturnHome()
                }
            }
            is ExpertSuiteEvent.ConnectEvent ->
                beginAuthorization(bridge, kind.connectorId, kind.expertKitId, resumeUseAfterConnected = true)
            is ExpertSuiteEvent.FailedEvent -> showToast(failureMessageRes(kind.failure))
        }
    }

    // Back closes the detail first, then search. With the detail open, the result is whatever
    // dismiss reports, and it is false if no view exists.
    fun handleBackPressed(): Boolean =
        when {
            detailOpen -> detailView?.dismiss() == true
            searchOpen -> {
                closeSearch()
                true
            }
            else -> false
        }

    // Opens the overlay at once in its loading state; the content arrives later when applyState
    // binds state.detail.
    internal fun openDetail() {
        if (released) return
        if (detailView != null) return
        navigationToken += 1
        // The keyboard is restored later only if search is open and the keyboard is up at this
        // moment.
        refocusSearch = searchOpen && searchBar.isKeyboardVisible
        searchBar.hideKeyboardAndClearFocus()
        // INVISIBLE rather than GONE keeps the bar in layout, so the catalog inset stays unchanged
        // under the overlay.
        if (searchOpen) searchBar.visibility = INVISIBLE
        detailOpen = true
        notifyVisibilityChanged()
        notifyActiveChanged()
        val view = ExpertSuiteDetailView(context, DetailCallbacks())
        detailView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 详情先展示加载态。
        view.bindDetailState(null)
        view.animateIn()
    }

    // Also works when no overlay is present. It drops any pending toggle, so that toggle's toast
    // is never shown after closing.
    internal fun closeDetail() {
        detailView?.let(::removeView)
        detailView = null
        detailOpen = false
        pendingToggle = null
        searchBar.visibility = if (searchOpen) VISIBLE else GONE
        notifyVisibilityChanged()
        notifyActiveChanged()

        // The flag is consumed and the token captured now. The posted restore runs later and
        // proceeds only if nothing has navigated since, the view is still attached, and search is
        // still the visible surface.
        val restoreSearchFocus = refocusSearch
        refocusSearch = false
        val token = navigationToken
        if (restoreSearchFocus) {
            // Restore search focus after the detail overlay has been removed.
            post {
                if (!released && searchOpen && !detailOpen && detailView == null && isAttachedToWindow() && token == navigationToken) {
                    searchBar.requestFocusAndShowKeyboard()
                }
            }
        }
    }

    // The toggle notice is checked before the catalog and detail re-render. The search text is
    // resynced only while search is open. Active is recomputed because home or ownerUnavailable
    // may have changed, and the remaining one-shot effects run last, after the views show the new
    // state.
    private fun applyState(state: ExpertSuitePageState) {
        if (released) return
        viewState = state
        showToggleNotice(state)
        catalogView.render(state)
        detailView?.bindDetailState(state.detail)
        val home = state.home
        if (home != null && searchOpen) {
            val query = home.searchQuery
            searchBar.setQuery(query, query.isNotEmpty())
        }
        notifyActiveChanged()
        deliverUse(state)
        showInstallNotice(state)
        showConnectorNotice(state)
    }

    /** 安装成功提示按 lastInstallId 去重。 */
    private fun showInstallNotice(state: ExpertSuitePageState) {
        // When detached it returns before recording the id, so onAttachedToWindow can still show
        // the notice.
        val id = state.installSuccessNoticeId ?: return
        if (id == lastInstallId || released || !isAttachedToWindow()) return
        lastInstallId = id
        // 清除已处理的安装 id，并只提示一次。
        stateHolder.consumeInstallSuccessNotice(id)
        showToast(R.string.expert_suite_notice_install_succeeded, QWToast.Type.SUCCESS)
    }

    /** Shows the enable/disable result once the detail state reflects the pending toggle. */
    private fun showToggleNotice(state: ExpertSuitePageState) {
        val pending = pendingToggle ?: return
        val detail = state.detail ?: return
        // A failed or denied toggle drops the pending request without a toast.
        if (detail.enableToggleFailure || detail.enableDenied) {
            pendingToggle = null
            return
        }
        val installed = detail.content?.card?.installFacts
        // With no install facts, it keeps waiting while the detail content is still null, but
        // gives up once content has loaded without install facts.
        if (installed == null) {
            if (detail.content != null) {
                pendingToggle = null
            }
            return
        }
        // The detail now shows a different install from the one toggled, so the request no longer
        // applies.
        if (installed.installId != pending.connectorId) {
            pendingToggle = null
            return
        }
        // The state does not match the requested value yet. While the holder reports the toggle in
        // flight it is marked deferred; once deferred and no longer in flight, it is dropped.
        // Example: request enabled=true, then states (false, pending) and (false, not pending)
        // drop it without a toast.
        if (installed.enabled != pending.enabled) {
            if (detail.pendingEnableToggle) {
                pending.deferred = true
                return
            }
            if (pending.deferred) {
                pendingToggle = null
            }
            return
        }
        // The values match. If the view is detached, the request is kept so onAttachedToWindow can
        // show the toast.
        if (released || !isAttachedToWindow()) return
        pendingToggle = null
        showToast(
            if (pending.enabled) R.string.expert_suite_notice_enable_succeeded
            else R.string.expert_suite_notice_disable_succeeded,
            QWToast.Type.SUCCESS,
        )
    }

    /** 按序号只显示较新的连接器通知。 */
    private fun showConnectorNotice(state: ExpertSuitePageState) {
        // Only a notice that isNewerThan reports newer than lastNoticeId is shown. A detached view
        // returns before recording the sequence.
        val notice = state.detail?.connectorNotice ?: return
        if (!isNewerThan(notice, lastNoticeId) || released || !isAttachedToWindow()) return
        lastNoticeId = notice.sequence
        val messageRes =
            when (notice.kind) {
                ExpertSuiteConnectorActionNoticeKindFfi.DISCONNECTED -> R.string.connector_notice_disconnected
                ExpertSuiteConnectorActionNoticeKindFfi.DISCONNECT_UNCONFIRMED ->
                    R.string.connector_notice_disconnect_unconfirmed
                ExpertSuiteConnectorActionNoticeKindFfi.DISCONNECT_FAILED ->
                    R.string.connector_notice_disconnect_failed
                ExpertSuiteConnectorActionNoticeKindFfi.ENABLED ->
                    R.string.expert_suite_connector_notice_enabled
                ExpertSuiteConnectorActionNoticeKindFfi.DISABLED ->
                    R.string.expert_suite_connector_notice_disabled
                ExpertSuiteConnectorActionNoticeKindFfi.TOGGLE_FAILED ->
                    R.string.expert_suite_connector_notice_toggle_failed
            }
        // DISCONNECTED, ENABLED and DISABLED are successes, and the other three kinds are errors.
        // Both whens are exhaustive over the kinds, so a new kind must be added to each.
        val type =
            when (notice.kind) {
                ExpertSuiteConnectorActionNoticeKindFfi.DISCONNECTED,
                ExpertSuiteConnectorActionNoticeKindFfi.ENABLED,
                ExpertSuiteConnectorActionNoticeKindFfi.DISABLED -> QWToast.Type.SUCCESS
                ExpertSuiteConnectorActionNoticeKindFfi.DISCONNECT_UNCONFIRMED,
                ExpertSuiteConnectorActionNoticeKindFfi.DISCONNECT_FAILED,
                ExpertSuiteConnectorActionNoticeKindFfi.TOGGLE_FAILED -> QWToast.Type.ERROR
            }
        showToast(messageRes, type)
    }

    // Visible means search or the detail is showing; only changes are forwarded.
    private fun notifyVisibilityChanged() {
        val visible = searchOpen || detailOpen
        if (visible == lastReportedVisible) return
        lastReportedVisible = visible
        onVisibilityChanged(visible)
    }

    private fun notifyActiveChanged() {
        val state = viewState
        // Active requires the view not disposed, a loaded home, an available owner, and neither
        // search nor the detail covering the catalog. For example, with home loaded, opening the
        // detail reports false once.
        val active = !released && state?.home != null && !state.ownerUnavailable && !detailOpen && !searchOpen
        if (active == lastReportedActive) return
        lastReportedActive = active
        onActiveChanged(active)
    }

    private fun showToast(
        @StringRes messageRes: Int,
        type: QWToast.Type = QWToast.Type.ERROR,
    ) {
        // The default type is ERROR. Every toast is dropped after dispose or while the view is
        // detached.
        if (released || !isAttachedToWindow()) return
        QWToast.Builder(this, context.getText(messageRes)).also {
            it.show(type = type, content = it)
        }
    }

    override fun refreshTheme() {
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only watches the events; each one is still passed to super.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                touchMoved = false
                // Only gestures starting above the search bar may dismiss the keyboard.
                touchAboveSearch = ev.y < searchBar.top
            }
            MotionEvent.ACTION_MOVE -> {
                // The first drag past touch slop, from a touch that started above the bar, hides
                // the keyboard once per gesture. A second pointer marks the gesture as moved, so
                // multi-touch never triggers it.
                if (searchOpen && !detailOpen && touchAboveSearch && !touchMoved &&
                    SlopChecker.exceedsTouchSlop(ev.x - touchDownX, ev.y - touchDownY, resources.displayMetrics.density)
                ) {
                    touchMoved = true
                    searchBar.hideKeyboardAndClearFocus()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> touchMoved = true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 补跑挂载前已到达的安装与开关提示。
        viewState?.let {
            showInstallNotice(it)
            showToggleNotice(it)
        }
    }

    private fun beginAuthorization(
        bridge: ExpertSuiteConnectorBridge,
        connectorId: String,
        expertKitId: String,
        resumeUseAfterConnected: Boolean,
    ) {
        // Cancels any earlier authorization so only the newest one reports. The callback ignores
        // results after dispose, and results from a run that has since been replaced, by comparing
        // identity with started. When it finishes it clears the connecting indicator. IdleResult
        // either resumes the use or refreshes connectors and shows success, a failure shows its
        // message, and EmptyResult does nothing.
        authorization?.cancel()
        lateinit var started: ExpertConnectorAuthorization
        started =
            ExpertConnectorAuthorization { result: ExpertSuiteLoadResult ->
                if (released || authorization !== started) return@ExpertConnectorAuthorization
                authorization = null
                detailView?.setConnectingConnector(null)
                when (result) {
                    ExpertSuiteLoadResult.IdleResult ->
                        if (resumeUseAfterConnected) {
                            stateHolder.resumeUseAfterConnection(expertKitId)
                        } else {
                            stateHolder.refreshConnectors()
                            showToast(R.string.connector_notice_connected, QWToast.Type.SUCCESS)
                        }
                    is ExpertSuiteLoadResult.FailedResult -> showToast(result.messageResId)
                    ExpertSuiteLoadResult.EmptyResult -> Unit
                }
            }
        // Assigned before start, so a result that start delivers synchronously still passes the
        // identity check.
        authorization = started
        started.start(
            scope = scope,
            factory = bridge::authorize,
            connectorId = connectorId,
            expertKitId = expertKitId,
        )
    }

    // Each listener event maps onto one state holder call. Only onItemRemoved also touches the
    // view: it opens the overlay before asking the holder for that card's detail.
    private inner class CatalogCallbacks : ExpertSuiteHomeTabListener {
        override fun onFfiReady(ffi: ExpertSuiteHomeTabFfi) {
            stateHolder.setTab(ffi)
        }

        override fun onStatus(status: String?) {
            stateHolder.selectCategory(status)
        }

        override fun onClose() {
            stateHolder.loadNextPage()
        }

        override fun onHide() {
            stateHolder.retryList()
        }

        override fun onItemSelected(card: ExpertSuiteCard) {
            stateHolder.prepareUse(card.id)
        }

        override fun onItemRemoved(card: ExpertSuiteCard) {
            openDetail()
            stateHolder.openDetail(card.id, card.origin)
        }

        override fun onItemAdded(card: ExpertSuiteCard) {
            stateHolder.install(card.id, card.origin)
        }

        override fun onOptionsChanged(
            facts: ExpertSuiteInstallFacts,
            enabled: Boolean,
        ) {
            stateHolder.setEnabled(facts.installId, enabled)
        }

        override fun onShow() {
            stateHolder.retryOwner()
        }
    }

    // Mostly forwards to the state holder. onClose removes the overlay locally before telling the
    // holder, and onEnableToggle records a PendingToggle for the toast and the override.
    private inner class DetailCallbacks : ExpertSuiteDetailView.ActionListener {
        override fun onCommandClick(command: ExpertSuiteCommandRow) {
            stateHolder.prepareCommandUse(command, language)
        }

        override fun onClose() {
            closeDetail()
            stateHolder.closeDetail()
        }

        override fun onRetry() {
            stateHolder.retryDetail()
        }

        override fun onInstall(card: ExpertSuiteCard) {
            stateHolder.install(card.id, card.origin)
        }

        override fun onUse() {
            stateHolder.prepareSuiteUse(language)
        }

        override fun onRequestUninstall(card: ExpertSuiteCard) {
            // Runs on the page scope. Cancellation is rethrown so cancelling the scope in dispose
            // is not swallowed, and other exceptions are logged as warnings with the error text.
            scope.launch {
                try {
                    stateHolder.resolveUse(card.id)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    Log.warn(
                        "expert suite requestUninstall failed",
                        "expert-suite",
                        toLogAttributes("reason" to error.toString()),
                    )
                }
            }
        }

        override fun onCancelUninstall() {
            stateHolder.cancelUninstall()
        }

        override fun onConfirmUninstall() {
            stateHolder.confirmUninstall()
        }

        override fun onConnect(connectorId: String) {
            // Needs both a bridge and a loaded detail resource id; otherwise the tap is ignored.
            // The connecting indicator set here is cleared when the authorization result arrives.
            val bridge = connectorBridge ?: return
            val expertKitId = viewState?.detail?.resourceId ?: return
            detailView?.setConnectingConnector(connectorId)
            beginAuthorization(bridge, connectorId, expertKitId, resumeUseAfterConnected = false)
        }

        override fun onDisconnect(connectorId: String) {
            stateHolder.disconnectConnector(connectorId)
        }

        override fun onConnectorToggle(connectorId: String, enabled: Boolean) {
            stateHolder.setConnectorEnabled(connectorId, enabled)
        }

        override fun onEnableToggle(
            facts: ExpertSuiteInstallFacts,
            enabled: Boolean,
        ) {
            // Recorded before setEnabled, so a state published during that call already sees the
            // pending request.
            pendingToggle = PendingToggle(facts.installId, enabled)
            stateHolder.setEnabled(facts.installId, enabled)
        }

        /**
         * While a toggle for this id is pending, the detail view gets the requested value; null
         * means no override.
         */
        override fun getEnabledOverride(connectorId: String): Boolean? =
            pendingToggle?.takeIf { it.connectorId == connectorId }?.enabled
    }

    // deferred becomes true once the holder has reported the toggle still in flight, which lets
    // showToggleNotice drop a toggle that then settles without taking effect.
    private class PendingToggle(
        val connectorId: String,
        val enabled: Boolean,
    ) {
        var deferred = false
    }
}
