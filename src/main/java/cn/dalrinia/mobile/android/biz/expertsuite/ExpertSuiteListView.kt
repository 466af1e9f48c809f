/*
 * Renders a three-tab list page (featured, org, installed) as stacked scrolling layers under one
 * floating tab header. Each TabLayer is a ScrollView that scrolls its own title block, a
 * zero-height anchor view, optional category chips, an intro line, the card rows and a status
 * area. The outer header (tab row, border line, failure hint) overlays the layers, and each anchor
 * is sized to the header's height so the cards start below it. syncHeaderTo moves the header with
 * the anchor on layout, render and scroll. render picks unavailable, loading or ready from the
 * page state; a ready render shows one layer and fills it with pageFor's list, and a later pass
 * can ask for more items once the last card scrolls into view.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogStateView
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import com.alibaba.dalrinia.core.ExpertSuiteListPhaseFfi
import com.alibaba.dalrinia.core.ExpertSuiteWriteFailureHintFfi
import kotlin.math.max
import unnamed.ComposerStateMapper
import unnamed.ExpertListState
import unnamed.ExpertSuiteHomeSnapshot
import unnamed.ExpertSuiteHomeTabListener
import unnamed.ExpertSuitePageState
import unnamed.TextViewHelper
import unnamed.dp
import unnamed.ExpertSuiteModelsKt.isLoadedAndVisible
import unnamed.ExpertSuiteModelsKt.pickOptionName
import unnamed.selectableBackground
import unnamed.ExpertSuiteModelsKt.toListRenderState

/**
 * Frame container whose children are the three tab layers plus the header overlay, which is added
 * last so it draws on top. When interactive is true, cards outside the installed tab get a
 * use-button state resolved from the selected category.
 */
