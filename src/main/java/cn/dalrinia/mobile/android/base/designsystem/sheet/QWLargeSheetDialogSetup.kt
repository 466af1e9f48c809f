package cn.dalrinia.mobile.android.base.designsystem.sheet

import android.graphics.Color
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Clears the Material sheet frame's own background, so the large sheet page's rounded surface is
 * what shows.
 */
@Suppress("UNUSED_PARAMETER")
internal fun initSheetStyle(dialog: BottomSheetDialog, sheet: QWLargeSheetPage) {
    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        ?.setBackgroundColor(Color.TRANSPARENT)
}

/** Opens the large sheet fully expanded; dragging it down closes it without a half-open stop. */
@Suppress("UNUSED_PARAMETER")
internal fun initSheetBehavior(dialog: BottomSheetDialog, sheet: QWLargeSheetPage) {
    val behavior = dialog.behavior
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}
