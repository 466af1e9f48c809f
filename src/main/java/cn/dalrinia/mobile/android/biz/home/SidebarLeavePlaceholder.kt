package cn.dalrinia.mobile.android.biz.home

import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R

/**
 * The page a sidebar entry leaves for. While the destination starts, the home page shows a plain
 * placeholder with that page's top bar (see SidebarLeavePlaceholderViewKt.createPlaceholderView):
 * its title, and its bar height and top margin in dp. A null title or height leaves the bar
 * untitled or wrapping its content.
 */
enum class SidebarLeavePlaceholder(
    @StringRes val titleRes: Int?,
    val topBarHeightDp: Int?,
    val topBarTopMarginDp: Int,
) {
    HOME(null, null, 0),
    QWEN_NOTE(R.string.sidebar_qwennote, TOP_BAR_HEIGHT_DP, 0),
    SCHEDULED_TASKS(R.string.sidebar_scheduled_task, TOP_BAR_HEIGHT_DP, 0),
    EXTENSION(R.string.sidebar_extension, TOP_BAR_HEIGHT_DP, 0),
}

private const val TOP_BAR_HEIGHT_DP = 56
