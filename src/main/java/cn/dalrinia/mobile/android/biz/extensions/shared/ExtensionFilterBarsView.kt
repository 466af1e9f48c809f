/*
 * Builds a two-row filter bar: a horizontally scrollable tab row with a sliding underline, then a
 * hairline divider, then a scrollable row of category chips with a pill highlight that slides
 * behind the selected chip. render is the entry point. It rebuilds tab views only when the tab
 * list changes. For categories it either rebuilds the chips or, when the option id/name pairs are
 * unchanged, only updates which chip is selected. Selection lives in the passed tabs and filter,
 * and clicks only invoke callbacks, so the visuals change when the caller renders again.
 * setTabTransition lets a pager drive the underline between two tabs, layout listeners and posted
 * runnables re-place the underline and highlight once views have real widths, and detaching
 * cancels every animator.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ScheduleOutcome
import com.alibaba.dalrinia.core.SkillTab
import kotlin.math.roundToInt
import unnamed.CategoryOption
import unnamed.SkillTabItem
import unnamed.SlopChecker
import unnamed.SourceGroup
import unnamed.TabLabels

/**
 * Skills 页的标签栏 + 分类栏组合容器。
 *
 * chip 选中态:普通圆角 chip + 平移的浅灰高亮块;切 chip 时文字颜色 150ms 过渡。
 *
 * 标签栏指示器为固定宽度的下划线,贴在标签栏底部。
 */
class ExtensionFilterBarsView(context: Context) : LinearLayout(context) {
    /**
     * One TextView per tab, rebuilt by render; its layout changes re-place the underline.
     */
    private val tabRow: LinearLayout = LinearLayout(context)
    /**
     * A 26dp by 3dp bar pinned to the bottom of the tab content, moved only through translationX.
     */
    private val tabIndicator: View = View(context)
    private val chipRow: LinearLayout = LinearLayout(context)
    /**
     * Stacks chipHighlight under chipRow, so the highlight's translationX shares the coordinate
     * space of each chip's left.
     */
    private val chipContainer: FrameLayout = FrameLayout(context)
    /**
     * Starts at width 0; moveHighlight sizes and translates it to match the selected chip.
     */
    private val chipHighlight: View = View(context)
    private val chipScroll: HorizontalScrollView = HorizontalScrollView(context)
    /**
     * Keyed by tab, so the indicator can look up the view for the selected or transition tabs.
     */
    private val tabViews = mutableMapOf<SkillTab, View>()
    /**
     * Last rendered list; render compares it by equality to skip rebuilding tab views.
     */
    private var tabs: List<SkillTabItem>? = null
    /**
     * Last rendered filter; chip click handlers read it at click time rather than capturing it
     * when built.
     */
    private var filter: SourceGroup? = null
    /**
     * The id/name pairs the current chips were built from, compared with each new filter to choose
     * between rebuild and selection-only update.
     */
    private var builtOptions: List<Pair<String?, String?>>? = null
    private var indicatorAnimator: ValueAnimator? = null
    private var highlightAnimator: ValueAnimator? = null
    /**
     * False until the first placement, which jumps instead of animating.
     */
    private var indicatorPlaced = false
    /**
     * From tab, to tab and clamped progress; while non-null, the underline follows the gesture
     * directly with no animation.
     */
    private var tabTransition: Triple<SkillTab, SkillTab, Float>? = null
    /**
     * Replaced on every render, so chips built earlier still call the latest callback.
     */
    private var categoryListener: ((String?) -> Unit)? = null

    // chip 选中态管理
    private val chipViews: MutableMap<String, TextView> = mutableMapOf()
    // 进行中的颜色过渡动画,重建时取消
    private val colorAnimators: MutableMap<TextView, ValueAnimator> = mutableMapOf()

