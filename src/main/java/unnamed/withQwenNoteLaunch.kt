package unnamed

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView

/**
 * Runs a QwenNote home launch from the home page. The page's QWEN_NOTE leave placeholder is
 * already up (HomeFragment.openQwenNote prepares it), so the launch runs at once on the caller's
 * thread and its result is known when this returns.
 */
@Suppress("UNUSED_PARAMETER")
fun withQwenNoteLaunch(page: EmptyStatePageView?, launch: () -> Unit) = launch()
