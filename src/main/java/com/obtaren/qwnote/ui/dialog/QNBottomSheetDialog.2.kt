package com.obtaren.qwnote.ui.dialog

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obtaren.qwnote.ui.R

/**
 * 底部弹窗Sheet样式配置
 */
fun QNBottomSheetSurfaceView.applyBottomSheetSurfaceStyle(floatingSurface: Boolean) {
    // The same inset is used for the start, end and bottom margins. The top margin is always 0,
    // and a non-floating surface is edge to edge.
    val inset = if (floatingSurface) {
        resources.getDimensionPixelSize(R.dimen.qwennote_spacing_s)
    } else {
        0
    }
    val topCornerRadius = resources.getDimension(
        if (floatingSurface) {
            R.dimen.qwennote_floating_bottom_dialog_top_corner_radius
        } else {
            R.dimen.qwennote_bottom_dialog_corner_radius
        }
    )
    val bottomCornerRadius = if (floatingSurface) {
        resources.getDimension(R.dimen.qwennote_floating_bottom_dialog_bottom_corner_radius)
    } else {
        // A non-floating sheet sits on the bottom edge, so its bottom corners stay square.
        0f
    }
    setCornerRadii(topCornerRadius, bottomCornerRadius)
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        marginStart = inset
        marginEnd = inset
        topMargin = 0
        bottomMargin = if (floatingSurface) inset else 0
    }.also { layoutParams = it }
}

/**
 * 读取视图的底部外边距。
 */
internal fun View.bottomMargin(): Int {
    // Throws ClassCastException if the layout params are not MarginLayoutParams.
    return (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
}

/**
 * Landscape 方向的底部弹窗限定最大宽度，并添加边距。
 *
 * - @see R.dimen.qwennote_sheet_dialog_landscape_max_width
 * - @see R.dimen.qwennote_sheet_dialog_landscape_horizontal_margin
 */
fun BottomSheetDialog.applyLandscapeBottomSheetWidthPolicy() {
    // Any orientation other than landscape leaves the width and margins unchanged.
    if (context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        return
    }
    behavior.o1(context.resources.getDimensionPixelSize(R.dimen.qwennote_sheet_dialog_landscape_max_width))
    // If the sheet container is not found, the max width still applies but the margins are
    // skipped.
    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        ?.apply {
            val horizontalMargin = this@applyLandscapeBottomSheetWidthPolicy.context.resources
                .getDimensionPixelSize(R.dimen.qwennote_sheet_dialog_landscape_horizontal_margin)
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = horizontalMargin
                marginEnd = horizontalMargin
            }
        }
}
