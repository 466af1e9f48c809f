package unnamed

import android.view.View
import kotlin.math.roundToInt

/** A website access panel's size of [dp] density-independent pixels, in [view]'s pixels. */
fun resolveAccessStyle(view: View, dp: Int): Int = (dp * view.resources.displayMetrics.density).roundToInt()
