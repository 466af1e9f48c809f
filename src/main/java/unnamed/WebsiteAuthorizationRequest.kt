package unnamed

/** A website's request to authorize the viewer: the rendering generation, the request's id and the URL asking. */
data class WebsiteAuthorizationRequest(val generation: Long, val authorizationId: Long, val url: String)
