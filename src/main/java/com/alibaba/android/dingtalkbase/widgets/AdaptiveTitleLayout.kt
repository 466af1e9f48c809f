/*
 * Arranges child views in one horizontal row as a title bar and decides which children to hide or
 * shrink when the width is too small. onMeasure measures every child without a width limit and
 * caches the results in reused ViewInfo records. Those records are sorted into lists: start,
 * middle and end groups, persistent items, non-persistent items and floating items. It then tries
 * each step in turn: show everything; hide the non-persistent items and show the floating ones;
 * shrink the middle and end groups toward their minWidth; hide low-priority items; give the whole
 * width to one item. onLayout places the children left to right in child order using the measured
 * widths, so children measured to zero take no space. All touches are intercepted and become a
 * click on the layout itself.
 */
package com.alibaba.android.dingtalkbase.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.utils.TraceUtils
import unnamed.Failures
import kotlin.math.min

/**
 * 支持自适应的Title Layout
 */
class AdaptiveTitleLayout @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    // start, middle, end需显示的item
    private val startItems = mutableListOf<ViewInfo>()
    /**
     * Like startItems, this holds only persistent children, chosen by their collapsable value; it
     * is sorted in place by priority during measuring.
     */
    private val middleItems = mutableListOf<ViewInfo>()
    /**
     * Children whose collapsable value is not 0, 1 or 2 are in collapsibleItems but in none of the
     * three group lists.
     */
    private val endItems = mutableListOf<ViewInfo>()
    // persistent为false的Item，空间不足时首先被隐藏
    private val fixedItems = mutableListOf<ViewInfo>()
    // 保存可收缩的item
    private val collapsibleItems = mutableListOf<ViewInfo>()
    // 保存被设置为floating的item
    private val floatingItems = mutableListOf<ViewInfo>()

    // 每个child相关信息
    private val childInfos = mutableListOf<ViewInfo>()

    /**
     * 用于重新测量一遍子Item
     */
    private fun measureGroup(group: List<ViewInfo>, spaceSize: Int, onEnd: (remainSpaceSize: Int, groupUsedSize: Int) -> Unit) {
        // The spaceSize given here is the space left over after every item has its minWidth, not
        // the full width. Items are handled in list order, so earlier items (the higher priorities
        // after sorting) grow first. onEnd reports the space still left and the width this group
        // used, margins included.
        val itr = group.iterator()
        // The leftover space can go negative if neededWidth was still above availableWidth. In
        // that case each item gets minWidth plus that negative value.
        var remainSpaceSize = spaceSize // 某个组剩余的空间
        var groupUsedSize = 0 // 某个组使用的空间
        while (itr.hasNext()) {
            val viewInfo = itr.next()
            val childView = getChildAt(viewInfo.index) ?: continue
            if (viewInfo.visibility == View.GONE) {
                childView.measure(exactlyZeroSpec, exactlyZeroSpec)
                continue
            }
            // This is the case where the item cannot reach its full width. Example: measuredWidth
            // 100, minWidth 40, remain 30 gives 70 ≤ 100, so the item gets exactly 70 and remain
            // becomes 0. Every later item then gets exactly its minWidth.
            if (viewInfo.minWidth + remainSpaceSize <= viewInfo.measuredWidth) {
                // 让一个子view占完剩余的空间(即使超过了minWidth也无所谓，L优先)
                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewInfo.minWidth + remainSpaceSize, MeasureSpec.EXACTLY)
                val heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredHeight, MeasureSpec.EXACTLY)
                childView.measure(widthMeasureSpec, heightMeasureSpec)
                // The item takes all the leftover space, so nothing is left for the items after
                // it.
                groupUsedSize += viewInfo.minWidth + remainSpaceSize + viewInfo.leftMargin + viewInfo.rightMargin
                remainSpaceSize = 0
            } else {
                // 空间富余，完整显示
                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredWidth, MeasureSpec.EXACTLY)
                val heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredHeight, MeasureSpec.EXACTLY)
                childView.measure(widthMeasureSpec, heightMeasureSpec)
                groupUsedSize += viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                // Only the growth beyond minWidth uses leftover space. Example: measured 50, min
                // 20, remain 100 gives remain 70.
                remainSpaceSize -= (viewInfo.measuredWidth - viewInfo.minWidth)
            }
        }
        // This runs once after the loop, even for an empty group, which reports (spaceSize, 0).
        onEnd(remainSpaceSize, groupUsedSize)
    }

    /**
     * A zero EXACTLY spec is used to collapse a hidden child to 0×0, so onLayout puts it at
     * (0,0,0,0) and findChildAt skips it.
     */
    private val exactlyZeroSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
    /**
     * A zero UNSPECIFIED width spec lets each child report its natural width; this is what makes
     * MATCH_PARENT children act like WRAP_CONTENT.
     */
    private val unspecifiedZeroSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

    /**
     * Every pass rebuilds all lists from scratch. The ViewInfo records are reused by child index,
     * so childInfos[i] always describes getChildAt(i) during this pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val startTime = System.currentTimeMillis()
        // 初始化缓存信息
        ensureInfoCount(childCount)
        // Records beyond childCount, left over from earlier passes with more children, are reset
        // here too. They are never added to a list.
        childInfos.forEach(ViewInfo::reset)
        startItems.clear()
        middleItems.clear()
        endItems.clear()
        fixedItems.clear()
        collapsibleItems.clear()
        floatingItems.clear()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // 可用宽度，去除paddings
        val availableWidth = widthSize - paddingLeft - paddingRight

        var totalUsedSize = 0 // 已经使用的宽度(包含左右外margin)，不包含左右padding
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            // Floating children are measured even when their View visibility is GONE, because they
            // may be shown later in this pass.
            if (child.visibility != View.GONE || lp.titleFlag == TITLE_FLAG_FLOATING) {
                // MATCH_PARENT 的child view已经当做WRAP_CONTENT处理
                // 测量所有child view
                measureChild(child, unspecifiedZeroSpec, heightMeasureSpec)
                // A floating child is cached as GONE and kept out of totalUsedSize. It only counts
                // once a later step sets it VISIBLE.
                if (lp.titleFlag == TITLE_FLAG_FLOATING) {
                    // 如果是floating的item直接缓存
                    val viewInfo = childInfos[i]
                    // Floating records get persistent true and collapsable 0, but they go only
                    // into floatingItems, never into collapsibleItems or a group list.
                    viewInfo.update(i, View.GONE, lp.leftMargin, lp.rightMargin, lp.topMargin, lp.bottomMargin,
                            child.measuredWidth, child.measuredHeight, min(lp.minWidth, child.measuredWidth),
                            lp.priority, TITLE_FLAG_NORMAL, true) // 这里设置collapsable为TITLE_FLAG_NORMAL，无顾虑
                    floatingItems.add(viewInfo)
                } else {
                    val viewInfo = childInfos[i]
                    // 假设view的最小宽度设置为为0，不能比自身还大
                    viewInfo.update(i, child.visibility, lp.leftMargin, lp.rightMargin, lp.topMargin, lp.bottomMargin,
                            child.measuredWidth, child.measuredHeight, min(lp.minWidth, child.measuredWidth),
                            lp.priority, lp.collapsable, lp.persistent)
                    // Children with persistent true can shrink or be hidden by priority. Children
                    // with persistent false go to fixedItems and are all hidden at once as soon as
                    // the row overflows.
                    if (viewInfo.persistent) {
                        collapsibleItems.add(viewInfo)
                        when (lp.collapsable) {
                            GROUP_START -> startItems.add(viewInfo)
                            GROUP_MIDDLE -> middleItems.add(viewInfo)
                            GROUP_END -> endItems.add(viewInfo)
                        }
                    } else {
                        fixedItems.add(viewInfo)
                    }
                    // This total includes INVISIBLE children, because only GONE children were
                    // skipped above.
                    totalUsedSize += viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                }
            }
        }

        // With an UNSPECIFIED width, the row always takes its full natural width, even if that
        // exceeds the spec size.
        if (totalUsedSize <= availableWidth || widthMode == MeasureSpec.UNSPECIFIED) {
            // 所有内容均可完全显示不需要再重置尺寸
            floatingItems.forEach { viewInfo ->
                viewInfo.visibility = View.GONE
            }
            measureExactly(fixedItems)
            measureExactly(collapsibleItems)
            measureExactly(floatingItems)
            // With AT_MOST or UNSPECIFIED, the width shrinks to the content plus padding. With
            // EXACTLY, the spec size is kept.
            if (widthMode != MeasureSpec.EXACTLY) {
                widthSize = paddingLeft + totalUsedSize + paddingRight
            }
            var maxHeight = (collapsibleItems + fixedItems).filter { it.visibility != View.GONE }
                    .maxOfOrNull { it.measuredHeight + it.topMargin + it.bottomMargin }
            if (maxHeight == null) {
                maxHeight = 0
            }
            // An EXACTLY height spec overrides the content height. Otherwise the height is the
            // tallest visible child (margins included) plus vertical padding, or just the padding
            // when no child is visible.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                maxHeight = MeasureSpec.getSize(heightMeasureSpec)
            } else {
                maxHeight += paddingTop + paddingBottom
            }
            setMeasuredDimension(widthSize, maxHeight)
        } else {
            // 内容无法全部显示
            // 先隐藏fixedItems，若有可见的item被隐藏，则改为显示floatingItems
            var hasHiddenVisibleItem = false
            // Every fixed item is hidden, whatever its visibility, and its width is taken out of
            // totalUsedSize. Only a VISIBLE one counts as a visible loss; INVISIBLE does not.
            fixedItems.forEach { viewInfo ->
                val child = getChildAt(viewInfo.index) ?: return@forEach
                if (viewInfo.visibility == View.VISIBLE) {
                    hasHiddenVisibleItem = true
                }
                viewInfo.visibility = View.GONE
                totalUsedSize -= viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                child.measure(exactlyZeroSpec, exactlyZeroSpec)
            }
            // Floating items are shown only to replace a visible item that was hidden. They are
            // measured at their natural size, so totalUsedSize can grow again here.
            if (hasHiddenVisibleItem) {
                floatingItems.forEach { viewInfo ->
                    val child = getChildAt(viewInfo.index) ?: return@forEach
                    viewInfo.visibility = View.VISIBLE
                    totalUsedSize += viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                    val widthSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredWidth, MeasureSpec.EXACTLY)
                    val heightSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredHeight, MeasureSpec.EXACTLY)
                    child.measure(widthSpec, heightSpec)
                }
            }
            // If the row fits once fixed items are hidden, the persistent items keep their natural
            // widths and measuring stops.
            if (totalUsedSize <= availableWidth) {
                // 隐藏fixedItems后内容可以完全显示
                measureExactly(collapsibleItems)
                if (widthMode != MeasureSpec.EXACTLY) {
                    widthSize = paddingLeft + totalUsedSize + paddingRight
                }
                var maxHeight = (collapsibleItems + floatingItems).filter { it.visibility != View.GONE }
                        .maxOfOrNull { it.measuredHeight + it.topMargin + it.bottomMargin }
                if (maxHeight == null) {
                    maxHeight = 0
                }
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    maxHeight = MeasureSpec.getSize(heightMeasureSpec)
                } else {
                    maxHeight += paddingTop + paddingBottom
                }
                setMeasuredDimension(widthSize, maxHeight)
                return
            }
            // 计算 start、middle、end内容的最小宽度
            var startVisibleWidth = 0 // start所有内容需要占用的宽度
            // The start group is never shrunk, so its full measured width counts, unlike the
            // middle and end groups.
            startItems.forEach { viewInfo ->
                if (viewInfo.visibility != GONE) {
                    startVisibleWidth += viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                }
            }
            // Example: two middle items with minWidth 30 and 20 and margins of 4 each add up to
            // 58.
            var middleMinWidth = 0 // middle所有内容最小需要占用宽度，即minWidth总和
            middleItems.forEach { viewInfo ->
                if (viewInfo.visibility != GONE) {
                    middleMinWidth += viewInfo.minWidth + viewInfo.leftMargin + viewInfo.rightMargin
                }
            }
            var endMinWidth = 0 // end所有内容最小需要占用宽度
            endItems.forEach { viewInfo ->
                if (viewInfo.visibility != GONE) {
                    endMinWidth += viewInfo.minWidth + viewInfo.leftMargin + viewInfo.rightMargin
                }
            }
            // 计算被指定为floating的item需要占用的宽度
            var floatingContentWidth = 0 // 设置为floating的所需宽度
            floatingItems.forEach { viewInfo ->
                if (viewInfo.visibility != GONE) {
                    floatingContentWidth += viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                }
            }
            // This is the smallest row possible without hiding any persistent item: start at full
            // width, middle and end at minWidth, plus any floating items shown so far.
            var neededWidth = startVisibleWidth + middleMinWidth + endMinWidth + floatingContentWidth
            // Inside this branch, persistent items are hidden by priority until the row fits.
            // Outside it, extraWidth below is zero or more.
            if (neededWidth > availableWidth) {
                // 完整显示普通item也无法显示下，需要使用floating内容
                if (!hasHiddenVisibleItem) {
                    // 没有隐藏过可见的fixedItem时floatingItems还未显示，需要再计算一次floatingItem
                    floatingContentWidth = 0
                    // Floating items are added here only when the earlier step did not already
                    // show them. Adding them raises neededWidth again, so more items must be
                    // hidden.
                    floatingItems.forEach { viewInfo ->
                        val child = getChildAt(viewInfo.index) ?: return@forEach
                        viewInfo.visibility = View.VISIBLE
                        neededWidth += viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                        floatingContentWidth += viewInfo.measuredWidth + viewInfo.leftMargin + viewInfo.rightMargin
                        val widthSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredWidth, MeasureSpec.EXACTLY) // 恢复为wrapContent状态
                        val heightSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredHeight, MeasureSpec.EXACTLY)
                        child.measure(widthSpec, heightSpec)
                    }
                }
                // This sorts ascending by priority, so the hide loop below drops the lowest
                // priority first. It also reorders collapsibleItems for all later uses in this
                // pass.
                if (collapsibleItems.size > 1) {
                    // 根据优先级排序
                    collapsibleItems.sortWith(Comparator { left, right -> left.priority compareTo right.priority })
                }
                // 找到最后一个可见的item
                val lastVisibleItem = collapsibleItems.lastOrNull { it.visibility == View.VISIBLE }
                // This happens when no persistent child is VISIBLE. Outside development mode, it
                // logs a trace and falls back to the default ViewGroup measuring.
                if (lastVisibleItem == null) {
                    // 所有内容均不可见
                    if (!BaseGrayUtil.isDevelopmentMode()) {
                        TraceUtils.trace("im", TAG, "没有可显示的内容，请检查代码实现")
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                        return
                    } else {
                        Failures.fail("消息title中没有可显示的内容，请检查代码实现")
                        return
                    }
                }

                // 计算最后一个item最小占用宽度选择使用的宽度
                val lastCollapsableItemWidth = (if (lastVisibleItem.collapsable == 0) {
                    // An item with collapsable 0 (the start group) cannot shrink, so its full
                    // width counts; any other item counts at its minWidth.
                    lastVisibleItem.measuredWidth + lastVisibleItem.leftMargin
                } else {
                    lastVisibleItem.minWidth + lastVisibleItem.leftMargin
                }) + lastVisibleItem.rightMargin

                // This is the width left when only the highest-priority visible item and the
                // floating items remain.
                val lastItemNeededWidth = lastCollapsableItemWidth + floatingContentWidth
                // Even that one item will not fit, so it alone is measured AT_MOST the available
                // width. Every other persistent item is collapsed to zero.
                if (lastItemNeededWidth > availableWidth) {
                    collapsibleItems.forEach {
                        val child = getChildAt(it.index) ?: return@forEach
                        if (it.index == lastVisibleItem.index) {
                            // Floating items are not remeasured here, so any floating item already
                            // measured stays at its natural size.
                            val widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST)
                            val heightSpec = MeasureSpec.makeMeasureSpec(it.measuredHeight, MeasureSpec.EXACTLY)
                            child.measure(widthSpec, heightSpec)
                        } else {
                            child.measure(exactlyZeroSpec, exactlyZeroSpec)
                        }
                    }
                    // 确定高度
                    val maxHeight = when (MeasureSpec.getMode(heightMeasureSpec)) {
                        // With a non-EXACTLY height, only this one item's height sets the layout
                        // height.
                        MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
                        else -> lastVisibleItem.measuredHeight + lastVisibleItem.topMargin + lastVisibleItem.bottomMargin + paddingTop + paddingBottom
                    }
                    setMeasuredDimension(widthSize, maxHeight)
                    return
                } else {
                    // Items are hidden in ascending priority, subtracting the same width they
                    // added to neededWidth, until the row fits. Example: available 300, needed
                    // 360, the first item frees 40 (360→320) and the second frees 30 (320→290),
                    // then the loop stops.
                    for (item in collapsibleItems) {
                        if (item.visibility == GONE) {
                            continue
                        }
                        item.visibility = GONE
                        // Hidden items keep their ViewInfo data. measureExactly or measureGroup
                        // later collapses them because visibility is now GONE.
                        neededWidth -= when (item.collapsable) {
                            // start分组直接计算测量后的宽度
                            0 -> item.measuredWidth + item.leftMargin + item.rightMargin
                            else -> item.minWidth + item.leftMargin + item.rightMargin
                        }
                        if (neededWidth <= availableWidth) {
                            break
                        }
                    }
                }
            }
            // This is the space left after start items at full width and middle and end items at
            // their minWidth. It is what measureGroup hands out.
            var extraWidth = availableWidth - neededWidth

            // 重新测量一遍所有可见 children 的尺寸
            // 至少保证start中内容显示下(不能被压缩, 因此需要measureExactly, 不能再进行measureGroup)
            var realTotalWidth = 0 // 已使用的总宽度(包含左右外margin)，不包含paddings
            // Start items are measured at their full width with no shrinking, which matches how
            // startVisibleWidth was counted.
            measureExactly(startItems)
            realTotalWidth += startItems.filter { it.visibility != GONE }.map { it.measuredWidth + it.leftMargin + it.rightMargin }.sum()

            // 计算middle是否还有剩余空间，有则增长，没有则重新分配宽度
            if (extraWidth > 0) {
                // Only when there is extra space are middle items sorted by descending priority,
                // so the highest priority grows first. Otherwise list order stays as children were
                // added.
                if (middleItems.size > 1) {
                    // 根据优先级排序
                    middleItems.sortWith(Comparator { left, right -> right.priority compareTo left.priority })
                }
            }
            // Middle items receive the leftover space before end items. Whatever the middle group
            // does not use is passed on to the end group.
            measureGroup(middleItems, extraWidth) { remain, groupUsedSize ->
                extraWidth = remain
                realTotalWidth += groupUsedSize
            }

            // 计算end是否还有剩余空间，有则增长，没有则重新分配宽度
            if (extraWidth > 0) {
                // The end group is sorted descending by priority too, but only while space remains
                // after the middle group.
                if (endItems.size > 1) {
                    // 根据优先级排序
                    endItems.sortWith(Comparator { left, right -> right.priority compareTo left.priority })
                }
            }
            measureGroup(endItems, extraWidth) { remain, groupUsedSize ->
                extraWidth = remain
                realTotalWidth += groupUsedSize
            }
            // realTotalWidth counts only start, middle and end items. Floating items are not
            // included in the width reported here.
            if (widthMode != MeasureSpec.EXACTLY) {
                widthSize = paddingLeft + realTotalWidth + paddingRight
            }
            // collapsibleItems holds every persistent item, so the height uses all visible start,
            // middle and end items plus any visible floating items.
            var maxHeight = (collapsibleItems + floatingItems).filter { it.visibility != GONE }
                    .maxOfOrNull { it.measuredHeight + it.topMargin + it.bottomMargin }
            if (maxHeight == null) {
                maxHeight = 0
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                maxHeight = MeasureSpec.getSize(heightMeasureSpec)
            } else {
                maxHeight += paddingTop + paddingBottom
            }
            setMeasuredDimension(widthSize, maxHeight)
            val measureTime = System.currentTimeMillis() - startTime
            // Timing is traced only in development mode and only on this shrinking path.
            if (BaseGrayUtil.isDevelopmentMode()) {
                TraceUtils.trace("im", TAG, "onMeasure: measure time:$measureTime")
            }
        }
    }

    /**
     * Remeasures each cached item at exactly its cached natural size, or at 0×0 when its cached
     * visibility is GONE. This keeps a child's real measurement in line with the decision stored
     * in its ViewInfo.
     */
    private fun measureExactly(group: List<ViewInfo>) {
        group.forEach viewInfoLoop@ { viewInfo ->
            val child = getChildAt(viewInfo.index) ?: return@viewInfoLoop
            if (viewInfo.visibility == GONE) {
                child.measure(exactlyZeroSpec, exactlyZeroSpec)
            } else {
                val widthSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredWidth, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(viewInfo.measuredHeight, MeasureSpec.EXACTLY)
                child.measure(widthSpec, heightSpec)
            }
        }
    }

    /**
     * Children are placed in child index order, not group order, so a child's place in the row
     * comes from its position among the children. The group lists only decide the widths.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 布局所有内容
        val availableHeight = b - t

        // currentLeft only moves past children that were laid out with a positive width.
        var currentLeft = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            val lp = child.layoutParams as LayoutParams
            val childMeasuredWidth = child.measuredWidth
            // Children collapsed during measuring have width 0. They get an empty frame and take
            // no horizontal space, even if their View visibility is not GONE.
            if (childMeasuredWidth <= 0) {
                child.layout(0, 0, 0, 0)
                continue
            }
            val childMeasuredHeight = child.measuredHeight
            val contentHeight = lp.topMargin + childMeasuredHeight + lp.bottomMargin
            // This centres the child with its margins in the height inside the padding. Example:
            // height 100, padding 10/10, child 40 with margins 0 gives top = 10 + (80 − 40)/2 =
            // 30.
            val top = paddingTop + (availableHeight - paddingTop - paddingBottom - contentHeight) / 2 + lp.topMargin
            val left = currentLeft + lp.leftMargin
            val right = left + childMeasuredWidth
            val bottom = top + childMeasuredHeight
            child.layout(left, top, right, bottom)
            // The next child starts after this child's width and both of its horizontal margins.
            currentLeft += childMeasuredWidth + lp.leftMargin + lp.rightMargin
        }
    }

    /**
     * The list only grows. Entries are never removed when children are taken away, and any extras
     * are reset at the start of onMeasure.
     */
    private fun ensureInfoCount(size: Int) {
        while (childInfos.size < size) {
            childInfos.add(ViewInfo())
        }
    }

    /**
     * Title View 信息缓存
     */
    private class ViewInfo {
        /**
         * This is the child index in this layout; -1 means the record is not in use in this pass.
         */
        var index: Int = -1
        var leftMargin: Int = 0
        var rightMargin: Int = 0
        var topMargin: Int = 0
        var bottomMargin: Int = 0
        /**
         * This is the cached visibility decision used during measuring. Hiding a child only
         * changes this field; the child's own View visibility is never changed.
         */
        var visibility: Int = View.GONE // 0 代表可见
        var measuredWidth: Int = 0
        var measuredHeight: Int = 0
        var minWidth: Int = 0
        var priority: Int = 0
        /**
         * This holds the group value (0 start, 1 middle, 2 end). A value of 0 is read as "cannot
         * shrink" when widths are counted.
         */
        var collapsable: Int = 0
        var persistent: Boolean = false

        /**
         * This restores the defaults, so an unused record reads as GONE at index -1.
         */
        fun reset() {
            index = -1
            leftMargin = 0
            rightMargin = 0
            topMargin = 0
            bottomMargin = 0
            visibility = View.GONE
            measuredWidth = 0
            measuredHeight = 0
            minWidth = 0
            priority = 0
            collapsable = 0
            persistent = false
        }

        /**
         * This copies each argument into its field. minWidth is expected already capped at
         * measuredWidth by the caller.
         */
        fun update(index: Int, visibility: Int, leftMargin: Int, rightMargin: Int, topMargin: Int, bottomMargin: Int, measuredWidth: Int,
                   measuredHeight: Int, minWidth: Int, priority: Int, collapsable: Int, persistent: Boolean) {
            this.index = index
            this.leftMargin = leftMargin
            this.rightMargin = rightMargin
            this.topMargin = topMargin
            this.bottomMargin = bottomMargin
            this.visibility = visibility
            this.measuredWidth = measuredWidth
            this.measuredHeight = measuredHeight
            this.minWidth = minWidth
            this.priority = priority
            this.collapsable = collapsable
            this.persistent = persistent
        }
    }

    /**
     * LayoutParams for {@link AdaptiveTitleLayout}.
     */
    class LayoutParams : ViewGroup.MarginLayoutParams {
        /**
         * {@code true} 标识title中的元素显性，元素可收缩
         */
        var persistent = false
        /**
         * Higher values are hidden last and grow first.
         */
        var priority = 0
        /**
         * This selects the group: 0 start, 1 middle, 2 end.
         */
        var collapsable = 0
        /**
         * 0 marks a normal title item and 1 marks a floating item. A floating item is shown only
         * when the row cannot hold the normal items.
         */
        var titleFlag = 0
        /**
         * This is the smallest width, in pixels, that a middle or end item may shrink to.
         * onMeasure caps it at the child's natural width.
         */
        var minWidth = 0

        /**
         * Reads the custom layout attributes from XML. Any attribute not set keeps its default of
         * false or 0.
         */
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.AdaptiveTitleLayout_Layout)
            persistent = a.getBoolean(R.styleable.AdaptiveTitleLayout_Layout_layout_persistent, false)
            priority = a.getInt(R.styleable.AdaptiveTitleLayout_Layout_layout_priority, 0)
            collapsable = a.getInt(R.styleable.AdaptiveTitleLayout_Layout_layout_collapsable, 0)
            titleFlag = a.getInt(R.styleable.AdaptiveTitleLayout_Layout_title_flag, 0)
            minWidth = a.getDimensionPixelSize(R.styleable.AdaptiveTitleLayout_Layout_tag_minWidth, 0)
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        /**
         * The third argument is ignored, so the result is the same as the two-argument
         * constructor.
         */
        constructor(width: Int, height: Int, item: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)

        constructor(source: ViewGroup.MarginLayoutParams) : super(source)
    }

    /**
     * Default params wrap the content, with every custom field at its default: not persistent,
     * start group, normal flag.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        // Margins are copied from margin params. Plain params become LayoutParams with zero
        // margins, and a null argument throws.
        return if (p is ViewGroup.MarginLayoutParams) LayoutParams(p) else LayoutParams(p!!)
    }

    /**
     * Every touch is taken from the children, so a child never gets touch events itself. Clicks
     * are handled only by this layout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * When clickable, a press must land on a shown child to be accepted, and the release performs
     * this layout's click. Other actions, and a layout that is not clickable, go to the default
     * ViewGroup handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isClickable && event != null) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    val touchView = findChildAt(event.x.toInt(), event.y.toInt())
                    if (touchView != null) {
                        performClick()
                        return true
                    }
                    return false
                }
                // Returning false when the press misses every child means this gesture gets no
                // more events here.
                MotionEvent.ACTION_DOWN -> {
                    val touchView = findChildAt(event.x.toInt(), event.y.toInt())
                    return touchView != null
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Children are searched from last to first, so a later child wins where hit rects overlap.
     * Children that are not VISIBLE or that were collapsed to zero width are skipped.
     */
    private fun findChildAt(x: Int, y: Int): View? {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)

            if (child.visibility != View.VISIBLE || child.measuredWidth <= 0) {
                continue
            }
            val hitRect = Rect()
            child.getHitRect(hitRect)
            if (hitRect.contains(x, y)) {
                return child
            }
        }
        return null
    }

    companion object {
        private const val TAG = "AdaptiveTitleLayout"

        // 从左到右的顺序
        private const val GROUP_START = 0
        /**
         * These values match LayoutParams.collapsable. onMeasure only uses GROUP_START,
         * GROUP_MIDDLE and GROUP_END in the when that builds the group lists.
         */
        private const val GROUP_MIDDLE = 1
        private const val GROUP_END = 2

        // 普通title，其他标志为floating
        private const val TITLE_FLAG_NORMAL = 0
        // 浮动title,即当完整显示普通title的item无法显示下时才显示的Title
        private const val TITLE_FLAG_FLOATING = 1
    }
}
