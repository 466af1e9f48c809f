@file:JvmName("ApplyScrimStyleKt")

package unnamed

import android.graphics.Color
import android.view.View

/**
 * Styles a full-screen tap layer behind a popup menu (the remote composer's target menu): it draws nothing (the page
 * stays as it is), takes the taps outside the menu and is read out as a button by accessibility.
 */
fun View.applyScrimStyle() {
    setBackgroundColor(Color.TRANSPARENT)
    isClickable = true
    isFocusable = true
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
}
