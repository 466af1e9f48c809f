@file:JvmName("CurrentNightModeKt")

package unnamed

import android.content.Context
import android.content.res.Configuration

/** The night-mode bits of [context]'s configuration (Configuration.UI_MODE_NIGHT_YES / _NO / _UNDEFINED). */
fun currentNightMode(context: Context): Int =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
