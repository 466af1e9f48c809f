package unnamed

import com.alibaba.dalrinia.core.WebsiteRenderMode

/**
 * What the core asks the renderer to show: how (owner preview embedded in a page, visitor or
 * generated), the page to load, an embedded preview's HTML and the origin it runs under, the site
 * session cookie if any, and the rendering generation the request belongs to.
 */
data class WebsiteRenderRequest(
    val mode: WebsiteRenderMode,
    val target: String,
    val embeddedHtml: String,
    val embeddingOrigin: String?,
    val cookie: WebsiteSessionCookie?,
    val generation: Long,
)
