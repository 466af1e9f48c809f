package unnamed

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable

/**
 * A solid fill of [color] with fully rounded ends: the corner radius follows the bounds (half the
 * shorter side), so the shape stays a capsule at any size.
 */
class SolidRoundedDrawable(color: Int) : GradientDrawable() {
    init {
        setColor(color)
    }

    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)
        cornerRadius = minOf(r.width(), r.height()) / 2f
    }
}
