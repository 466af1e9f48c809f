package cn.dalrinia.mobile.android.biz.extensions.shared

import com.alibaba.dalrinia.core.SkillTab
import kotlin.math.abs
import kotlin.math.sign
import unnamed.CategoryOption
import unnamed.ExtensionSwipePage
import unnamed.SkillTabItem

// Page arithmetic of ExtensionCatalogSwipeHost: the catalog's pages run through the selected tab's
// categories in order, then on to the neighbour tab (entered at its first category).

/** The first category's id of a tab's category list (null: none known, or the unfiltered page). */
internal fun List<CategoryOption>.firstItemLabel(): String? = firstOrNull()?.id

/** The page shown now: the selected tab and its selected category; null when no tab is selected. */
internal fun findSelectedTarget(tabs: List<SkillTabItem>, categories: List<CategoryOption>): ExtensionSwipePage? {
    val tab = tabs.firstOrNull { it.selected }?.tab ?: return null
    return ExtensionSwipePage(tab, categories.firstOrNull { it.selected }?.id)
}

/**
 * The page one [step] away (1 next, -1 previous) from the selected one: the neighbour category of
 * the same tab, else the neighbour tab at the category [firstCategoryOf] gives; null at either end.
 */
internal fun extensionSwipeNeighborPage(
    tabs: List<SkillTabItem>,
    categories: List<CategoryOption>,
    step: Int,
    firstCategoryOf: (SkillTab) -> String?,
): ExtensionSwipePage? {
    val tabIndex = tabs.indexOfFirst { it.selected }
    if (tabIndex < 0) return null
    val categoryIndex = categories.indexOfFirst { it.selected }
    if (categories.isNotEmpty() && categoryIndex >= 0) {
        categories.getOrNull(categoryIndex + step)?.let { return ExtensionSwipePage(tabs[tabIndex].tab, it.id) }
    }
    val nextTab = tabs.getOrNull(tabIndex + step)?.tab ?: return null
    return ExtensionSwipePage(nextTab, firstCategoryOf(nextTab))
}

/** True while a previous page exists, so a rightward swipe stays with the catalog. */
internal fun extensionSwipeYieldsSidebar(
    tabs: List<SkillTabItem>,
    categories: List<CategoryOption>,
    firstCategoryOf: (SkillTab) -> String?,
): Boolean = extensionSwipeNeighborPage(tabs, categories, -1, firstCategoryOf) != null

/**
 * Whether a released drag moves on to the target page: it must go toward the page ([step] 1 is a
 * leftward drag) and either cover a third of the page or be flung that way faster than
 * [FLING_DP_PER_SECOND]; a drag more vertical than horizontal never commits.
 */
internal fun shouldCommitSwipe(dx: Float, dy: Float, velocityX: Float, pageWidth: Float, step: Int, density: Float): Boolean {
    if (step == 0 || pageWidth <= 0f || abs(dx) <= abs(dy)) return false
    val direction = -step.toFloat()
    if (dx.sign != direction) return false
    val flung = velocityX.sign == direction && abs(velocityX) > FLING_DP_PER_SECOND * density
    return abs(dx) >= pageWidth / 3f || flung
}

/** The drag less the touch slop it took to start the swipe, so the page does not jump. */
internal fun shrinkTowardZero(dx: Float, density: Float): Float {
    val slop = SWIPE_SLOP_DP * density
    return if (abs(dx) <= slop) 0f else dx - slop * dx.sign
}

/**
 * Keeps the offset between the current page and the target one ([step] 1: 0 to -pageWidth, -1: 0
 * to pageWidth); with no target the page only gives a quarter of its width before it stops.
 */
internal fun clampSwipeOffset(offset: Float, step: Int, pageWidth: Float): Float = when {
    step > 0 -> offset.coerceIn(-pageWidth, 0f)
    step < 0 -> offset.coerceIn(0f, pageWidth)
    else -> offset.coerceIn(-pageWidth / 4f, pageWidth / 4f)
}

private const val SWIPE_SLOP_DP = 10f
private const val FLING_DP_PER_SECOND = 400f
