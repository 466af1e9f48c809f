/*
 * Hosts the skill market page. It holds a full-size catalog, a bottom-anchored search bar, a
 * centered loading indicator and a retry error block, plus a detail page that slides in from the
 * right, either over this view or inside the given container. While attached to a window, it
 * subscribes to the state holder and rebuilds the screen from each published state in render. That
 * pass picks the visible child, syncs search visibility and keyboard, drives the detail page
 * through renderDetail, and reports panel changes to the host. User actions are forwarded to the
 * state holder instead of changing views directly, so the next render shows their effect. navToken
 * and detailClosing together make late animation callbacks from superseded detail transitions do
 * nothing.
 */
package cn.dalrinia.mobile.android.biz.extensions.skill

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogScaffoldViewKt.failureMessageRes

import com.alibaba.dalrinia.core.SkillRetryTarget
import com.alibaba.dalrinia.core.SkillRowAction
import com.alibaba.dalrinia.core.SkillTab

import java.util.Locale

import unnamed.QueryFailure
import unnamed.ReferenceKey
import unnamed.SkillCatalogCallbacks
import unnamed.SkillMarketState as SkillMarketPageState
import unnamed.SkillMarketSnapshot
import unnamed.SkillNoticeToastMapper
import unnamed.closeQuietly
import unnamed.show

/**
 * onPanelState receives (showPanel, fullHeight) only when that pair changes. When container is
 * null, the detail page is added to this view itself and the panel is reported as full height.
 */
