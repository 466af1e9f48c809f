package unnamed

import cn.dalrinia.mobile.android.base.web.QWWebNavigationContext
import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime
import com.alibaba.dalrinia.core.ChatAction
import com.alibaba.dalrinia.core.WebsiteNavigationContext
import com.alibaba.dalrinia.core.WebsitePreviewBridge

/**
 * Decides a website preview's navigations through the preview bridge: a navigation of a retired
 * generation is refused; the bridge's AcknowledgeNavigation lets it load in place; any other answer
 * (an in-app browser or the system's handler) goes to [handler] and the page stays.
 */
class NavigationFilter(
    private val lifetime: QWWebRenderingLifetime,
    private val bridge: WebsitePreviewBridge,
    private val handler: (ChatAction) -> Unit,
) {
    fun allow(generation: ULong, url: String, kind: QWWebNavigationContext): Boolean {
        if (!lifetime.isCurrent(generation.toString())) return false
        val action = try {
            bridge.classifyNavigation(generation, url, WebsiteNavigationContext.valueOf(kind.name))
        } catch (e: Exception) {
            return false
        }
        if (action is ChatAction.AcknowledgeNavigation) return true
        handler(action)
        return false
    }
}
