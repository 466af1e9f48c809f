/*
 * Renders a website preview inside an Android frame, one generation at a time, and reports load
 * results back through the bridge. prepare and reload move a shared QWWebRenderingLifetime to a
 * new generation. Every later callback (page events, navigation checks, the cookie receipt) checks
 * that its generation is still current before acting. Any failure or release retires the
 * generation and, when it is the active one, tears down the container through resetState. Work
 * that touches the view runs on the main dispatcher.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.base.web.QWWebPageEvent
import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime
import com.alibaba.dalrinia.core.ChatAction
import com.alibaba.dalrinia.core.ChatCallbackAction
import com.alibaba.dalrinia.core.WebsitePreviewBridge
import com.alibaba.dalrinia.core.WebsiteRenderMode
import com.alibaba.dalrinia.core.WebsiteRenderingFailure
import com.alibaba.dalrinia.core.WebsiteRenderingResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.NavigationFilter
import unnamed.WebsiteAuthorizationRequest
import unnamed.WebsiteRenderingInterface
import unnamed.WebsiteRenderRequest
import unnamed.WebsiteSessionCookie

/** Android-owned renderer whose lifetime is retained only while a generation is active. */
class WebsiteRenderingAdapter(
    private val context: Context,
    private val frame: FrameLayout,
    private val bridge: WebsitePreviewBridge,
    private val navigationHandler: (ChatAction) -> Unit
) : WebsiteRenderingInterface, AutoCloseable {
    /**
     * Web container attached to frame; each prepare replaces it and resetState closes it.
     */
    private var container: QWWebContainer? = null
    /**
     * Active generation; while it is null the navigation listener denies every request.
     */
    private var generation: ULong? = null
    /**
     * Pending cookie-store result for prepare; resetState completes it with false so a waiting
     * prepare wakes instead of hanging.
     */
    private var receipt: CompletableDeferred<Boolean>? = null
    /**
     * Generation for which a STARTED event was seen; FINISHED and FAILED are reported only when it
     * matches the active generation.
     */
    private var loadedGeneration: ULong? = null
    private val authorization = WebsiteAuthorizationAdapter(context) { activeGeneration, requestId, target, trigger ->
        bridge.classifyAuthorizationNavigation(activeGeneration, requestId, target, trigger)
    }
    private val lifetime = QWWebRenderingLifetime()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; release posts its reset
     * here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Checked once at construction and returned by supportsOwnerPreview.
     */
    private val available = QWWebContainer.supportsScriptedHtml()
    fun buildCookie(cookie: WebsiteSessionCookie): String = buildString {
        append("mule_page_sso=").append(cookie.value); append("; Path=/; Secure; HttpOnly; SameSite=Lax")
        // Expires uses the HTTP date form in GMT, and seconds are multiplied by 1000 for Date, so
        // expiresUnixSeconds 0 gives Thu, 01 Jan 1970 00:00:00 GMT; with no expiry the attribute
        // is omitted.
        cookie.expiresUnixSeconds?.let { append("; Expires=").append(SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(it * 1000))) }
    }
    /**
     * Retires the generation in every case but tears down state only when it is the active one, so
     * invalidating a stale generation leaves a newer render untouched.
     */
    fun invalidateGeneration(generation: ULong) { lifetime.retire(generation.toString()); if (this.generation == generation) resetState() }
    /**
     * Completing the receipt before dropping it is what unblocks a prepare suspended on the cookie
     * store.
     */
    fun resetState() { receipt?.complete(false); receipt = null; container?.close(); container = null; generation = null; loadedGeneration = null }
    /**
     * The lifetime is retired at once so callbacks stop acting, while the check and reset of the
     * fields are posted to the main-thread scope.
     */
    override fun release(sessionId: Long) { val generation = sessionId.toULong(); authorization.release(sessionId); lifetime.retire(generation.toString()); scope.launch { if (this@WebsiteRenderingAdapter.generation == generation) resetState() } }
    override fun close() { authorization.close(); lifetime.close(); resetState(); scope.cancel() }
    override fun supportsSiteSession(): Boolean = QWWebContainer.supportsMultiProfile()
    override suspend fun prepare(request: WebsiteRenderRequest) = withContext(Dispatchers.Main.immediate) {
        val target = request.target
        val embeddingOrigin = request.embeddingOrigin
        val cookie = request.cookie
        val generation = request.generation.toULong()
        // A generation the lifetime will not advance to fails as Cancelled before any existing
        // state is touched.
        if (!lifetime.advanceTo(generation.toString())) throw WebsiteRenderingFailure.Cancelled()
        try {
            resetState()
            val navigation = NavigationFilter(lifetime, bridge, navigationHandler)
            // Navigation is allowed only while a generation is set and the filter accepts it; page
            // events are dropped unless the active generation is still current.
            val created = QWWebContainer.createWebsite(context,
                navigationListener = { url, kind -> this@WebsiteRenderingAdapter.generation?.let { navigation.allow(it, url, kind) } == true },
                eventListener = { event ->
                    val active = this@WebsiteRenderingAdapter.generation
                    if (active != null && lifetime.isCurrent(active.toString())) when (event) {
                        QWWebPageEvent.STARTED -> loadedGeneration = active
                        QWWebPageEvent.FINISHED -> if (loadedGeneration == active) bridge.reportRenderingResult(active, WebsiteRenderingResult.LOADED)
                        QWWebPageEvent.FAILED -> if (loadedGeneration == active) bridge.reportRenderingResult(active, WebsiteRenderingResult.UNAVAILABLE)
                        // 401 and 403 are reported even without a prior STARTED event.
                        QWWebPageEvent.HTTP_UNAUTHORIZED -> bridge.reportRenderingResult(active, WebsiteRenderingResult.AUTHENTICATION_REQUIRED)
                        QWWebPageEvent.HTTP_FORBIDDEN -> bridge.reportRenderingResult(active, WebsiteRenderingResult.FORBIDDEN)
                    }
                }
            ) ?: throw WebsiteRenderingFailure.Unavailable()
            container = created; this@WebsiteRenderingAdapter.generation = generation; frame.addView(created.webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            // The session cookie has to be stored before the page is loaded.
            cookie?.let {
                // Stored in receipt so that a reset during the wait completes it with false.
                val pending = CompletableDeferred<Boolean>()
                receipt = pending
                created.setCookie("https://${it.domain}/", buildCookie(it)) { success ->
                    pending.complete(success && lifetime.isCurrent(generation.toString()))
                }
                val ready = pending.await()
                if (receipt === pending) receipt = null
                // Currency is checked before the success flag, so a wait ended by a newer
                // generation surfaces as Cancelled rather than Unavailable.
                if (!lifetime.isCurrent(generation.toString())) throw WebsiteRenderingFailure.Cancelled()
                if (!ready) throw WebsiteRenderingFailure.Unavailable()
            }
            // Checked again because the lifetime may have moved on while the cookie was being
            // stored.
            if (!lifetime.isCurrent(generation.toString())) throw WebsiteRenderingFailure.Cancelled()
            // OWNER_EMBEDDED needs an embedding origin and loads the supplied HTML for target
            // under it, a null origin failing as Unavailable; other modes load target directly.
            val loaded = if (request.mode == WebsiteRenderMode.OWNER_EMBEDDED) embeddingOrigin?.let { created.loadEmbeddedWebsite(request.embeddedHtml, it, target) } ?: throw WebsiteRenderingFailure.Unavailable()
            else created.loadWebsiteUrl(target)
            // Each handler below first retires this generation; coroutine cancellation becomes
            // Cancelled and unexpected exceptions become Unavailable.
            if (!loaded) throw WebsiteRenderingFailure.Unavailable()
        } catch (cancelled: CancellationException) { invalidateGeneration(generation); throw WebsiteRenderingFailure.Cancelled() } catch (error: WebsiteRenderingFailure) { invalidateGeneration(generation); throw error } catch (exception: Exception) { invalidateGeneration(generation); throw WebsiteRenderingFailure.Unavailable() }
    }
    override suspend fun authorize(request: WebsiteAuthorizationRequest): ChatCallbackAction = authorization.authorize(request)
    override fun cancelAuthorization(requestId: Long, sessionId: Long) = authorization.cancelAuthorization(sessionId, requestId)
    /**
     * sessionId is the generation being replaced and consumerId the new one; sessionId must equal
     * the active, still-current generation and consumerId must be larger, so active 4 with
     * sessionId 4 and consumerId 5 reloads while consumerId 4 fails as Cancelled. Clearing
     * loadedGeneration makes results wait for the reload's own STARTED event.
     */
    override suspend fun reload(sessionId: Long, consumerId: Long) = withContext(Dispatchers.Main.immediate) { val previousGeneration = sessionId.toULong(); val generation = consumerId.toULong(); this@WebsiteRenderingAdapter.generation.takeIf { it == previousGeneration && generation > previousGeneration && lifetime.isCurrent(previousGeneration.toString()) } ?: throw WebsiteRenderingFailure.Cancelled(); val loaded = container ?: throw WebsiteRenderingFailure.Unavailable(); if (!lifetime.advanceTo(generation.toString())) throw WebsiteRenderingFailure.Cancelled(); this@WebsiteRenderingAdapter.generation = generation; loadedGeneration = null; try { if (!loaded.reload()) throw WebsiteRenderingFailure.Unavailable() } catch (error: WebsiteRenderingFailure) { invalidateGeneration(generation); throw error } catch (exception: Exception) { invalidateGeneration(generation); throw WebsiteRenderingFailure.Unavailable() } }
    override fun supportsOwnerPreview(): Boolean = available
}
