@file:JvmName("RoundedBackgroundKt")

package unnamed

import android.graphics.drawable.Drawable
import android.view.View

/**
 * The press background of a rounded chip (the remote task composer's target row): a ripple clipped to corners
 * of [radiusDp], no fill (GUESS: the row shows no fill of its own).
 */
fun View.roundedBackground(radiusDp: Int): Drawable = ViewDimens.selectableBackground(this, radiusDp)
