package cn.dalrinia.mobile.android.biz.home

/**
 * How a home-level page is entered: DIRECT replaces the page at once, DRAWER continues from an
 * open sidebar. The names travel as intent extras (HomeNavigationIntent parses them).
 */
enum class HomeNavigationTransition {
    DIRECT,
    DRAWER,
}
