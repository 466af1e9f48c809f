@file:JvmName("QWLargeSheetPageKt")

package cn.dalrinia.mobile.android.base.designsystem.sheet

import android.graphics.Color
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.BackgroundStyle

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

/** Paints a large sheet page in the style's background colour, over a transparent sheet frame. */
@Suppress("UNUSED_PARAMETER")
fun applyBackground(dialog: BottomSheetDialog, sheet: View, style: BackgroundStyle) {
    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        ?.setBackgroundColor(Color.TRANSPARENT)
    sheet.setBackgroundColor(sheet.context.getColor(style.colorRes))
}

/**
 * Sets a large (non-compact) sheet up around [view]: the frame's own background cleared, the view
 * painted in the style's colour, opened fully expanded with no half-open stop.
 */
fun setupLargeSheet(dialog: BottomSheetDialog, view: View, style: BackgroundStyle) {
    configureDialog(dialog)
    view.setBackgroundColor(view.context.getColor(style.colorRes))
}

/**
 * The dialog half of a large sheet: the frame's own background cleared, opened fully expanded
 * with no half-open stop (the page paints itself, e.g. with applyBackground once shown).
 */
fun configureDialog(dialog: BottomSheetDialog) {
    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        ?.setBackgroundColor(Color.TRANSPARENT)
    val behavior = dialog.behavior
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}