internal class SkillPageView(
    context: Context,
    private val stateHolder: SkillMarketStateHolder,
    private val onPanelState: (Boolean, Boolean) -> Unit,
    private val container: ViewGroup? = null
) : FrameLayout(context) {
    /**
     * Forwards catalog callbacks to the state holder. Row actions go through dispatch, which maps
     * each action to one holder call or to nothing.
     */
    private val actionListener = object : SkillCatalogCallbacks {
        override fun onSearch(keyword: String) = stateHolder.search(keyword)
        override fun onRetry(target: SkillRetryTarget) = stateHolder.requestRetry(target)
        override fun onSelectTab(tab: SkillTab) = stateHolder.selectTab(tab)
        override fun onClearSelection() = stateHolder.clearSelection()
        override fun onRequest(key: ReferenceKey) = stateHolder.dispatchRequest(key)
        override fun onRowAction(key: ReferenceKey, action: SkillRowAction) = dispatch(key, action)
    }
    /**
     * The trailing lambda hides the search keyboard on the catalog's request, but only while the
     * search overlay is active.
     */
    private val catalogView = SkillCatalogView(context, actionListener) { dismissSearchIfActive() }
    private val searchView = SkillSearchView(
        context,
        stateHolder::updateSearch,
        stateHolder::submitSearch,
        stateHolder::endSearch,
        R.string.skills_search_placeholder,
        false
    )
    private val loadingIndicator = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS).apply {
        setSize(QWLoadingIndicator.Size.PAGE)
        setTint(context.getColor(R.color.qw_text_secondary))
    }
    /**
     * Filled once by buildErrorView and shown only while there is no snapshot and the state is
     * marked unavailable.
     */
    private val errorContainer = LinearLayout(context)
    private val keyboardState = SkillDetailKeyboardState()
    private var detailPage: SkillDetailPageView? = null
    // Bumped on every detail transition so that stale animation callbacks are ignored.
    private var navToken = 0
    /**
     * True while the slide-out animation runs. It stops handleBack from sending a second close and
     * stops renderDetail from starting a second slide-out. It is cleared if a detail reappears
     * mid-close.
     */
    private var detailClosing = false
    private var stateSubscription: AutoCloseable? = null
    /**
     * Id of the last notice already toasted, so the same notice republished in later snapshots
     * does not toast again.
     */
    private var lastNoticeId: ULong? = null
    /**
     * Last failure seen. Because it is reset to null whenever a snapshot has none, the same
     * failure returning later toasts again.
     */
    private var lastError: unnamed.QueryFailure? = null
    /**
     * Search-active flag from the previous render. It lets the keyboard be shown only on the
     * inactive-to-active change and hidden only on the reverse.
     */
    private var overlayActive = false
    /**
     * Null before the first report, so the first updatePanelState call always reaches the host.
     */
    private var lastPanelState: Pair<Boolean, Boolean>? = null
    private var rootBottomOverlayHeight = 0

    init {
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        addView(catalogView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        searchView.setBackdropSource(catalogView)
        addView(searchView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        searchView.visibility = GONE
        // After each search bar layout, the catalog's bottom inset follows the bar's measured
        // height while search is active, and the host's inset otherwise.
        searchView.addOnLayoutChangeListener { _, top, _, _, bottom, _, _, _, _ ->
            catalogView.setBottomOverlayHeight(if (overlayActive) bottom - top else rootBottomOverlayHeight)
        }
        addView(
            loadingIndicator,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        buildErrorView(context)
        addView(errorContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        showSingleChild(loadingIndicator)
    }

    /**
     * While search covers the bottom, the host value is only stored, then applied when render sees
     * search end.
     */
    fun setRootBottomOverlayHeight(height: Int) {
        rootBottomOverlayHeight = height
        if (!overlayActive) catalogView.setBottomOverlayHeight(height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Closing any earlier subscription first keeps a repeated attach from leaving two
        // subscriptions calling render.
        stateSubscription?.closeQuietly()
        stateSubscription = stateHolder.subscribe(::render)
    }

    override fun onDetachedFromWindow() {
        stateSubscription?.closeQuietly()
        stateSubscription = null
        searchView.hideKeyboardAndClearFocus()
        // Bumping the token turns any pending slide post or end action into a no-op before the
        // detail page is removed without animation.
        navToken++
        detailPage?.animate()?.cancel()
        detailPage?.releaseResources()
        detailPage?.detachFromParent()
        detailPage = null
        detailClosing = false
        keyboardState.phase = SkillDetailKeyboardState.Phase.NO_DETAIL
        super.onDetachedFromWindow()
    }

    fun refresh() {
        stateHolder.pause()
    }

    /** True once the market has published a snapshot (the catalog is shown). */
    fun isContentAvailable(): Boolean = stateHolder.state.snapshot != null

    /**
     * Back is handled in order: detail page first, then active search, else false so the host
     * handles it. During a slide-out, back is consumed without sending another close.
     */
    fun handleBack(): Boolean {
        if (detailPage != null) {
            if (!detailClosing) stateHolder.closeDetail()
            return true
        }
        if (stateHolder.state.snapshot?.search?.active == true) {
            searchView.hideKeyboardAndClearFocus()
            stateHolder.endSearch()
            return true
        }
        return false
    }

    private fun render(state: SkillMarketPageState) {
        val snapshot = state.snapshot
        // With no snapshot, the view shows the error or loading child, hides search, drops any
        // detail page immediately, and reports the panel hidden.
        if (snapshot == null) {
            showSingleChild(if (state.unavailable) errorContainer else loadingIndicator)
            searchView.hideKeyboardAndClearFocus()
            searchView.visibility = GONE
            keyboardState.phase = SkillDetailKeyboardState.Phase.NO_DETAIL
            navToken++
            detailPage?.animate()?.cancel()
            detailPage?.detachFromParent()
            detailPage = null
            detailClosing = false
            updatePanelState(showPanel = false, fullHeight = false)
            return
        }

        val searchActive = snapshot.search.active
        catalogView.render(snapshot)
        showSingleChild(catalogView)
        searchView.applySearchState(snapshot)
        if (snapshot.detail != null) {
            // The keyboard is hidden when keyboardState says so, or when no detail page exists
            // yet, so a new detail never opens under the keyboard.
            if (keyboardState.tryBeginDetail(searchActive, searchView.isKeyboardVisible) || detailPage == null) {
                searchView.hideKeyboardAndClearFocus()
            }
        }
        // A detail page still sliding out also keeps the bar hidden. The slide-out end action
        // shows it again from the latest snapshot.
        val openSearch = searchActive && snapshot.detail == null && detailPage == null
        searchView.visibility = if (openSearch) VISIBLE else GONE
        if (openSearch && !overlayActive) searchView.requestFocusAndShowKeyboard()
        if (!searchActive && overlayActive) searchView.hideKeyboardAndClearFocus()
        overlayActive = searchActive
        // Reserves 72dp at first. The layout listener then replaces this with the bar's real
        // height on its next layout.
        catalogView.setBottomOverlayHeight(if (searchActive) dpToPx(72) else rootBottomOverlayHeight)
        renderDetail(snapshot)
        // The panel is shown only with no search and no detail in the snapshot. It is full height
        // while searching, or while a detail page is drawn inside this view.
        val panelFullHeight = searchActive || (container == null && detailPage != null)
        updatePanelState(showPanel = !searchActive && snapshot.detail == null, fullHeight = panelFullHeight)

        val failure = snapshot.useFailure
        // Shows a toast only when the failure differs from the previous render's failure, so
        // rerenders with the same failure stay quiet.
        if (failure != null && lastError != failure) {
            QWToast.Builder(this, context.getText(failureMessageRes(failure.kind))).show(QWToast.Type.ERROR)
        }
        lastError = failure
        showFailureNotice(snapshot)
    }

    private fun renderDetail(snapshot: SkillMarketSnapshot) {
        val detail = snapshot.detail
        if (detail != null) {
            // A detail arrived while the old page was sliding out. The slide is cancelled, the
            // page is snapped back to 0, and it is reused below.
            if (detailClosing) {
                navToken++
                detailPage?.animate()?.cancel()
                detailPage?.translationX = 0f
                detailClosing = false
            }
            // An existing page is rebound in place, with no new animation.
            detailPage?.let {
                it.bind(detail)
                return
            }
            // A new page starts one host width to the right (for example, 1080px wide gives
            // translationX 1080) and slides to 0 over 300ms. The slide is posted so it runs after
            // the add, and it is skipped if another transition bumped the token or the page left
            // the window.
            val token = ++navToken
            val page = SkillDetailPageView(
                context,
                onBack = stateHolder::closeDetail,
                onRowAction = { key, action -> dispatch(key, action) },
                onDelete = stateHolder::uninstall,
                onRetry = { stateHolder.requestRetry(SkillRetryTarget.DETAIL) },
                onLinkClick = ::openLink
            )
            detailPage = page
            (container ?: this).addView(page, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            page.bind(detail)
            page.translationX = (container ?: this).width.toFloat()
            page.post {
                if (token == navToken && page.isAttachedToWindow) {
                    page.animate().translationX(0f).setDuration(300).start()
                }
            }
            return
        }

        // No detail in the snapshot: slide out the current page, if there is one and it is not
        // already closing.
        val page = detailPage ?: return
        if (detailClosing) return
        detailClosing = true
        val token = ++navToken
        page.animate()
            .translationX((container ?: this).width.toFloat())
            .setDuration(300)
            .withEndAction {
                // Proceeds only if no later transition bumped the token and this page is still
                // current. Because render kept search hidden while the page existed, search and
                // panel state are reapplied here from the latest snapshot.
                if (token != navToken || detailPage !== page) return@withEndAction
                page.detachFromParent()
                detailPage = null
                detailClosing = false
                val latest = stateHolder.state.snapshot
                val latestSearchActive = latest?.search?.active == true
                searchView.visibility = if (latestSearchActive) VISIBLE else GONE
                updatePanelState(
                    showPanel = latest != null && !latestSearchActive,
                    fullHeight = latestSearchActive
                )
                // Brings the keyboard back only when keyboardState decides it should return after
                // this dismissal.
                if (keyboardState.consumeRestoreOnDismiss(latestSearchActive)) {
                    searchView.requestFocusAndShowKeyboard()
                }
            }
            .start()
    }

    private fun updatePanelState(showPanel: Boolean, fullHeight: Boolean) {
        val next = showPanel to fullHeight
        // For example, two renders that both report (true, false) call the host once.
        if (lastPanelState == next) return
        lastPanelState = next
        onPanelState(showPanel, fullHeight)
    }

    /**
     * Exactly one of these three is visible. The search bar and detail page are not affected.
     */
    private fun showSingleChild(view: View) {
        listOf(catalogView, loadingIndicator, errorContainer).forEach {
            it.visibility = if (it === view) VISIBLE else GONE
        }
    }

    private fun showFailureNotice(snapshot: SkillMarketSnapshot) {
        val notice = snapshot.notice ?: return
        // The notice id is compared as a ULong, so each distinct id produces one toast.
        if (notice.id.toULong() == lastNoticeId) return
        lastNoticeId = notice.id.toULong()
        val presentation = SkillNoticeToastMapper.toastFor(notice)
        // A missing category is only logged. The mapped toast is still shown.
        if (presentation.missingCategory) {
            Log.warn("skill failure notice missing category", "skills")
        }
        QWToast.Builder(this, context.getText(presentation.textRes)).show(presentation.type)
    }

    /**
     * Builds a message plus a tappable retry label, with a 44dp minimum height and 8dp gap.
     * Tapping retry calls resumeLoading.
     */
    private fun buildErrorView(context: Context) {
        errorContainer.orientation = LinearLayout.VERTICAL
        errorContainer.gravity = Gravity.CENTER_HORIZONTAL
        errorContainer.setPadding(dpToPx(20), 0, dpToPx(20), 0)
        errorContainer.addView(
            TextView(context).apply {
                setText(R.string.skills_failure_service)
                setTextAppearance(R.style.TextAppearance_DalriNia_Base)
                setTextColor(context.getColor(R.color.qw_text_secondary))
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        errorContainer.addView(
            TextView(context).apply {
                setText(R.string.skills_action_retry)
                setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium)
                setTextColor(context.getColor(R.color.qw_text_primary))
                gravity = Gravity.CENTER
                minHeight = dpToPx(44)
                setPadding(dpToPx(16), 0, dpToPx(16), 0)
                isClickable = true
                isFocusable = true
                setOnClickListener { stateHolder.resumeLoading() }
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(8)
            }
        )
    }

    private fun dismissSearchIfActive() {
        if (overlayActive) searchView.hideKeyboardAndClearFocus()
    }

    /**
     * PENDING and UNAVAILABLE are deliberately inert, so taps on those rows do nothing.
     */
    private fun dispatch(key: ReferenceKey, action: SkillRowAction) {
        when (action) {
            SkillRowAction.INSTALL -> stateHolder.cancelUse(key)
            SkillRowAction.USE -> stateHolder.dispatchUse(key)
            SkillRowAction.ENABLE -> stateHolder.useSkill(key)
            SkillRowAction.PENDING, SkillRowAction.UNAVAILABLE -> Unit
        }
    }

    private fun openLink(uri: Uri) {
        // Only http, https and mailto open, compared case-insensitively in ROOT locale, so "HTTPS"
        // passes. A null scheme gives null, which is not in the list, so the method returns.
        if (uri.scheme?.lowercase(Locale.ROOT) !in listOf("http", "https", "mailto")) return
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
            )
        } catch (error: ActivityNotFoundException) {
            Log.warn("skill readme link unavailable", "skills")
        } catch (error: SecurityException) {
            Log.warn("skill readme link unavailable", "skills")
        }
    }

    /**
     * Does nothing when the view has no ViewGroup parent.
     */
    private fun View.detachFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * The result is truncated toward zero. For example, 72dp at density 2.75 is 198px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
