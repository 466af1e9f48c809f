/*
 * Shows an expert-suite catalog as tabbed, paged lists and rebuilds every tab page from the latest
 * page state on each render. render picks the tabs, chooses for each tab a loading row, card rows
 * or a single state row plus an optional footer, and passes them to the wrapped paging view. User
 * actions are sent back to the presenter. The last state is stored so that setSearching can
 * re-render without a new state, and so that load-more callbacks read current data rather than the
 * data they captured.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import android.content.Context
import android.widget.FrameLayout
import android.widget.Toast
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWCatalogPagingView
import cn.dalrinia.mobile.android.base.designsystem.navigation.createCatalogFooter
import cn.dalrinia.mobile.android.base.designsystem.navigation.createCatalogRetryFooter
import cn.dalrinia.mobile.android.base.designsystem.navigation.createCatalogStateRow
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogStateView
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import com.alibaba.dalrinia.core.ExpertSuiteListPhaseFfi
import com.alibaba.dalrinia.core.ExpertSuiteWriteFailureHintFfi
import unnamed.CatalogPage2
import unnamed.CatalogPagingRow
import unnamed.CategoryItem
import unnamed.ComposerStateMapper
import unnamed.ExpertSuiteHomeTabListener
import unnamed.ExpertSuitePageState
import unnamed.ExpertSuiteModelsKt.pickLocalized

internal class ExpertSuiteCatalogPagingView(
  context: Context,
  private val presenter: ExpertSuiteHomeTabListener,
  private val manageMode: Boolean = false,
) : FrameLayout(context) {
  /**
   * Created once and fills the frame; each render replaces its content through setContent.
   */
  private val pagingView = QWCatalogPagingView(context).also {
    addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
  }
  /**
   * Stays null until the first render, so setSearching before then only stores the flag.
   */
  private var state: ExpertSuitePageState? = null
  /**
   * Makes inactive tabs show loading, switches page signatures to the search form and disables tab
   * swiping.
   */
  private var searching = false

  fun render(state: ExpertSuitePageState) {
    val previousWriteFailure = this.state?.home?.writeFailure
    this.state = state
    val home = state.home
    // Only toast when the write-failure hint differs from the previous render.
    val failure = home?.writeFailure?.takeIf { it != previousWriteFailure }
    if (failure != null) {
      // Every hint other than INSTALL falls through to the toggle message.
      val message = if (failure == ExpertSuiteWriteFailureHintFfi.INSTALL) {
        R.string.expert_suite_failure_install
      } else {
        R.string.expert_suite_failure_toggle
      }
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
    // The order is fixed as FEATURED, ORG, INSTALLED. ORG appears only when orgVisible is true, so
    // a null home gives two tabs.
    val tabs = listOfNotNull(
      ExpertSuiteHomeTabFfi.FEATURED,
      ExpertSuiteHomeTabFfi.ORG.takeIf { home?.orgVisible == true },
      ExpertSuiteHomeTabFfi.INSTALLED,
    )
    // Falls back to FEATURED when home is null.
    val activeTab = home?.tab ?: ExpertSuiteHomeTabFfi.FEATURED
    pagingView.setContent(
      title = context.getString(R.string.expert_suite_page_title),
      subtitle = context.getString(R.string.expert_suite_subtitle),
      tabs = tabs.map { tab ->
        CategoryItem(
          tab.name,
          context.getString(
            when (tab) {
              // Every tab label gets installedTotal as its format argument, and 0 when home is
              // null.
              ExpertSuiteHomeTabFfi.FEATURED -> R.string.expert_suite_tab_featured
              ExpertSuiteHomeTabFfi.ORG -> R.string.expert_suite_tab_org
              ExpertSuiteHomeTabFfi.INSTALLED -> R.string.expert_suite_tab_installed
            },
            home?.installedTotal ?: 0L,
          ),
        )
      },
      activeTabId = activeTab.name,
      pages = tabs.map { tab ->
        val section = when (tab) {
          ExpertSuiteHomeTabFfi.FEATURED -> home?.featured
          ExpertSuiteHomeTabFfi.ORG -> home?.org
          ExpertSuiteHomeTabFfi.INSTALLED -> home?.installed
        }
        // While searching, only the active tab shows results; the others stay in loading.
        val rows = when {
          // && binds tighter than ||, so this shows loading when home is null while the owner is
          // available, when the section is loading, or when a search hides this tab. If home is
          // null and the owner is unavailable, control goes to the state row, which shows an
          // error.
          home == null && !state.ownerUnavailable ||
            section?.phase == ExpertSuiteListPhaseFfi.LOADING ||
            searching && tab != activeTab ->
            listOf(createCatalogStateRow("loading", true, ""))
          // isInstalling holds for a card that is either pending install or the one home reports
          // as installing. The divider starts from the second card, so index 0 has none.
          section?.cards.orEmpty().isNotEmpty() == true -> section!!.cards.mapIndexed { index, card ->
            CatalogPagingRow(
              card.id,
              3,
              listOf(
                card,
                state.pendingInstalls,
                state.pendingToggles,
                home?.installing,
                home?.using,
              ),
              { ExpertSuiteListRowView(it) },
              { rowView, _ ->
                (rowView as? ExpertSuiteListRowView)?.bind(
                  card = card,
                  isInstalledTab = tab == ExpertSuiteHomeTabFfi.INSTALLED,
                  isInstalling = card.id in state.pendingInstalls || card.id == home?.installing,
                  isUpdating = card.installFacts?.installId in state.pendingToggles,
                  showDivider = index > 0,
                  language = ExpertSuiteUtils.getExpertSuiteLanguage(context),
                  onDelete = { presenter.onItemRemoved(card) },
                  onInstall = { presenter.onItemAdded(card) },
                  onToggle = presenter::onOptionsChanged,
                  useButtonState = if (manageMode && tab != ExpertSuiteHomeTabFfi.INSTALLED) {
                    // The use-button state is resolved only in manage mode outside the installed
                    // tab, and is null otherwise.
                    ComposerStateMapper.INSTANCE.resolveUseButtonState(card, home?.using)
                  } else {
                    null
                  },
                  onUse = { presenter.onItemSelected(card) },
                )
              },
            )
          }
          else -> listOf(
            CatalogPagingRow(
              "state",
              12,
              listOf(state.ownerUnavailable, section?.phase),
              { ExtensionCatalogStateView(it, QWDesignAsset.QW_ICON_TAB_EXPERT_SUITE) },
              { rowView, height ->
                rowView.layoutParams?.height = height
                (rowView as? ExtensionCatalogStateView)?.apply {
                  // Owner unavailability is checked first, so it picks both the error view and the
                  // retry action (onShow) even when the phase is also FAILED.
                  if (state.ownerUnavailable ||
                    section?.phase == ExpertSuiteListPhaseFfi.FAILED
                  ) {
                    showError(R.string.extension_load_failed_title) {
                      if (state.ownerUnavailable) {
                        presenter.onShow()
                      } else {
                        presenter.onHide()
                      }
                    }
                  } else {
                    // Reached when the section has loaded with no cards, or when the section is
                    // null but home exists.
                    showEmpty(R.string.expert_suite_empty_list)
                  }
                }
              },
            ),
          )
        }
        // A failed load with no cards already shows the error state row, so the retry footer
        // appears only when cards are present.
        val footer = when {
          section?.phase == ExpertSuiteListPhaseFfi.LOADING_MORE ->
            listOf(createCatalogFooter(loading = true))
          section?.phase == ExpertSuiteListPhaseFfi.FAILED &&
            section.cards.isNotEmpty() ->
            listOf(createCatalogRetryFooter(false, context.getString(R.string.expert_suite_failure_list)) {
              presenter.onHide()
            })
          else -> emptyList()
        }
        // While searching, the signature carries the query and whether this tab is active.
        // Otherwise it carries the section's selected category, so a new query, an active-tab change or a
        // category change each give a different signature.
        CatalogPage2(
          id = tab.name,
          signature = if (searching) {
            "search:${home?.searchQuery}:${tab == activeTab}"
          } else {
            "catalog:${section?.selectedCategoryKey}"
          },
          categories = if (tab == ExpertSuiteHomeTabFfi.ORG && !section?.categories.isNullOrEmpty()) {
            // The leading "all" entry has an empty id, which onSelect turns into null before it
            // calls onStatus.
            listOf(CategoryItem("", context.getString(R.string.expert_suite_category_all))) +
              section?.categories.orEmpty().map { option ->
                CategoryItem(
                  option.code,
                  pickLocalized(option.displayNameCn, option.displayName, option.code, ExpertSuiteUtils.getExpertSuiteLanguage(context)),
                )
              }
          } else emptyList(),
          activeCategoryId = section?.selectedCategoryKey.orEmpty(),
          rows = rows + footer,
          onSelect = { id -> presenter.onStatus(id.takeIf { it.isNotEmpty() }) },
          onLoadMore = {
            val currentHome = this.state?.home
            val currentSection = when (tab) {
              // Reads the stored state when the callback fires, not the state captured at build
              // time. More is requested only for the active tab, when hasMore is true and the
              // phase is LOADED, so nothing is requested while LOADING_MORE is in progress.
              ExpertSuiteHomeTabFfi.FEATURED -> currentHome?.featured
              ExpertSuiteHomeTabFfi.ORG -> currentHome?.org
              ExpertSuiteHomeTabFfi.INSTALLED -> currentHome?.installed
            }
            if (currentHome?.tab == tab && currentSection?.hasMore == true &&
              currentSection.phase == ExpertSuiteListPhaseFfi.LOADED
            ) {
              presenter.onClose()
            }
          },
        )
      },
      canSwipeTabs = !searching,
      isFindingLatest = home != null,
      onTabSelected = { id ->
        tabs.firstOrNull { it.name == id }?.let(presenter::onFfiReady)
      },
    )
  }

  /**
   * Forwards straight to the paging view and does not depend on render.
   */
  fun setBottomInset(value: Int) = pagingView.setBottomInset(value)

  fun setSearching(value: Boolean) {
    searching = value
    // Re-renders with the stored state so the loading rows, signatures and swipe setting follow
    // the new flag.
    state?.let(::render)
  }
}
