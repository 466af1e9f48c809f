@file:JvmName("ViewDpKt")

package unnamed

import android.view.View

/** [value] density-independent pixels in this view's pixels, rounded to the nearest one. */
fun View.dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
