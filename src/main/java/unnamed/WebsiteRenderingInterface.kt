package unnamed

import com.alibaba.dalrinia.core.ChatCallbackAction

/**
 * The app's website renderer as the core drives it: what it supports, preparing and reloading a
 * rendering session, answering authorization requests, and releasing sessions.
 */
interface WebsiteRenderingInterface {
    fun supportsSiteSession(): Boolean

    fun supportsOwnerPreview(): Boolean

    suspend fun prepare(request: WebsiteRenderRequest)

    suspend fun authorize(request: WebsiteAuthorizationRequest): ChatCallbackAction

    fun release(sessionId: Long)

    suspend fun reload(sessionId: Long, consumerId: Long)

    fun cancelAuthorization(requestId: Long, sessionId: Long)
}
