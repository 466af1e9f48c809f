package unnamed

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Masks for ripple backgrounds: the touch ripple is drawn only where the mask is opaque. */
object RippleMasks {
    /** An opaque mask of the GradientDrawable [shape] (RECTANGLE 0, OVAL 1), filling its bounds. */
    fun create(shape: Int): Drawable = GradientDrawable().apply {
        this.shape = shape
        setColor(Color.WHITE)
    }
}
