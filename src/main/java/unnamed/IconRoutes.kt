package unnamed

import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionSkillIconRoute
import java.util.Locale

/**
 * Which loader an icon URL takes: SVG when its path (query and fragment dropped) ends in .svg,
 * as ConnectorIconBinding and ChatModelIconRenderer decide it; BITMAP otherwise.
 */
object IconRoutes {
    @JvmStatic
    fun routeOf(url: String): ExtensionSkillIconRoute =
        if (formatOf(url) == "svg") ExtensionSkillIconRoute.SVG else ExtensionSkillIconRoute.BITMAP

    /** The path's extension in lower case ("svg", "png", ...), or "unknown" (for logs). */
    @JvmStatic
    fun formatOf(url: String): String {
        val path = url.substringBefore('?').substringBefore('#')
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        if (dot < 0 || dot == name.length - 1) return "unknown"
        return name.substring(dot + 1).lowercase(Locale.ROOT)
    }
}
