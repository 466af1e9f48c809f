package unnamed

import com.alibaba.dalrinia.core.WebsiteRenderMode

/**
 * What the core asks the renderer to show: how (owner preview embedded in a page, visitor or
 * generated), the page to load, the origin an embedded preview runs under and its HTML, the site
 * session cookie if any, and the rendering generation the request belongs to.
 */
data class WebsiteRenderRequest(
    val mode: WebsiteRenderMode,
    val target: String,
    val embeddingOrigin: String?,
    val embeddedHtml: String,
    val cookie: WebsiteSessionCookie?,
    val generation: ULong,
)
