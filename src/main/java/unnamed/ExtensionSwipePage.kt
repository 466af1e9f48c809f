package unnamed

import com.alibaba.dalrinia.core.SkillTab

/**
 * One page of the extension catalog's horizontal swipe: a tab and, within it, a category id (null
 * for the tab's unfiltered page).
 */
data class ExtensionSwipePage(val tab: SkillTab, val category: String?)
