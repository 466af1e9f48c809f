/*
 * Renders a skill-market snapshot into a paged catalog with one page per tab, and watches touches
 * to report swipes while a search is active. render stores the snapshot and turns each tab page
 * into rows chosen by its load phase, plus an optional footer and category chips. User actions in
 * those rows and footers go back through the callbacks. dispatchTouchEvent reads the stored
 * snapshot, so render must run first for swipe detection to work.
 */
package cn.dalrinia.mobile.android.biz.extensions.skill

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWCatalogPagingView
import cn.dalrinia.mobile.android.base.designsystem.navigation.createCatalogFooter
import cn.dalrinia.mobile.android.base.designsystem.navigation.createCatalogStateRow
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogRowView
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogStateView
import com.alibaba.dalrinia.core.ChatResult
import com.alibaba.dalrinia.core.ScheduleOutcome
import com.alibaba.dalrinia.core.SkillRetryTarget
import com.alibaba.dalrinia.core.SkillTab
import unnamed.CatalogPage2
import unnamed.CatalogPagingRow
import unnamed.CategoryItem
import unnamed.SkillCatalogCallbacks
import unnamed.SkillMarketSnapshot
import unnamed.SlopChecker
import unnamed.TabLabels

internal class SkillCatalogView(context: Context, private val callbacks: SkillCatalogCallbacks, private val onSwipe: () -> Unit) : FrameLayout(context) {

    private val pagingView = QWCatalogPagingView(context)
    /**
     * Kept so the load-more lambda and the touch handler read the latest rendered state rather
     * than the snapshot captured when the page was built.
     */
    private var snapshot: SkillMarketSnapshot? = null
    /**
     * downX, downY and moved belong to one gesture; ACTION_DOWN resets all three.
     */
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    init { addView(pagingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun render(snap: SkillMarketSnapshot) {
        snapshot = snap
        // With no tab flagged selected, MARKET is treated as active.
        val activeTab = snap.tabs.firstOrNull { it.selected }?.tab ?: SkillTab.MARKET
        pagingView.setContent(context.getString(R.string.skills_title), context.getString(R.string.skills_subtitle),
            snap.tabs.map { CategoryItem(it.tab.name, TabLabels.label(context, it)) }, activeTab.name,
            snap.pages.map { page ->
                val capability = page.group
                // Category chips appear only after the page's items finish; before that, options
                // is empty and selectedId is null.
                val options = if (capability.items is ScheduleOutcome.Completed) capability.options else emptyList()
                val selectedId = options.firstOrNull { it.selected }?.id
                // Pending shows a loading row; Idle and Failed share one state row, and any other
                // phase shows the loaded rows.
                val rows = when (page.state.phase) {
                    is ChatResult.Pending -> listOf(createCatalogStateRow("loading", loading = true, ""))
                    is ChatResult.Idle, is ChatResult.Failed -> listOf(CatalogPagingRow("state", 10, listOf(page.state.phase, snap.search.active), { ExtensionCatalogStateView(it, QWDesignAsset.QW_ICON_TAB_SKILLS) }) { view, height ->
                        view.layoutParams?.height = height
                        (view as? ExtensionCatalogStateView)?.apply {
                            // A failure wins over the empty messages, and its retry reloads the
                            // first page; otherwise the empty text depends on whether a search is
                            // active.
                            if (page.state.phase is ChatResult.Failed) showError(R.string.extension_load_failed_title) { callbacks.retry(SkillRetryTarget.FIRST_PAGE) }
                            else if (snap.search.active) showEmpty(R.string.skills_search_empty)
                            else showEmpty(R.string.skills_list_empty)
                        }
                    })
                    else -> page.state.rows.mapIndexed { index, row -> CatalogPagingRow("${row.key.kind}:${row.key.id}", 1, row, { ExtensionCatalogRowView(it) }) { view, _ -> (view as? ExtensionCatalogRowView)?.bind(row, { callbacks.openRow(row.key) }, { callbacks.rowAction(row.key, row.action) }, index > 0) } }
                }
                // An in-flight load-more takes precedence over a recorded load-more failure, whose
                // footer retries the next page.
                val footer = when {
                    page.state.loadingMore -> listOf(createCatalogFooter(loading = true))
                    page.state.loadMoreFailure != null -> listOf(createCatalogFooter(loading = false, message = context.getString(R.string.skills_list_load_more_failed), onRetry = { callbacks.retry(SkillRetryTarget.NEXT_PAGE) }))
                    else -> emptyList()
                }
                // With search "pdf", the active tab's page key is "search:pdf:true"; in catalog
                // mode with no category chosen it is "catalog:". Empty search text is sent as
                // null. The last lambda acts only when this page's tab is selected in the stored
                // snapshot and its list can load more.
                CatalogPage2(page.tab.name, if (snap.search.active) "search:${snap.search.submittedText}:${page.tab == activeTab}" else "catalog:${selectedId.orEmpty()}", options.map { CategoryItem(it.id.orEmpty(), it.name ?: context.getString(R.string.skills_category_all)) }, selectedId.orEmpty(), rows + footer,
                    { text -> callbacks.onSearch(text.ifEmpty { null }) },
                    { if (snapshot?.tabs?.firstOrNull { it.selected }?.tab == page.tab && snapshot?.list?.canLoadMore == true) callbacks.onClearSelection() }
                )
            }, !snap.search.active) { tabId -> snap.tabs.firstOrNull { it.tab.name == tabId }?.let { callbacks.selectTab(it.tab) } }
    }

    fun setBottomOverlayHeight(height: Int) = pagingView.setBottomInset(height)

    // While searching, a drag past the touch slop fires onSwipe once per gesture.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downY = event.y; moved = false }
            MotionEvent.ACTION_MOVE -> if (snapshot?.search?.active == true && !moved && SlopChecker.exceedsSlop(event.x - downX, event.y - downY, resources.displayMetrics.density)) { moved = true; onSwipe() }
        }
        // Swipe detection never consumes the event, so children still receive the full gesture.
        return super.dispatchTouchEvent(event)
    }
}