    init {
        orientation = VERTICAL
        // 20dp side padding for both rows; scrollToSelected keeps the same 20dp margin.
        val pad = dp(20)
        tabRow.orientation = HORIZONTAL
        tabRow.setPadding(pad, 0, pad, 0)
        val tabsContent = FrameLayout(context)
        tabsContent.addView(tabRow, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(44)))
        // 指示器:text_primary 色下划线
        tabIndicator.background = GradientDrawable().apply {
            setColor(context.getColor(R.color.qw_text_primary))
            val radius = dp(3).toFloat()
            // Only the top-left and top-right corners are rounded, so the underline sits flat on
            // the bottom edge.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        // Stays hidden until updateIndicator has measured tab widths.
        tabIndicator.visibility = View.INVISIBLE
        tabIndicator.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        tabsContent.addView(tabIndicator, FrameLayout.LayoutParams(dp(26), dp(3), Gravity.BOTTOM))
        val tabsScroll = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
        }
        tabsScroll.addView(tabsContent)
        addView(tabsScroll, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)))
        // 标签栏底部边线
        addView(
            View(context).apply {
                setBackgroundColor(context.getColor(R.color.qw_border_medium))
            },
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                (1f * resources.displayMetrics.density * 0.5f).toInt().coerceAtLeast(1),
            ),
        )
        // Tab widths are known only after layout, so every layout change re-places the underline.
        tabRow.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateIndicator() }

        // chip 高亮块与 chipRow 叠放在同一容器内,整体可横向滚动。
        chipRow.orientation = HORIZONTAL
        // The 16dp top padding matches the highlight's 16dp topMargin, lining the 36dp pill up
        // with the 36dp chips.
        chipRow.setPadding(pad, dp(16), pad, dp(16))
        val chipHeight = dp(36)
        chipContainer.addView(
            chipHighlight,
            FrameLayout.LayoutParams(
                0,
                chipHeight,
            ).apply {
                topMargin = dp(16)
            },
        )
        chipContainer.addView(
            chipRow,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ),
        )
        chipHighlight.background = GradientDrawable().apply {
            cornerRadius = chipHeight / 2f
            setColor(context.getColor(R.color.qwdt_color_controls_ghost_button_normal))
        }
        chipHighlight.visibility = View.INVISIBLE
        chipHighlight.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        chipScroll.isHorizontalScrollBarEnabled = false
        chipScroll.addView(chipContainer)
        // When the scroll view is resized, the selected chip is scrolled back into view.
        chipScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> scrollToSelected() }
        // Snaps the highlight after chip layout, but not while a slide is running, so a layout
        // pass mid-animation does not cut it short.
        chipRow.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (highlightAnimator == null) moveHighlight(animate = false)
        }
        addView(chipScroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun render(
        tabs: List<SkillTabItem>,
        filter: SourceGroup,
        onSelectTab: (SkillTab) -> Unit,
        onSelectCategory: (String?) -> Unit,
    ) {
        categoryListener = onSelectCategory
        // The category bar is shown only once items have completed loading and there is at least
        // one option.
        val showsCategoryBar = filter.items is ScheduleOutcome.Completed &&
            filter.options.isNotEmpty()
        // Tab views are rebuilt only when the list differs by equality.
        if (this.tabs != tabs) {
            this.tabs = tabs
            tabRow.removeAllViews()
            tabViews.clear()
            tabs.forEachIndexed { index, tab ->
                val view = createTabButton(tab) {
                    // A click on the already-selected tab does nothing.
                    if (!tab.selected) {
                        onSelectTab(tab.tab)
                    }
                }
                tabViews[tab.tab] = view
                tabRow.addView(
                    view,
                    chipLayoutParams(
                        height = 44,
                        endMargin = if (index == tabs.lastIndex) 0 else 16,
                    ),
                )
            }
            // New tab views still have zero width here; posting waits for layout.
            tabRow.post { updateIndicator() }
        }
        // Visibility is updated on every render, before the early return for an unchanged filter.
        chipScroll.visibility = if (showsCategoryBar) VISIBLE else GONE
        if (this.filter == filter) return
        // 分类的 id/name 都没变时只更新选中态,不重建 chip。
        val itemsChanged = builtOptions != filter.toPairs()
        this.filter = filter
        // When hidden, the filter is stored but chips and builtOptions stay as they were, so the
        // next visible render compares against the old chips.
        if (!showsCategoryBar) return
        // Same ids and names: only the selection can differ, so the chips are kept and updated in
        // place.
        if (!itemsChanged) {
            updateChipSelection()
            return
        }
        rebuildCategoryChips()
    }

    private fun SourceGroup?.toPairs(): List<Pair<String?, String?>> =
        this?.options?.map { Pair(it.id, it.name) } ?: emptyList()

    fun setTabTransition(from: SkillTab?, to: SkillTab?, progress: Float) {
        // Passing null for either end clears the transition; the next update then animates from
        // the current spot to the selected tab.
        tabTransition = if (from == null || to == null) {
            null
        } else {
            // Progress is clamped, so 1.3 becomes 1 and -0.2 becomes 0.
            Triple(from, to, progress.coerceIn(0f, 1f))
        }
        updateIndicator()
    }

    private fun createTabButton(item: SkillTabItem, onClick: () -> Unit): TextView {
        return TextView(context).apply {
            val label = TabLabels.label(context, item)
            text = SpannableString(label).also { spannable ->
                // 徽标数字灰色(仅 INSTALLED tab),文字部分继承主色
                val badge = (item.count?.toInt() ?: 0).toString()
                // The first occurrence of that digit string in the label is tinted, and only on
                // the INSTALLED tab; for a label ending in "12" with count 12, the span covers
                // "12".
                val badgeStart = label.indexOf(badge).takeIf { item.tab == SkillTab.INSTALLED && it >= 0 }
                if (badgeStart != null) {
                    spannable.setSpan(
                        ForegroundColorSpan(context.getColor(R.color.qw_text_tertiary)),
                        badgeStart,
                        badgeStart + badge.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
            setTextAppearance(R.style.TextAppearance_DalriNia_BodyMedium)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setTextColor(context.getColor(R.color.qw_text_primary))
            includeFontPadding = false
            gravity = Gravity.CENTER
            setPadding(dp(4), 0, dp(4), 0)
            isSelected = item.selected
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
        }
    }

    private fun updateIndicator() {
        // With no selected tab, the underline is left where it is.
        val selectedTab = tabs?.firstOrNull { it.selected }?.tab ?: return
        val fromTab = tabTransition?.first ?: selectedTab
        val from = tabViews[fromTab] ?: return
        val to = tabViews[tabTransition?.second ?: selectedTab] ?: return
        // Waits until both views have been laid out.
        if (from.width == 0 || to.width == 0) return

        val progress = tabTransition?.third ?: 0f
        // Centers are in tabRow coordinates, which match tabsContent, where the underline lives.
        val fromCenter = from.left + (from.width / 2f)
        val toCenter = to.left + (to.width / 2f)
        val width = dp(26).toFloat()
        val translationX = SlopChecker.indicatorTranslation(
            fromCenter,
            toCenter,
            progress,
            width,
        )
        tabIndicator.visibility = View.VISIBLE
        // During a drag, or the first time, the underline is set directly and any running slide is
        // cancelled.
        if (tabTransition != null || !indicatorPlaced) {
            indicatorAnimator?.cancel()
            tabIndicator.translationX = translationX
            indicatorPlaced = true
            return
        }
        // Avoids starting a new animator when already at the target.
        if (tabIndicator.translationX == translationX) return

        indicatorAnimator?.cancel()
        // Slides for 200ms from wherever the underline currently is, so an interrupted slide
        // continues smoothly.
        indicatorAnimator = ValueAnimator.ofFloat(tabIndicator.translationX, translationX).apply {
            duration = 200L
            interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)
            addUpdateListener { tabIndicator.translationX = it.animatedValue as? Float ?: translationX }
            start()
        }
    }

    private fun rebuildCategoryChips() {
        val items = filter?.options ?: return
        // Recorded first so later renders can tell whether these chips still match.
        builtOptions = filter.toPairs()
        chipRow.removeAllViews()
        chipViews.clear()
        // 重建时取消在途的颜色过渡与高亮动画
        colorAnimators.values.forEach { it.cancel() }
        colorAnimators.clear()
        highlightAnimator?.cancel()
        highlightAnimator = null
        items.forEachIndexed { index, cat ->
            val view = createCategoryChip(cat) {
                // Reads the current filter at click time, so clicking the already-selected chip
                // does not fire.
                val currentSelected = filter?.options?.firstOrNull { it.selected }?.id
                if (currentSelected != cat.id) {
                    categoryListener?.invoke(cat.id)
                }
            }
            // A null id is stored under the empty key; if two options map to the same key, the
            // later chip replaces the earlier in the map.
            chipViews[cat.id ?: ""] = view
            chipRow.addView(view, chipLayoutParams(36, if (index == items.lastIndex) 0 else 8))
        }
        // Waits for layout so the selected chip has a left and width before the highlight snaps
        // and the row scrolls.
        chipRow.post {
            moveHighlight(animate = false)
            scrollToSelected()
        }
    }

    private fun createCategoryChip(
        category: CategoryOption,
        onClick: () -> Unit,
    ): TextView {
        // A category with no name shows the "all" label.
        val label = category.name ?: context.getString(R.string.skills_category_all)
        return createChipView(
            label = label,
            textAppearance = R.style.TextAppearance_DalriNia_BaseMedium,
            selected = category.selected,
            selectedColor = R.color.qw_text_primary,
            unselectedColor = R.color.qw_text_secondary,
            paddingDp = 16,
            onClick = onClick,
        )
    }

    /**
     * 通用 chip 构造:只文案/选中色/水平内边距可变。选中背景由 [chipHighlight] 平移动画提供。
     */
    private fun createChipView(
        label: String,
        textAppearance: Int,
        selected: Boolean,
        selectedColor: Int,
        unselectedColor: Int,
        paddingDp: Int,
        onClick: () -> Unit,
    ): TextView =
        TextView(context).apply {
            text = label
            setTextAppearance(textAppearance)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            // The first color is set directly; later changes go through animateChipColor.
            setTextColor(
                context.getColor(if (selected) selectedColor else unselectedColor),
            )
            gravity = Gravity.CENTER
            maxLines = 1
            // updateChipSelection compares against this flag to skip chips whose state has not
            // changed.
            isSelected = selected
            isClickable = true
            isFocusable = true
            setPadding(dp(paddingDp), 0, dp(paddingDp), 0)
            setOnClickListener { onClick() }
        }

    /**
     * Height and end margin are in dp; used for both tab and chip rows.
     */
    private fun chipLayoutParams(height: Int, endMargin: Int): LayoutParams =
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            dp(height),
        ).apply {
            marginEnd = dp(endMargin)
        }

    override fun onDetachedFromWindow() {
        indicatorAnimator?.cancel()
        indicatorAnimator = null
        highlightAnimator?.cancel()
        highlightAnimator = null
        colorAnimators.values.forEach { it.cancel() }
        colorAnimators.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Truncates: 20dp at density 2.625 is 52.5, giving 52 pixels.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    // ── chip 选中态更新 ──

    // 只调度颜色过渡,高亮块移动交给 moveHighlight。
    private fun updateChipSelection() {
        val items = filter?.options ?: return
        // Maps a null id to the empty key used in chipViews; with no selected option, this is null
        // and every chip is deselected.
        val selectedId = items.firstOrNull { it.selected }?.let { it.id ?: "" }
        // 选中 text_primary,未选中 text_secondary。
        for ((id, view) in chipViews) {
            val selected = id == selectedId
            if (view.isSelected == selected) continue
            view.isSelected = selected
            animateChipColor(view, if (selected) R.color.qw_text_primary else R.color.qw_text_secondary)
        }
        moveHighlight(animate = true)
        scrollToSelected()
    }

    /**
     * 文字颜色做 150ms 的 ARGB 过渡;先取消同一 view 上进行中的过渡。
     */
    private fun animateChipColor(view: TextView, toColorRes: Int) {
        // Starts from the current color, so a reversed transition continues from its midway shade.
        val fromColor = view.currentTextColor
        val toColor = view.context.getColor(toColorRes)
        // cancel 进行中的动画
        colorAnimators.remove(view)?.cancel()
        val anim = ValueAnimator.ofArgb(fromColor, toColor).apply {
            duration = 150L
            interpolator = LinearInterpolator()
            addUpdateListener { view.setTextColor(it.animatedValue as Int) }
            start()
        }
        colorAnimators[view] = anim
    }

    private fun moveHighlight(animate: Boolean) {
        val selected = getSelectedChip()
        // Hidden when nothing is selected or the chip has not been laid out yet.
        if (selected == null || selected.width == 0) {
            chipHighlight.visibility = View.INVISIBLE
            return
        }
        chipHighlight.visibility = View.VISIBLE
        // chipRow sits at the container's origin, so the chip's left inside the row is also the
        // offset the highlight needs.
        val targetOffset = selected.left.toFloat()
        val targetWidth = selected.width
        val lp = chipHighlight.layoutParams as? FrameLayout.LayoutParams
        // Width 0 means the highlight has never been placed, so there is nothing to animate from.
        val startWidth = lp?.width ?: 0
        if (!animate || startWidth == 0) {
            // 首次布局没有真实宽度时,用一帧直接落位;不能用 0 宽动画冒充稳定状态。
            highlightAnimator?.cancel()
            highlightAnimator = null
            if (chipHighlight.translationX != targetOffset) {
                chipHighlight.translationX = targetOffset
            }
            if (startWidth != targetWidth) {
                val params = chipHighlight.layoutParams as FrameLayout.LayoutParams
                params.width = targetWidth
                chipHighlight.layoutParams = params
            }
            return
        }
        highlightAnimator?.cancel()
        val startX = chipHighlight.translationX
        // One 0-to-1 fraction drives both position and width: from x 100 to 300 at t = 0.5, the
        // highlight is at 200.
        highlightAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)
            addUpdateListener { anim ->
                val t = anim.animatedValue as Float
                chipHighlight.translationX = startX + (targetOffset - startX) * t
                val params = chipHighlight.layoutParams as FrameLayout.LayoutParams
                params.width = (startWidth + (targetWidth - startWidth) * t).roundToInt()
                chipHighlight.layoutParams = params
            }
            start()
        }
    }

    private fun getSelectedChip(): TextView? {
        val selected = filter?.options?.firstOrNull { it.selected } ?: return null
        // Looks the chip up with the same null-to-empty key used when it was stored.
        return chipViews[selected.id ?: ""]
    }

    private fun scrollToSelected() {
        val selectedView = getSelectedChip()
        if (selectedView != null && chipScroll.visibility == VISIBLE) {
            // Keeps a 20dp margin on each side. At density 1, with a chip spanning 500 to 600, a
            // 400px-wide view and scrollX 0, the left target 480 is not below 0, so it scrolls to
            // 620 - 400 = 220.
            val scrollX = selectedView.left - dp(20)
            val maxScrollX = selectedView.right + dp(20) - chipScroll.width
            if (scrollX < chipScroll.scrollX) {
                // Scrolling left is clamped at 0.
                chipScroll.scrollTo(maxOf(scrollX, 0), 0)
            } else if (maxScrollX > chipScroll.scrollX) {
                chipScroll.scrollTo(maxScrollX, 0)
            }
        }
    }
}
