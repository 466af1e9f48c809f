package cn.dalrinia.mobile.android.biz.connector.home

import android.content.Context
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWCatalogPagingAppearance
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWCatalogPagingView
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.designsystem.navigation.createCatalogFooter
import cn.dalrinia.mobile.android.base.designsystem.navigation.createCatalogStateRow
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogStateView
import unnamed.CatalogPage2
import unnamed.CatalogPagingRow
import unnamed.CatalogPhase
import unnamed.CategoryItem
import unnamed.ConnectorCatalogPageDisplay
import unnamed.ConnectorGroupVisibility
import unnamed.ConnectorHomeDisplay
import unnamed.ConnectorSearchDisplay
import unnamed.ConnectorView
import unnamed.SearchPhase
import unnamed.ToolbarAction

class ConnectorCatalogPagingView(
  context: Context,
  private val showTopBar: Boolean = false,
) : FrameLayout(context) {
  private val catalogView = QWCatalogPagingView(context, QWCatalogPagingAppearance())
  private val topBar: QWTopBar? = if (showTopBar) QWTopBar(context) else null
  private var home: ConnectorHomeDisplay? = null
  private var search: ConnectorSearchDisplay? = null

  init {
    addView(catalogView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
      // The margin equals the bar height, so the list starts below the bar.
      topMargin = if (showTopBar) dpToPx(52) else 0
    })
    topBar?.let {
      // The bar is added after the list, so it draws on top of it.
      addView(it, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(52), android.view.Gravity.TOP))
    }
  }

  fun render(home: ConnectorHomeDisplay, actions: ConnectorView, search: ConnectorSearchDisplay? = null) {
    this.home = home
    this.search = search
    topBar?.run {
      setLeadingAction(ToolbarAction(QWDesignAsset.QW_ICON_SIDEBAR, context.getString(R.string.connector_action_menu), Runnable(actions::refreshData), true))
      setTrailingAction(ToolbarAction(QWDesignAsset.QW_ICON_SEARCH, context.getString(R.string.connector_action_search), Runnable(actions::showLoading), true))
    }
    // QWCatalogPagingView.setContent (settings' mapping, asks.md 05:38): description = subtitle,
    // selectedTab = activeTabId, CatalogPage -> CatalogPage2 (resetKey = signature, items = rows,
    // selectedCategory = activeCategoryId, onCategorySelected = onSelect), searchEnabled = canSwipeTabs.
    catalogView.setContent(
      title = context.getString(R.string.connector_title),
      subtitle = context.getString(R.string.connector_home_description),
      tabs = home.tabs.map { tab ->
        // The installed tab's count goes into its label (connector_tab_installed, as the tab pill
        // and the composer picker show it); CategoryItem has no count slot.
        CategoryItem(
          tab.tab.name,
          if (tab.tab == ConnectorTabDisplay.INSTALLED) context.getString(R.string.connector_tab_installed, (tab.count ?: 0).toString())
          else context.getString(when (tab.tab) {
            ConnectorTabDisplay.MARKET -> R.string.connector_tab_market
            ConnectorTabDisplay.ENTERPRISE -> R.string.connector_tab_enterprise
            ConnectorTabDisplay.INSTALLED -> R.string.connector_tab_installed_label
          }),
        )
      },
      activeTabId = home.tab.name,
      pages = home.tabs.map { tabItem ->
        val tab = tabItem.tab
        // When a tab has no page of its own, it falls back to the home-level phase, groups and
        // paging flags with no selected category, so the market tab then shows the first group.
        val page = home.pages.firstOrNull { it.tab == tab } ?: ConnectorCatalogPageDisplay(tab, null, home.phase, home.groups, home.hasMore, home.loadingMore)
        val active = tab == home.tab
        // Search results replace the catalog data only on the active tab.
        val source = if (active) search else null
        val groups = source?.groups ?: page.groups
        // The market tab shows the rows of the selected group only; other tabs show all rows.
        val rows = if (tab == ConnectorTabDisplay.MARKET) groups.firstOrNull { it.id == page.selectedCategory }?.rows ?: groups.firstOrNull()?.rows.orEmpty() else groups.flatMap { it.rows }
        // While searching, tabs other than the active one stay in the loading state.
        val phase = when {
          search != null && !active -> CatalogPhase.Loading
          source == null -> page.phase
          source.phase is SearchPhase.Connecting || source.phase is SearchPhase.Reconnecting -> CatalogPhase.Loading
          source.phase is SearchPhase.Failed -> CatalogPhase.Error((source.phase as SearchPhase.Failed).failure)
          source.phase is SearchPhase.Disconnected -> CatalogPhase.Empty
          // A search with no rows for this tab also counts as empty, even if the search phase
          // itself is not empty.
          rows.isEmpty() -> CatalogPhase.Empty
          else -> CatalogPhase.Content
        }
        val content = when {
          phase == CatalogPhase.Loading -> listOf(createCatalogStateRow("loading", true, ""))
          // Only the first row drops its divider.
          phase is CatalogPhase.Content -> rows.mapIndexed { index, row ->
            CatalogPagingRow(
              row.id,
              4,
              row,
              { ctx -> ConnectorRowView(ctx) },
              { view, _ -> (view as? ConnectorRowView)?.bind(row, tab == ConnectorTabDisplay.INSTALLED, actions, index > 0) },
            )
          }
          else -> listOf(
            CatalogPagingRow(
              "state",
              11,
              phase,
              { ctx -> ExtensionCatalogStateView(ctx, QWDesignAsset.QW_ICON_TAB_CONNECTORS) },
              { view, contentHeight ->
                view.layoutParams?.height = contentHeight
                val state = view as? ExtensionCatalogStateView
                if (phase is CatalogPhase.Error) {
                  state?.showError(R.string.extension_load_failed_title) {
                    // Retrying from an error hides the loading state during a search and closes
                    // otherwise.
                    if (search != null) actions.hideLoading() else actions.close()
                  }
                } else {
                  state?.showEmpty(R.string.connector_search_empty)
                }
              },
            ),
          )
        }
        // The footer follows only the page's own loading flag, not the search's.
        val footer = if (page.loadingMore) listOf(createCatalogFooter(true)) else emptyList()
        // Only the active tab can report more data, so inactive tabs are judged on their group
        // count alone.
        val showCategories = ConnectorGroupVisibility.shouldShow(tab, groups.size, active && (source?.hasMore ?: page.hasMore))
        val categories = if (!showCategories) emptyList() else groups.map { CategoryItem(it.id, if (it.id == "__all") context.getString(R.string.connector_group_all) else it.title ?: context.getString(R.string.connector_group_other)) }
        // The load-more callback rereads home and search at call time, so a callback from an older
        // render does nothing once its tab is no longer selected. The reset key changes with the
        // query and the active flag while searching, and with the selected category otherwise.
        // The paging view asks for more rows itself when the page is scrolled near its end; the old
        // autoLoadMore flag now gates that request (GUESS), and the old loadingMore flag has no slot
        // (the footer row above shows the page's own loading).
        val autoLoadMore = showCategories && active && (source?.hasMore ?: page.hasMore)
        CatalogPage2(
          id = tab.name,
          signature = if (search != null) "search:${search.query}:$active" else "catalog:${page.selectedCategory}",
          categories = categories,
          activeCategoryId = page.selectedCategory.orEmpty(),
          rows = content + footer,
          onSelect = { category -> actions.showError(category) },
          onLoadMore = onLoadMore@{
            if (!autoLoadMore) return@onLoadMore
            val currentHome = this.home ?: return@onLoadMore
            if (currentHome.tab != tab) return@onLoadMore
            val liveSearch = this.search
            val hasMore = if (liveSearch != null) liveSearch.hasMore else page.hasMore
            if (!hasMore) return@onLoadMore
            actions.loadMore()
          },
        )
      },
      canSwipeTabs = search == null,
      // GUESS: the old searchActive (per-tab pages exist) = slide to a changed active tab.
      isFindingLatest = home.pages.isNotEmpty(),
      onTabSelected = { name -> home.tabs.firstOrNull { it.tab.name == name }?.let { actions.showTabDisplay(it.tab) } },
    )
  }

  /**
   * The result is truncated, not rounded: 52 dp at density 2.625 gives 136.5, which becomes 136
   * px.
   */
  private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
