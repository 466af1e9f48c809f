package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * After a light/dark switch, calls [ThemeRefreshable.refreshTheme] on [root] and every view under
 * it that re-reads its theme (the rows a list currently shows).
 */
fun refreshThemedViews(root: View) {
    if (root is ThemeRefreshable) root.refreshTheme()
    if (root is ViewGroup) {
        for (index in 0 until root.childCount) refreshThemedViews(root.getChildAt(index))
    }
}
