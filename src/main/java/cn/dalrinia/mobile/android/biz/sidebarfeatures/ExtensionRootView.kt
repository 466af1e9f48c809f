/*
 * Hosts the extension page: a top bar, a content host, a bottom tab bar and a full-size detail
 * cover, added in that order so the cover draws above everything. Tab and search taps from the tab
 * bar and the toolbar capsule go through requestTab and requestSearch, which only forward to the
 * owner's callbacks while the view is interactive; the owner then calls switchToTab to actually
 * change the tab. The chrome-visible flag, the compact-layout flag, the cover's visibility and the
 * two search flags all feed updateChrome, which sets visibility, accessibility, focus and capsule
 * search state. onMeasure and onLayout place the children by hand: content below the toolbar, tab
 * bar pinned to the bottom, cover over all.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import unnamed.ElevationHelper
import unnamed.ThemeRefreshable
import unnamed.ThresholdChecks
import unnamed.ToolbarAction

/**
 * 扩展页统一根视图。
 * 同一 View-owned Toolbar 承载侧边栏入口和标题。
 */
class ExtensionRootView(
    context: Context,
    private val onSidebarClick: () -> Unit,
    private val onTabRequested: (ExtensionTab) -> Unit,
    private val onSkillsSearchRequested: () -> Unit,
    private val onConnectorsRequested: () -> Unit = {},
    mode: ExtensionLeadingMode = ExtensionLeadingMode.SIDEBAR,
    onBackClick: () -> Unit = {},
    private val onExpertSuiteSearchRequested: () -> Unit = {},
) : FrameLayout(context), ThemeRefreshable {
    private val topBar = QWTopBar(context)
    // Holds the current page as its only child; it is also handed to the tab bar as the backdrop
    // it floats over.
    private val backdropView = FrameLayout(context)
    private val toolbarCapsule = ExtensionToolbarCapsuleView(
        context,
        ::requestTab,
        ::requestSearch,
    )
    // Fixed at construction from the smallest screen width and recomputed only in
    // onConfigurationChanged; when true the capsule sits in the top bar and the bottom tab bar is
    // hidden.
    private var compactLayout = ThresholdChecks.INSTANCE.isAboveThreshold(
        resources.configuration.smallestScreenWidthDp,
    )

    private var chromeVisible = true

    // Becomes visible as soon as it has any child, through the hierarchy listener set up in init.
    val detailCover: ViewGroup = FrameLayout(context).apply {
        visibility = GONE
    }

    // Changes only through switchToTab; requestTab merely asks the owner.
    var currentTab: ExtensionTab = ExtensionTab.EXPERT_SUITE
        private set

    // Declared after currentTab because property initializers run top-down, so the tab bar starts
    // on EXPERT_SUITE.
    private val tabBar = ExtensionTabBarView(
        context,
        currentTab,
        ::requestTab,
        ::requestSearch,
    )

    // Both search flags start false, so the capsule shows no search for SKILLS or EXPERT_SUITE
    // until the owner enables it.
    private var skillsSearchAvailable = false

    private var expertSuiteSearchAvailable = false

    init {
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        clipChildren = false
        clipToPadding = false
        topBar.setTitle(context.getString(R.string.sidebar_extension))

        // The leading button is chosen once from mode; either way its click is dropped unless
        // isInteractive holds.
        val leadingAction = when (mode) {
            ExtensionLeadingMode.SIDEBAR -> ToolbarAction(
                QWDesignAsset.QW_ICON_SIDEBAR,
                context.getString(R.string.toolbar_sidebar_accessibility_label),
                { if (isInteractive()) onSidebarClick() },
                true,
            )
            ExtensionLeadingMode.BACK -> ToolbarAction(
                QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                context.getString(R.string.toolbar_back_accessibility_label),
                { if (isInteractive()) onBackClick() },
                true,
            )
        }
        topBar.setLeadingAction(leadingAction)

        addView(topBar, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(TOOLBAR_HEIGHT_DP)))
        addView(backdropView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 扩展页 tab bar 的固定浮层由 root 承接，内容页只提供其下方的真实 backdrop。
        tabBar.setBackdropSource(backdropView)
        addView(tabBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // 详情覆盖层挂在最顶层。
        addView(detailCover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // On add, null is passed so every child counts; on remove, the removed child is passed so
        // it no longer keeps the cover visible.
        detailCover.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) = updateDetailCover(null)

            override fun onChildViewRemoved(parent: View?, child: View?) = updateDetailCover(child)
        })
        // Syncs the capsule to the initial tab, then applies chrome and theme state once before
        // first layout.
        toolbarCapsule.selectTab(currentTab)
        updateChrome()
        refreshTheme()
    }

    // Rounds to nearest: 52 dp at density 2.625 gives 136.5 + 0.5 = 137 px.
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    override fun refreshTheme() {
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        topBar.refreshTheme()
        tabBar.refreshTheme()
        toolbarCapsule.refreshTheme()
        ElevationHelper.refreshTheme(backdropView)
        ElevationHelper.refreshTheme(detailCover)
    }

    // Replaces any previous page; onMeasure treats child 0 as the page.
    fun setPageContent(view: View) {
        backdropView.removeAllViews()
        backdropView.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    // Taps count only while attached, focused, with chrome shown and no detail cover.
    private fun isInteractive(): Boolean {
        return isAttachedToWindow && hasWindowFocus() && chromeVisible && detailCover.visibility == GONE
    }

    // CONNECTORS always forwards; the other two tabs forward only when their search flag is set,
    // matching what updateChrome tells the capsule.
    private fun requestSearch() {
        if (!isInteractive()) return
        when (currentTab) {
            ExtensionTab.SKILLS -> if (skillsSearchAvailable) onSkillsSearchRequested()
            ExtensionTab.EXPERT_SUITE -> if (expertSuiteSearchAvailable) {
                onExpertSuiteSearchRequested()
            }
            ExtensionTab.CONNECTORS -> onConnectorsRequested()
        }
    }

    private fun requestTab(tab: ExtensionTab) {
        // Re-selecting the current tab is ignored.
        if (!isInteractive() || tab == currentTab) return
        onTabRequested(tab)
    }

    // Not gated by isInteractive, so the owner can switch tabs while a cover is shown;
    // updateChrome then refreshes capsule search for the new tab.
    fun switchToTab(tab: ExtensionTab) {
        currentTab = tab
        tabBar.`select$app_openClawDebug`(tab)
        toolbarCapsule.selectTab(tab)
        updateChrome()
    }

    private fun updateDetailCover(child: View?) {
        // A cover with one child being removed yields false here, so the cover goes GONE.
        val hasDetailCover = (0 until detailCover.childCount).any { detailCover.getChildAt(it) !== child }
        detailCover.visibility = if (hasDetailCover) VISIBLE else GONE
        // While a cover is shown the page underneath is hidden from accessibility services.
        backdropView.importantForAccessibility = if (hasDetailCover) {
            IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
        updateChrome()
    }

    private fun updateChrome() {
        topBar.setCenterView(if (compactLayout) toolbarCapsule else null)
        topBar.visibility = if (chromeVisible) VISIBLE else GONE
        tabBar.visibility = if (chromeVisible && !compactLayout) VISIBLE else GONE
        // Inactive chrome is hidden from accessibility, blocks focus in its descendants and drops
        // any focus it already holds.
        val active = chromeVisible && detailCover.visibility == GONE
        listOf<View>(topBar, tabBar).forEach { view ->
            view.importantForAccessibility = if (active) {
                IMPORTANT_FOR_ACCESSIBILITY_AUTO
            } else {
                IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
            (view as ViewGroup).descendantFocusability = if (active) {
                ViewGroup.FOCUS_AFTER_DESCENDANTS
            } else {
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            if (!active) view.clearFocus()
        }
        toolbarCapsule.setSearchAvailable(
            when (currentTab) {
                ExtensionTab.SKILLS -> skillsSearchAvailable
                ExtensionTab.EXPERT_SUITE -> expertSuiteSearchAvailable
                ExtensionTab.CONNECTORS -> true
            },
        )
        // Visibility changes alter the content top and the page's bottom margin, so a new measure
        // pass is needed.
        requestLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        compactLayout = ThresholdChecks.INSTANCE.isAboveThreshold(newConfig.smallestScreenWidthDp)
        updateChrome()
    }

    // 离开窗口前主动释放焦点。
    override fun onDetachedFromWindow() {
        topBar.clearFocus()
        tabBar.clearFocus()
        super.onDetachedFromWindow()
    }

    // For 2000 px height, a 137 px toolbar and a 200 px tab bar: content spans 137..2000 and the
    // tab bar 1800..2000, overlapping the page's bottom, which onMeasure compensates for.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        topBar.layout(0, 0, width, dpToPx(TOOLBAR_HEIGHT_DP))
        val visibleTabHeight = if (tabBar.visibility == GONE) 0 else tabBar.measuredHeight
        val contentTop = if (topBar.visibility == GONE) 0 else dpToPx(TOOLBAR_HEIGHT_DP)
        val totalHeight = bottom - top
        backdropView.layout(0, contentTop, width, totalHeight)
        tabBar.layout(0, totalHeight - visibleTabHeight, width, totalHeight)
        detailCover.layout(0, 0, width, totalHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        topBar.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(dpToPx(TOOLBAR_HEIGHT_DP), MeasureSpec.EXACTLY),
        )
        // The tab bar is measured with unspecified height so it takes its own natural height.
        tabBar.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val contentTop = if (topBar.visibility == GONE) 0 else dpToPx(TOOLBAR_HEIGHT_DP)
        val visibleTabHeight = if (tabBar.visibility == GONE) 0 else tabBar.measuredHeight
        // Set before backdropView.measure so the margin applies in this same pass; a
        // SkillsPageView gets the overlay height instead of a margin.
        val page = backdropView.getChildAt(0)
        val skillsPage = page as? SkillsPageView
        skillsPage?.setBottomOverlayHeight(visibleTabHeight)
        // Skills 的首屏卡片采用内容级别下沿，不能用 bottomMargin 再二次留胶囊空间。
        (page?.layoutParams as? LayoutParams)?.bottomMargin =
            if (skillsPage != null) 0 else visibleTabHeight
        // Page area is the full height minus the toolbar, clamped at zero for tiny heights.
        backdropView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                (height - contentTop).coerceAtLeast(0),
                MeasureSpec.EXACTLY,
            ),
        )
        detailCover.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }

    fun setChromeVisible(visible: Boolean) {
        // Unchanged values return early and skip relayout.
        if (chromeVisible == visible) return
        chromeVisible = visible
        updateChrome()
    }

    // Always reapplies chrome, even if the flag did not change.
    fun setExpertSuiteSearchAvailable(available: Boolean) {
        expertSuiteSearchAvailable = available
        updateChrome()
    }

    fun setSkillsSearchAvailable(available: Boolean) {
        skillsSearchAvailable = available
        updateChrome()
    }

    companion object {
        /**
         * Used by addView, onMeasure and onLayout alike, so all three agree on the toolbar height.
         */
        const val TOOLBAR_HEIGHT_DP = 52
    }
}
