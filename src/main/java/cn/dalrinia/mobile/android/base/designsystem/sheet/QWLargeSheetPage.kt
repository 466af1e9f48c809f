@file:JvmName("QWLargeSheetPageKt")

package cn.dalrinia.mobile.android.base.designsystem.sheet

/**
 * The window height a large sheet lays its bottom padding out against. Window metrics (API 30+)
 * already give the whole window. Before that the display size can leave the system bars out, so
 * the root view's height counts too; under adjustResize the root view has shrunk by the keyboard,
 * which is added back while the keyboard shows. The larger of the two is the window. navBottom is
 * part of the caller's inputs; the navigation bar is already inside both heights.
 */
fun resolveWindowHeight(
    windowHeight: Int,
    rootViewHeight: Int,
    imeBottom: Int,
    navBottom: Int,
    imeVisible: Boolean,
    useWindowMetrics: Boolean,
): Int {
    if (useWindowMetrics || rootViewHeight <= 0) return windowHeight
    val rootWindowHeight = if (imeVisible) rootViewHeight + imeBottom else rootViewHeight
    return maxOf(windowHeight, rootWindowHeight)
}
