@file:JvmName("ApplyThemeBackgroundKt")

package unnamed

import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/**
 * Sets [view]'s background to the colour or drawable resource [resId], read again from the view's context so a
 * day/night change takes the current theme's value (the remote task detail page's applyTheme).
 */
fun applyThemeBackground(view: View, resId: Int) {
    view.background = AppCompatResources.getDrawable(view.context, resId)
}
