package cn.dalrinia.mobile.android.base.designsystem.sheet

import android.graphics.drawable.GradientDrawable
import android.view.View
import unnamed.SheetStyle

/** A sheet page's own background (not floating): the style's colour, only the top corners rounded. */
object QwPageBackground {
    fun create(view: View, style: SheetStyle): GradientDrawable {
        val radius = view.resources.getDimension(style.radiusRes)
        return GradientDrawable().apply {
            setColor(view.context.getColor(style.colorRes))
            // Radii come in x/y pairs clockwise from top-left: only the two top corners are rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }
}