class ExpertSuiteListView constructor(
    context: Context,
    private val callbacks: ExpertSuiteHomeTabListener,
    private val interactive: Boolean = false,
) : FrameLayout(context) {
    /**
     * Resolved once at construction and passed to every row and category label that this view
     * builds.
     */
    val language: ExpertSuiteLanguage =
        ExpertSuiteUtils.getExpertSuiteLanguage(context)
    val featuredLayer = TabLayer(context, ExpertSuiteHomeTabFfi.FEATURED)
    val orgLayer = TabLayer(context, ExpertSuiteHomeTabFfi.ORG)
    val installedLayer = TabLayer(context, ExpertSuiteHomeTabFfi.INSTALLED)
    /**
     * Fixed iteration order for every per-layer loop; the layers are added as children in this
     * order, all filling the frame.
     */
    val layers = listOf(featuredLayer, orgLayer, installedLayer)
    private val headerContainer = LinearLayout(context)
    private val tabRow = LinearLayout(context)
    private val failureHint = TextView(context)
    /**
     * Filled by buildTabButtons with one entry per tab, so the getValue lookups in
     * updateTabButtons always find their key.
     */
    private val tabButtons = linkedMapOf<ExpertSuiteHomeTabFfi, TabButton>()

    /**
     * Last state passed to render; refreshLayer returns early while this is null.
     */
    var state: ExpertSuitePageState? = null
    /**
     * Null while the unavailable or loading state is shown, which makes every posted header sync
     * bail out.
     */
    var currentTab: ExpertSuiteHomeTabFfi? = null
    /**
     * Keeps checkLoadMore from calling back again on every scroll event; it is set on request and
     * reset from the page phase on the next ready render.
     */
    var loadingMore = false

    init {
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        layers.forEach {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        buildTabButtons()
        headerContainer.orientation = LinearLayout.VERTICAL
        headerContainer.setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        headerContainer.addView(
            tabRow,
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44)),
        )
        val border = View(context).apply {
            setBackgroundColor(context.getColor(R.color.qw_border_light))
        }
        val density = resources.displayMetrics.density
        // Converts half a dp to pixels and never drops below one: at density 1.5 it gives 0.75,
        // truncated to 0 and raised to 1; at density 3 it gives 1.
        val borderHeight = (0.5f * density).toInt().coerceAtLeast(1)
        headerContainer.addView(
            border,
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, borderHeight),
        )
        headerContainer.addView(
            failureHint,
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = dp(16)
                bottomMargin = dp(8)
            },
        )
        addView(
            headerContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP),
        )
        // Each layer reserves space for the floating header above its content.
        headerContainer.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val h = bottom - top
            layers.forEach { it.setAnchorHeight(h) }
            // Posted so the translation is computed after the anchors have been laid out at their
            // new height.
            post {
                val tab = currentTab ?: return@post
                val layer = layers.firstOrNull { it.tab == tab } ?: return@post
                syncHeaderTo(layer)
            }
        }
    }

    /**
     * Keeps the state for refreshLayer, then branches on the three render states from
     * toListRenderState.
     */
    fun render(n: ExpertSuitePageState) {
        state = n
        when (toListRenderState(n)) {
            ExpertSuiteListRenderState.UNAVAILABLE ->
                renderWith { it.showUnavailable(callbacks) }
            ExpertSuiteListRenderState.LOADING -> renderWith { it.showLoading() }
            ExpertSuiteListRenderState.READY -> renderReady(n)
        }
    }

    /**
     * Returns without change when the ready state has no home snapshot; otherwise it shows the
     * header, records the tab, then updates tab labels and the failure hint before rendering the
     * pages.
     */
    private fun renderReady(h: ExpertSuitePageState) {
        val a = h.home ?: return
        headerContainer.visibility = View.VISIBLE
        currentTab = a.tab
        updateTabButtons(a)
        updateFailureHint(a)
        for (layer in layers) {
            // The org layer needs both the current tab and orgVisible; with tab ORG and orgVisible
            // false, every layer is made INVISIBLE and nothing is rendered.
            val visible = a.tab == layer.tab && (layer.tab != ExpertSuiteHomeTabFfi.ORG || a.orgVisible)
            // Hidden layers are INVISIBLE rather than GONE, so they keep their layout and scroll
            // position.
            layer.visibility = if (visible) VISIBLE else INVISIBLE
            if (!visible) {
                continue
            }
            val w = pageFor(a, layer.tab)
            layer.renderPage(
                page = w,
                installedTab = layer.tab == ExpertSuiteHomeTabFfi.INSTALLED,
                language = language,
                callbacks = callbacks,
                expandedIds = h.pendingInstalls,
                activeKeys = h.pendingToggles,
                selectedCardId = a.installing,
                selectedCategory = a.using,
            )
            // Re-derived on every ready render, so a page whose phase has moved past LOADING_MORE
            // allows the next load-more request.
            loadingMore = w.phase == ExpertSuiteListPhaseFfi.LOADING_MORE
            // Deferred until after layout so the anchor and card positions are current; the check
            // skips layers the user switched away from in the meantime.
            post {
                if (layer.visibility == View.VISIBLE && currentTab == layer.tab) {
                    syncHeaderTo(layer)
                    checkLoadMore(layer, w)
                }
            }
        }
    }

    /**
     * Shared path for the non-ready states: it clears currentTab, hides the header, collapses
     * every anchor to zero, shows only the featured layer and hands that layer to the given
     * function.
     */
    fun renderWith(function: (TabLayer) -> Unit) {
        currentTab = null
        headerContainer.visibility = View.GONE
        layers.forEach { it.setAnchorHeight(0) }
        layers.forEach {
            it.visibility = if (it.tab == ExpertSuiteHomeTabFfi.FEATURED) VISIBLE else INVISIBLE
        }
        function(featuredLayer)
    }

    /**
     * While z is true, every layer's in-content title block is hidden, which moves the anchors up;
     * the posted sync re-positions the header after that layout.
     */
    fun setSearching(z: Boolean) {
        layers.forEach { it.setHeaderVisible(!z) }
        post {
            val tab = currentTab ?: return@post
            val layer = layers.firstOrNull { it.tab == tab } ?: return@post
            syncHeaderTo(layer)
        }
    }

    /**
     * Applies the inset to every layer, not only the visible one, so switching tabs keeps the same
     * bottom clearance.
     */
    fun setBottomInset(i1: Int) {
        layers.forEach { it.setBottomPadding(i1) }
    }

    // Keeps the header pinned to the layer's anchor, sticking at the top once scrolled past.
    fun syncHeaderTo(layer: TabLayer) {
        // Example: anchorTop 300 and scrollY 120 give translationY 180; at scrollY 400 the value
        // is -100, clamped to 0.
        val anchorY = layer.anchorTop - layer.scrollY
        headerContainer.translationY = max(0f, anchorY.toFloat())
    }

    /**
     * Asks for more only when no request is pending, the last card row is on screen and
     * isLoadedAndVisible accepts the page; the request goes out through callbacks.onClose.
     */
    fun checkLoadMore(layer: TabLayer, w: ExpertListState) {
        if (
            !loadingMore &&
            layer.isLastCardVisible() &&
            isLoadedAndVisible(w, true)
        ) {
            // Set before the callback so scroll events arriving before the next render cannot fire
            // a second request.
            loadingMore = true
            callbacks.onClose()
        }
    }

    /**
     * Called from each layer's scroll handler: it returns unless a state with a home snapshot
     * exists and the layer is visible, then re-syncs the header and, for the current tab only,
     * checks load-more.
     */
    fun refreshLayer(layer: TabLayer) {
        val n = state ?: return
        if (layer.visibility != View.VISIBLE) return
        val a = n.home ?: return
        syncHeaderTo(layer)
        if (a.tab == layer.tab) {
            checkLoadMore(layer, pageFor(a, layer.tab))
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(16) is 16 * 2.75 + 0.5 = 44.5, truncated to
     * 44.
     */
    fun dp(i1: Int): Int = (i1 * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Hides the hint when there is no write failure; INSTALL selects the install message and any
     * other value selects the toggle message.
     */
    fun updateFailureHint(x: ExpertSuiteHomeSnapshot) {
        val j = x.writeFailure
        if (j == null) {
            failureHint.visibility = View.GONE
            return
        }
        val r =
            if (j == ExpertSuiteWriteFailureHintFfi.INSTALL) {
                R.string.expert_suite_failure_install
            } else {
                R.string.expert_suite_failure_toggle
            }
        failureHint.setText(r)
        // The text appearance is applied first and the explicit color after it, so the color set
        // here overrides any color from the style.
        failureHint.setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        failureHint.setTextColor(context.getColor(R.color.qw_text_secondary))
        failureHint.visibility = View.VISIBLE
    }

    /**
     * Re-applies each label on every ready render so the installed count stays current; the org
     * button is GONE, not just unselected, when orgVisible is false.
     */
    fun updateTabButtons(x: ExpertSuiteHomeSnapshot) {
        tabButtons.getValue(ExpertSuiteHomeTabFfi.FEATURED).apply {
            setLabel(context.getString(R.string.expert_suite_tab_featured))
            setSelectedState(x.tab == ExpertSuiteHomeTabFfi.FEATURED)
        }
        tabButtons.getValue(ExpertSuiteHomeTabFfi.ORG).apply {
            root.visibility = if (x.orgVisible) View.VISIBLE else View.GONE
            setLabel(context.getString(R.string.expert_suite_tab_org))
            setSelectedState(x.tab == ExpertSuiteHomeTabFfi.ORG)
        }
        tabButtons.getValue(ExpertSuiteHomeTabFfi.INSTALLED).apply {
            // installedTotal is converted to Int to fill the label's format argument.
            setLabel(context.getString(R.string.expert_suite_tab_installed, x.installedTotal.toInt()))
            setSelectedState(x.tab == ExpertSuiteHomeTabFfi.INSTALLED)
        }
    }

    /**
     * Builds the three buttons in featured, org, installed order; a tap on any button reports its
     * tab through callbacks.onFfiReady.
     */
    fun buildTabButtons() {
        tabRow.orientation = LinearLayout.HORIZONTAL
        tabRow.setPadding(dp(20), 0, dp(20), 0)
        listOf(
            ExpertSuiteHomeTabFfi.FEATURED to R.string.expert_suite_tab_featured,
            ExpertSuiteHomeTabFfi.ORG to R.string.expert_suite_tab_org,
            ExpertSuiteHomeTabFfi.INSTALLED to R.string.expert_suite_tab_installed,
        ).forEachIndexed { i1, pair ->
            val button = TabButton(requireNotNull(context), pair.second) { callbacks.onFfiReady(pair.first) }
            tabButtons[pair.first] = button
            tabRow.addView(
                button.root,
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                    // Indexes 0 and 1 get a 16dp gap after them; the last button has none, so the
                    // row ends at its 20dp padding.
                    marginEnd = if (i1 < 2) dp(16) else 0
                },
            )
        }
    }

    /**
     * Exhaustive over the three tabs, so each tab maps to exactly one list in the snapshot.
     */
    fun pageFor(x: ExpertSuiteHomeSnapshot, ffi: ExpertSuiteHomeTabFfi): ExpertListState =
        when (ffi) {
            ExpertSuiteHomeTabFfi.FEATURED -> x.featured
            ExpertSuiteHomeTabFfi.ORG -> x.org
            ExpertSuiteHomeTabFfi.INSTALLED -> x.installed
        }

    /**
     * One scrolling page per tab. The fields after the views hold the inputs of the last
     * renderPage call so that an identical call can return without rebuilding, plus the category
     * list last drawn and whether a status view is filling the page.
     */
    inner class TabLayer(context: Context, val tab: ExpertSuiteHomeTabFfi) : ScrollView(context) {
        private val header = buildHeader(context)
        /**
         * Its height is set from outside to the floating header's height, so it reserves that
         * space in the scroll content.
         */
        val anchor = View(context)
        private val categoryScroll = HorizontalScrollView(context)
        private val categoryRow = LinearLayout(context)
        private val introText = TextView(context)
        private val cardList = LinearLayout(context)
        private val statusContainer = LinearLayout(context)
        private val stateView = ExtensionCatalogStateView(
            context,
            QWDesignAsset.QW_ICON_TAB_EXPERT_SUITE,
        )
        private var page: ExpertListState? = null
        private var expandedIds: Set<String> = emptySet()
        private var activeKeys: Set<String> = emptySet()
        private var selectedCardId: String? = null
        private var selectedCategory: String? = null
        /**
         * Pairs of category code and selected flag from the last chip rebuild; renderCategories
         * compares against it to skip redundant rebuilds.
         */
        private var categories: List<Pair<String, Boolean>> = emptyList()
        /**
         * While true, updateStatusHeight stretches the status area to the remaining viewport
         * height.
         */
        private var statusShown = false

        /**
         * The anchor's top inside the content column, which syncHeaderTo compares with scrollY.
         */
        val anchorTop: Int
            get() = anchor.top

        init {
            isVerticalScrollBarEnabled = false
            // A ScrollView takes a single child, so every section lives in one vertical column:
            // title block, anchor, chips, intro, cards, status.
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(header, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                    addView(anchor, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0))
                    categoryScroll.isHorizontalScrollBarEnabled = false
                    categoryScroll.addView(
                        categoryRow,
                        LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
                    )
                    addView(
                        categoryScroll,
                        LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
                    )
                    addView(
                        introText,
                        LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                            marginStart = dp(16)
                            marginEnd = dp(16)
                        },
                    )
                    addView(
                        cardList,
                        LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                            bottomMargin = dp(24)
                        },
                    )
                    addView(
                        statusContainer,
                        LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
                    )
                },
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
            )
            introText.setText(R.string.expert_suite_org_intro)
            introText.setTextAppearance(R.style.TextAppearance_DalriNia_Body)
            introText.setTextColor(context.getColor(R.color.qw_text_primary))
            introText.setPadding(dp(4), dp(8), dp(4), dp(8))
            cardList.orientation = LinearLayout.VERTICAL
            statusContainer.orientation = LinearLayout.VERTICAL
            statusContainer.gravity = Gravity.CENTER
            statusContainer.setPadding(0, 0, 0, 0)
        }

        fun renderPage(
            page: ExpertListState,
            installedTab: Boolean,
            language: ExpertSuiteLanguage,
            callbacks: ExpertSuiteHomeTabListener,
            expandedIds: Set<String>,
            activeKeys: Set<String>,
            selectedCardId: String?,
            selectedCategory: String?,
        ) {
            // The page is compared by reference and the other inputs by value, so a new but equal
            // page object still triggers a full rebuild.
            if (page === this.page &&
                expandedIds == this.expandedIds &&
                activeKeys == this.activeKeys &&
                selectedCardId == this.selectedCardId &&
                selectedCategory == this.selectedCategory
            ) {
                return
            }
            this.page = page
            this.expandedIds = expandedIds
            this.activeKeys = activeKeys
            this.selectedCardId = selectedCardId
            this.selectedCategory = selectedCategory
            renderCategories(page, callbacks)
            // The intro line is only shown on the org tab, whatever the page contains.
            introText.visibility = if (tab == ExpertSuiteHomeTabFfi.ORG) View.VISIBLE else View.GONE
            val cards = page.cards
            // With no cards, the phase picks the status view: LOADING shows the indicator, FAILED
            // shows a retry that calls callbacks.onHide, and any other phase shows the empty
            // message.
            if (cards.isEmpty()) {
                cardList.visibility = View.GONE
                when (page.phase) {
                    ExpertSuiteListPhaseFfi.LOADING -> showLoadingIndicator()
                    ExpertSuiteListPhaseFfi.FAILED ->
                        showFailure { callbacks.onHide() }
                    else -> showEmptyState()
                }
                return
            }
            // A page with cards clears any previous status view and its stretched height before
            // rebuilding the rows.
            statusContainer.removeAllViews()
            statusContainer.visibility = View.GONE
            resetStatusHeight()
            cardList.visibility = View.VISIBLE
            // Rows are rebuilt from scratch on every accepted render, not updated in place.
            cardList.removeAllViews()
            cards.forEachIndexed { i1, card ->
                val row = ExpertSuiteListRowView(requireNotNull(context)).apply {
                    bind(
                        card = card,
                        installedTab = installedTab,
                        showOptions = expandedIds.contains(card.id) || card.id == selectedCardId,
                        isWriting = card.install?.let { it.installId in activeKeys } ?: false,
                        showDivider = i1 > 0,
                        language = language,
                        onToggle = { callbacks.onItemRemoved(card) },
                        onInstall = { callbacks.onItemAdded(card) },
                        onOptionChange = { facts, enabled ->
                            callbacks.onOptionsChanged(facts, enabled)
                        },
                        useButtonState =
                            if (interactive && !installedTab) {
                                ComposerStateMapper.INSTANCE.resolveUseButtonState(card, selectedCategory)
                            } else {
                                null
                            },
                        onUse = { callbacks.onItemSelected(card) },
                    )
                }
                cardList.addView(
                    row,
                    LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        bottomMargin = dp(8)
                    },
                )
            }
            // A footer row follows the cards: a retry row on FAILED, a loading row on
            // LOADING_MORE. Neither is a row view, so isLastCardVisible skips them.
            when (page.phase) {
                ExpertSuiteListPhaseFfi.FAILED -> cardList.addView(buildFailureRow(callbacks))
                ExpertSuiteListPhaseFfi.LOADING_MORE -> cardList.addView(buildLoadingMore())
                else -> Unit
            }
        }

        fun setHeaderVisible(z: Boolean) {
            header.visibility = if (z) View.VISIBLE else View.GONE
        }

        /**
         * Returns early when the padding is unchanged; otherwise it sets the bottom padding,
         * zeroes the other sides and turns off clipToPadding so content can draw into the padded
         * area.
         */
        fun setBottomPadding(i1: Int) {
            if (paddingBottom == i1) {
                return
            }
            clipToPadding = false
            setPadding(0, 0, 0, i1)
        }

        /**
         * Returns when the anchor has no LinearLayout params or the height already matches;
         * reassigning the params is what makes the new height take effect in layout.
         */
        fun setAnchorHeight(height: Int) {
            val params = anchor.layoutParams as? LinearLayout.LayoutParams ?: return
            if (params.height == height) {
                return
            }
            params.height = height
            anchor.layoutParams = params
        }

        /**
         * Looks for the last child that is a card row, so the footer rows are ignored; with no
         * card rows it returns false.
         */
        fun isLastCardVisible(): Boolean {
            val card = (0 until cardList.childCount)
                .map { cardList.getChildAt(it) }
                .lastOrNull { it is ExpertSuiteListRowView } ?: return false
            val rect = Rect()
            // The Rect starts empty, so after the offset its bottom equals the card's top edge in
            // this view's content coordinates. Example: card top 1800, scrollY 1000 and height 900
            // give 1800 <= 1900, so the card counts as visible.
            offsetDescendantRectToMyCoords(card, rect)
            return rect.bottom <= scrollY + height
        }

        /**
         * Chips appear only on the org tab with a non-empty category list. Hiding them clears the
         * cache, so they are rebuilt when they show again.
         */
        fun renderCategories(w: ExpertListState, callbacks: ExpertSuiteHomeTabListener) {
            val showChips = tab == ExpertSuiteHomeTabFfi.ORG && w.categories.isNotEmpty()
            categoryScroll.visibility = if (showChips) View.VISIBLE else View.GONE
            if (!showChips) {
                categories = emptyList()
                return
            }
            val f = w.selectedCategory
            val list =
                w.categories.map { it.code to (it.code == f) } +
                    listOfNotNull<String>(null).map { it to (f == null) }
            // Skips the rebuild when the codes and selection match the last chips drawn.
            if (list == categories) {
                return
            }
            categories = list
            categoryRow.removeAllViews()
            categoryRow.setPadding(dp(20), dp(16), dp(20), dp(16))
            // The "all" chip comes first; it is selected when no category is chosen, and tapping
            // it calls onStatus with null. Each category chip sends its own code.
            val first = context.getString(R.string.expert_suite_category_all)
            categoryRow.addView(
                createCategoryChip(first, f == null) { callbacks.onStatus(null) },
            )
            w.categories.forEach { option ->
                categoryRow.addView(
                    createCategoryChip(pickOptionName(option, language), option.code == f) {
                        callbacks.onStatus(option.code)
                    },
                )
            }
        }

        /**
         * Clearing page makes the next renderPage miss its identity check and rebuild, even if it
         * gets the same page object as before.
         */
        fun showLoading() {
            page = null
            cardList.visibility = View.GONE
            categoryScroll.visibility = View.GONE
            introText.visibility = View.GONE
            showLoadingIndicator()
        }

        /**
         * Same reset as showLoading, but it shows the failure view; its retry calls
         * callbacks.onShow.
         */
        fun showUnavailable(callbacks: ExpertSuiteHomeTabListener) {
            page = null
            cardList.visibility = View.GONE
            categoryScroll.visibility = View.GONE
            introText.visibility = View.GONE
            showFailure {
                callbacks.onShow()
            }
        }

        /**
         * Switches the status area back to its natural height once cards are shown again.
         */
        fun resetStatusHeight() {
            statusShown = false
            val params = statusContainer.layoutParams as? LinearLayout.LayoutParams ?: return
            if (params.height == LayoutParams.WRAP_CONTENT) {
                return
            }
            params.height = LayoutParams.WRAP_CONTENT
            statusContainer.layoutParams = params
        }

        /**
         * Builds a 24dp icon over a centered message; the icon is marked unimportant for
         * accessibility because the text carries the meaning.
         */
        fun showEmptyState() {
            statusContainer.removeAllViews()
            statusContainer.visibility = View.VISIBLE
            statusContainer.addView(
                QWIcon(context).apply {
                    setDesignAsset(QWDesignAsset.QW_ICON_TAB_SKILLS)
                    imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_tertiary))
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                },
                LinearLayout.LayoutParams(dp(24), dp(24)).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                },
            )
            statusContainer.addView(
                TextView(context).apply {
                    setText(R.string.expert_suite_empty_list)
                    setTextAppearance(R.style.TextAppearance_DalriNia_Base)
                    setTextColor(context.getColor(R.color.qw_text_tertiary))
                    gravity = Gravity.CENTER
                },
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dp(8)
                },
            )
            statusShown = true
            updateStatusHeight()
        }

        /**
         * Reuses the single stateView each time; the container is cleared first, so the view is
         * detached before it is added again.
         */
        fun showFailure(onRetry: () -> Unit) {
            statusContainer.removeAllViews()
            statusContainer.visibility = View.VISIBLE
            stateView.showError(
                R.string.extension_load_failed_title,
                onRetry,
            )
            statusContainer.addView(
                stateView,
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
            )
            statusShown = true
            updateStatusHeight()
        }

        /**
         * Re-measures the status height on each layout because the viewport height and the
         * container's top can change.
         */
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            updateStatusHeight()
        }

        /**
         * The stretch depends on scrollY, so it is recomputed on every scroll before refreshLayer
         * syncs the header and checks load-more.
         */
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            updateStatusHeight()
            refreshLayer(this)
        }

        /**
         * Page-sized indicator used when a list has no cards yet; the loading-more footer uses the
         * small size instead.
         */
        fun showLoadingIndicator() {
            statusContainer.removeAllViews()
            statusContainer.visibility = View.VISIBLE
            statusContainer.addView(
                QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS).apply {
                    size = QWLoadingIndicator.Size.PAGE
                    setTint(context.getColor(R.color.qw_text_secondary))
                    importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                },
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
            )
            statusShown = true
            updateStatusHeight()
        }

        /**
         * Title and subtitle block that scrolls with the content; setSearching hides it through
         * setHeaderVisible.
         */
        fun buildHeader(context: Context): LinearLayout =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                val k = dp(20)
                val k1 = dp(24)
                setPadding(k, k1, k, k1)
                addView(
                    TextView(context).apply {
                        setText(R.string.expert_suite_page_title)
                        setTextAppearance(R.style.TextAppearance_DalriNia_H3)
                        // The H3 appearance is applied first; this explicit pixel size and the
                        // line height below then replace its size and spacing.
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.qwdt_font_font_size_h2),
                        )
                        setTextColor(context.getColor(R.color.qw_text_primary))
                        TextViewHelper.setLineHeight(
                            this,
                            resources.getDimensionPixelSize(R.dimen.qwdt_font_line_height_h2),
                        )
                        // isAccessibilityHeading only exists from API 28 (P), so older versions
                        // skip it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            isAccessibilityHeading = true
                        }
                    },
                    LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
                )
                addView(
                    TextView(context).apply {
                        setText(R.string.expert_suite_subtitle)
                        setTextAppearance(R.style.TextAppearance_DalriNia_Small)
                        setTextColor(context.getColor(R.color.qw_text_secondary))
                    },
                    LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = dp(4)
                    },
                )
            }

        /**
         * Selected chips get the ghost-button fill and primary text; unselected ones are
         * transparent with secondary text. A 20dp corner radius on a 36dp-high chip exceeds half
         * the height (18dp), so the ends are fully rounded.
         */
        fun createCategoryChip(
            label: String,
            selected: Boolean,
            onClick: () -> Unit,
        ): TextView =
            TextView(context).apply {
                text = label
                setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium)
                setTextColor(
                    context.getColor(
                        if (selected) R.color.qw_text_primary else R.color.qw_text_secondary,
                    ),
                )
                gravity = Gravity.CENTER
                maxLines = 1
                isSelected = selected
                isClickable = true
                isFocusable = true
                setPadding(dp(16), 0, dp(16), 0)
                background =
                    GradientDrawable().apply {
                        cornerRadius = dp(20).toFloat()
                        setColor(
                            if (selected) {
                                context.getColor(R.color.qwdt_color_controls_ghost_button_normal)
                            } else {
                                Color.TRANSPARENT
                            },
                        )
                    }
                layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    dp(36),
                ).apply {
                    marginEnd = dp(8)
                }
                setOnClickListener { onClick() }
            }

        fun buildLoadingMore(): LinearLayout =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                setPadding(0, dp(12), 0, dp(12))
                addView(
                    QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS).apply {
                        size = QWLoadingIndicator.Size.SMALL
                        setTint(context.getColor(R.color.qw_text_secondary))
                        importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    },
                    LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                    ),
                )
                addView(
                    TextView(context).apply {
                        setText(R.string.expert_suite_loading_more)
                        setTextAppearance(R.style.TextAppearance_DalriNia_Small)
                        setTextColor(context.getColor(R.color.qw_text_secondary))
                    },
                    LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                    ).apply {
                        marginStart = dp(8)
                    },
                )
            }

        /**
         * The whole row is clickable and calls callbacks.onHide; the message takes the remaining
         * width through its weight and the retry label sits at the end.
         */
        fun buildFailureRow(callbacks: ExpertSuiteHomeTabListener): LinearLayout =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(16), dp(12), dp(16), dp(12))
                background = selectableBackground(context)
                isClickable = true
                isFocusable = true
                setOnClickListener { callbacks.onHide() }
                addView(
                    TextView(context).apply {
                        setText(R.string.expert_suite_failure_list)
                        setTextAppearance(R.style.TextAppearance_DalriNia_Small)
                        setTextColor(context.getColor(R.color.qw_text_secondary))
                    },
                    LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f),
                )
                addView(
                    TextView(context).apply {
                        setText(R.string.expert_suite_action_retry)
                        setTextAppearance(R.style.TextAppearance_DalriNia_Small)
                        setTextColor(context.getColor(R.color.qw_text_accent_primary))
                    },
                    LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
                )
            }

        // While a status is shown, stretch its container to fill the rest of the viewport.
        fun updateStatusHeight() {
            val params = statusContainer.layoutParams as? LinearLayout.LayoutParams ?: return
            // Example: height 2000, paddingBottom 100, container top 900 and scrollY 0 give 2000 -
            // 100 - 900 = 1000. Once the container top scrolls above the viewport, that term is
            // clamped to 0, and a negative result becomes 0.
            val height =
                if (!statusShown) {
                    LayoutParams.WRAP_CONTENT
                } else {
                    (this.height - paddingBottom - (statusContainer.top - scrollY).coerceAtLeast(0)).coerceAtLeast(0)
                }
            // The params are only reassigned when the height changes, so calls from onLayout do
            // not request a new layout each time.
            if (params.height != height) {
                params.height = height
                statusContainer.layoutParams = params
            }
        }
    }

    /**
     * Nested rather than inner, so it does not use the outer view's dp and takes its own context.
     * The label fills the row height above a 26dp by 3dp indicator.
     */
    class TabButton(context: Context, @StringRes labelRes: Int, onClick: () -> Unit) {
        val root = LinearLayout(context)
        val label = TextView(context)
        val indicator = View(context)

        init {
            root.orientation = LinearLayout.VERTICAL
            root.isClickable = true
            root.isFocusable = true
            root.setOnClickListener { onClick() }
            root.setPadding(dp(context, 4), 0, dp(context, 4), 0)
            label.setText(labelRes)
            label.includeFontPadding = false
            label.gravity = Gravity.CENTER
            label.setTextAppearance(R.style.TextAppearance_DalriNia_BodyMedium)
            root.addView(
                label,
                LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    0,
                    1f,
                ),
            )
            indicator.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            indicator.background =
                GradientDrawable().apply {
                    cornerRadius = dp(context, 3).toFloat()
                }
            root.addView(
                indicator,
                LinearLayout
                    .LayoutParams(dp(context, 26), dp(context, 3))
                    .apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    },
            )
        }

        fun setLabel(s: String) {
            label.text = s
        }

        /**
         * The indicator is tinted primary when selected and transparent otherwise, so it keeps its
         * space in both states and the label does not shift.
         */
        fun setSelectedState(z: Boolean) {
            label.setTextColor(
                label.context.getColor(
                    if (z) R.color.qw_text_primary else R.color.qw_text_secondary,
                ),
            )
            indicator.background?.setTint(if (z) label.context.getColor(R.color.qw_text_primary) else Color.TRANSPARENT)
        }
    }
}
