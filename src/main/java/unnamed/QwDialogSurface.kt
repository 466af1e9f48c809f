package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View

/** The background of a sheet shown as a floating dialog: the style's colour, every corner rounded. */
object QwDialogSurface {
    fun apply(view: View, style: SheetStyle): GradientDrawable = GradientDrawable().apply {
        setColor(view.context.getColor(style.colorRes))
        cornerRadius = view.resources.getDimension(style.radiusRes)
    }
}
