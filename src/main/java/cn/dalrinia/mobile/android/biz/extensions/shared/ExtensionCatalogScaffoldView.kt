/*
 * Shows a scrolling catalog list under a floating header that holds the filter bars and a
 * one-pixel divider, with a swipe-back overlay limited to the body region. render stores the tabs,
 * categories and catalog state, passes them to the swipe host, redraws the filter bars and
 * rebuilds the adapter list. That list starts with an optional leading row, dropped when filters
 * are collapsed, then a spacer as tall as the header, so body rows begin at position 2 or 1.
 * Scroll and layout changes move the header to follow the spacer and resize the overlay, and a
 * posted runnable recomputes the adapter's extra height once layout settles.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatResult
import com.alibaba.dalrinia.core.ScheduleOutcome
import kotlin.math.roundToInt
import unnamed.CategoryOption
import unnamed.ExtensionSwipePage
import unnamed.SkillCatalogCallbacks
import unnamed.SkillListState
import unnamed.SkillTabItem
import unnamed.SlopChecker
import unnamed.SwipeBackView
import unnamed.SourceGroup
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogScaffoldViewKt.shouldLoadNextPage
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogScaffoldViewKt.buildScaffoldItems

internal class ExtensionCatalogScaffoldView(
    context: Context,
    private val callbacks: SkillCatalogCallbacks,
    private val onPullTrigger: () -> Unit = {},
) : FrameLayout(context) {
    private val recyclerView = RecyclerView(context)
    private val adapter = ExtensionCatalogListAdapter(callbacks)
    private val filterBars = ExtensionFilterBarsView(context)
    private val divider = View(context)
    private val headerContainer = LinearLayout(context)
    private var catalog: SkillListState? = null
    private var tabs: List<SkillTabItem> = emptyList()
    private var categories: List<CategoryOption> = emptyList()
    private var emptyMessageRes = R.string.skills_list_empty
    private var filterBarHeight = 0
    private var filtersCollapsed = false
    private var searching = false
    private var downX = 0f
    private var downY = 0f
    private var swipeTriggered = false
    // With filters shown, position 0 is the Loading row, so the spacer is at 1 and the body starts
    // at 2; when collapsed, they are 0 and 1.
    private val spacerPosition: Int get() = if (!filtersCollapsed) 1 else 0
    private val bodyStartPosition: Int get() = spacerPosition + 1
    // The start position is read through a lambda, so the host sees the current collapse state.
    // Session end redraws the filters because renderFilters switches lists while a held page is
    // displayed.
    private val swipeHost: ExtensionCatalogSwipeHost = ExtensionCatalogSwipeHost(
        container = this,
        recyclerView = recyclerView,
        anchorView = headerContainer,
        pageStartPosition = { bodyStartPosition },
        onSwipeTarget = ::selectPage,
        onSessionEnd = { renderFilters() },
        onProgress = { fromTab, toTab, fraction ->
            filterBars.setTabTransition(fromTab, toTab, fraction)
        },
    )
    // The predicate asks the swipe host again each time, so the overlay follows the host's current
    // state.
    private val swipeBackView: SwipeBackView =
        SwipeBackView(context) { swipeHost.canSwipeBack() }.apply {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    // This runs after a post and returns early once the view is detached. The first row's height
    // is 0 when collapsed, because position 0 is then the spacer and not the leading row.
    private val layoutUpdater = Runnable {
        if (!isAttachedToWindow) return@Runnable
        val firstHeight = if (filtersCollapsed) {
            0
        } else {
            recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0
        }
        adapter.extraHeight =
            SlopChecker.extraHeight(
                viewportHeight = recyclerView.height,
                topHeight = filterBarHeight,
                bottomPadding = recyclerView.paddingBottom,
                firstItemHeight = firstHeight,
            )
    }

    init {
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateHeader()
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Each scroll event first moves the header, then passes the catalog, the last
                // visible position and the item count to shouldLoadNextPage.
                if (shouldLoadNextPage(catalog, layoutManager.findLastVisibleItemPosition(), adapter.itemCount)) {
                    callbacks.onClearSelection() // the catalog's load-more callback
                }
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A change in the list's layout can move the spacer, so the header position and extra
        // height are both recomputed.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateHeader()
            scheduleLayout()
        }
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            scheduleLayout()
            // The insets are returned unchanged, so they still reach the child views.
            insets
        }

        headerContainer.orientation = LinearLayout.VERTICAL
        headerContainer.setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        headerContainer.addView(filterBars, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The divider is one pixel tall, and updateHeader switches its colour between border and
        // background.
        headerContainer.addView(
            divider,
            LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                1,
            ),
        )
        addView(headerContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // The overlay starts with zero height until updateSwipeBackBounds sets its top margin and
        // height.
        addView(swipeBackView, LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP))
        headerContainer.bringToFront()
        headerContainer.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val nextHeight = bottom - top
            // The header height sets the spacer row's height, so items are resubmitted. The
            // equality check skips this when the header only moves.
            if (nextHeight != filterBarHeight) {
                filterBarHeight = nextHeight
                submitItems()
                scheduleLayout()
            }
        }
    }

    // Records where the gesture started. When filters are collapsed and a move passes the
    // SlopChecker threshold (scaled by density), onPullTrigger fires once per gesture, because
    // swipeTriggered is cleared only on ACTION_DOWN. Every event is then given to the swipe host,
    // with the normal dispatch as its fallback.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                swipeTriggered = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (filtersCollapsed && !swipeTriggered && SlopChecker.exceedsSlop(ev.x - downX, ev.y - downY, resources.displayMetrics.density)) {
                    swipeTriggered = true
                    onPullTrigger()
                }
            }
        }
        return swipeHost.handleTouch(ev) { super.dispatchTouchEvent(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleLayout()
        ViewCompat.requestApplyInsets(this)
    }

    override fun onDetachedFromWindow() {
        // Drops any pending layout pass and resets the swipe host before the view leaves the
        // window.
        removeCallbacks(layoutUpdater)
        swipeHost.reset()
        super.onDetachedFromWindow()
    }

    fun render(
        tabs: List<SkillTabItem>,
        sourceGroup: SourceGroup,
        catalog: SkillListState,
        emptyMessageRes: Int,
        filtersCollapsed: Boolean = false,
        searching: Boolean = false,
    ) {
        val collapseChanged = this.filtersCollapsed != filtersCollapsed
        this.filtersCollapsed = filtersCollapsed
        this.searching = searching
        // A collapse change adds or removes the leading row and shifts every position, so any
        // swipe in progress is reset.
        if (collapseChanged) swipeHost.reset()
        // Categories are used only when the group's items are Completed; otherwise the bars get an
        // empty list.
        val sourceItems = if (sourceGroup.items is ScheduleOutcome.Completed) sourceGroup.options else emptyList()
        this.tabs = tabs
        categories = sourceItems
        this.catalog = catalog
        this.emptyMessageRes = emptyMessageRes
        // Row keys are kind and id joined by a colon, so kind a with id 7 becomes "a:7".
        swipeHost.setItems(tabs, sourceItems, catalog.rows.map { "${it.key.kind}:${it.key.id}" })
        renderFilters()
        submitItems()
    }

    private fun renderFilters() {
        // While the swipe host shows a held page, the bars show that page's tabs and categories
        // instead of the stored ones.
        val barsTabs = if (swipeHost.isDisplayingHeldPage()) swipeHost.visiblePages() else tabs
        val barsCategories = if (swipeHost.isDisplayingHeldPage()) swipeHost.visibleCategories() else categories
        filterBars.render(
            tabs = barsTabs,
            filter = SourceGroup(ScheduleOutcome.Completed.INSTANCE, barsCategories),
            onSelectTab = callbacks::onSelectTab,
            onSelectCategory = { callbacks.onSearch(it) }, // the catalog's category callback
        )
    }

    fun setBottomOverlayHeight(height: Int) {
        if (recyclerView.paddingBottom == height) return
        // Turning off clipToPadding lets rows draw into the bottom padding under the overlay.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, height)
        scheduleLayout()
    }

    private fun scheduleLayout() {
        // Removing before posting merges repeated requests into a single pending run.
        removeCallbacks(layoutUpdater)
        post(layoutUpdater)
    }

    private fun selectPage(page: ExtensionSwipePage) {
        val currentTab = tabs.firstOrNull { it.selected }?.tab
        // When the page is on another tab, the code switches tabs first and then applies the
        // category only if it is non-null. On the same tab, the category is passed as it is, null
        // included.
        if (currentTab != page.tab) {
            callbacks.onSelectTab(page.tab)
            if (page.category != null) callbacks.onSearch(page.category)
        } else {
            callbacks.onSearch(page.category)
        }
    }

    private fun submitItems() {
        val current = catalog
        // An idle catalog while searching shows the empty state.
        val listItems = if (current != null && searching && current.phase is ChatResult.Idle) {
            listOf(ExtensionCatalogState.SearchNoMatch.INSTANCE)
        } else {
            current?.let { buildScaffoldItems(it, emptyMessageRes) }
        } ?: emptyList()
        // For example, with filters shown and a header 120 tall: [Loading, Spacer(120), rows…];
        // when collapsed: [Spacer(120), rows…].
        val items =
            (if (filtersCollapsed) emptyList() else listOf(ExtensionCatalogState.Loading.INSTANCE)) +
            ExtensionCatalogState.Spacer(filterBarHeight) + listItems
        // Once the diff is applied, positions may have shifted, so the header, the swipe host's
        // children and the extra height are refreshed.
        adapter.submitList(items) {
            updateHeader()
            swipeHost.syncChildren()
            scheduleLayout()
        }
    }

    private fun updateHeader() {
        val spacer = recyclerView.findViewHolderForAdapterPosition(spacerPosition)?.itemView
        val spacerTop = spacer?.top
        // A spacer scrolled above the top pins the header at 0, and a spacer that is not laid out
        // also gives 0. For example, a top of -40 gives 0 and a top of 80 gives 80.
        val y = if (spacerTop != null && spacerTop < 0) 0 else spacerTop ?: 0
        headerContainer.translationY = y.toFloat()
        // The divider takes the border colour when the header is pinned or the spacer is off
        // screen; otherwise it matches the background.
        val showDivider = spacerTop == null || spacerTop <= 0
        divider.setBackgroundColor(context.getColor(
            if (showDivider) R.color.qw_border_light else R.color.qw_bg_normal,
        ))
        updateSwipeBackBounds()
    }

    /**
     * Sync the swipe-back edge zone with the visible body region (header bottom to list bottom).
     */
    private fun updateSwipeBackBounds() {
        val topInset = (headerContainer.y + headerContainer.height).roundToInt()
        // bodyStartPosition is the first catalog body row.
        val firstBodyTop = recyclerView.findViewHolderForAdapterPosition(bodyStartPosition)
            ?.itemView?.let { (recyclerView.y + it.y).roundToInt() } ?: topInset
        // The overlay starts at whichever is lower, the header bottom or the first body row,
        // clamped to this view. For example, a header bottom of 150, a row top of 200 and a height
        // of 1000 give a top of 200 and a height of 800.
        val visualTop = maxOf(topInset, firstBodyTop).coerceIn(0, height)
        val bottomInset = maxOf(0, height - visualTop)
        val lp = swipeBackView.layoutParams as? LayoutParams ?: return
        // Layout params are reassigned only when they change, so no extra layout request is made.
        if (lp.topMargin != visualTop || lp.height != bottomInset) {
            lp.topMargin = visualTop
            lp.height = bottomInset
            swipeBackView.layoutParams = lp
        }
        // Keep overlay children above recyclerView.
        swipeBackView.bringToFront()
        // The header is raised last, so it stays above the overlay.
        headerContainer.bringToFront()
    }
}
