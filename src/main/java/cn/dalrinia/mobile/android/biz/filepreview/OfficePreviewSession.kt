/*
 * Runs one office-document preview inside a web page: it gets an access token from the repository,
 * then sends initialize and refresh scripts through scriptListener and reports each stage through
 * phaseListener. The page must be loaded and an initial token must have arrived, in either order,
 * before the initialize script is sent. Requests run as coroutines in the given scope. A
 * generation counter, raised by reset and close, makes callbacks from older requests do nothing.
 * The page's bridge is expected to call dispatchPresenting and onBridgeFailed, and close ends the
 * session for good.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import cn.dalrinia.mobile.android.base.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.HttpsOrigin
import unnamed.OfficePreviewAccess as MediaDownloader
import unnamed.MediaRequest
import unnamed.SuspendingCloseable
import unnamed.HttpsOriginKt.parseHttpsOrigin

/**
 * The primary constructor takes the token source directly, and a null saveContext makes
 * downloadForSaving always report null.
 */
internal class OfficePreviewSession(
    private val repository: SuspendingCloseable,
    private val scope: CoroutineScope,
    private val phaseListener: (OfficePreviewPhase) -> Unit,
    private val scriptListener: (String) -> Unit,
    private val saveContext: SaveContext?,
) : AutoCloseable {
    /**
     * Wraps the downloader in a token provider for fileId and builds a save context whose url is
     * fileId, so saving later passes the file id to repository::downloadUrl.
     */
    constructor(
        context: Context,
        fileId: String,
        fileName: String,
        repository: MediaDownloader,
        scope: CoroutineScope,
        phaseListener: (OfficePreviewPhase) -> Unit,
        scriptListener: (String) -> Unit,
    ) : this(
        repository = CloudOfficePreviewTokenProvider(fileId, repository),
        scope = scope,
        phaseListener = phaseListener,
        scriptListener = scriptListener,
        saveContext =
            SaveContext(
                downloader =
                    PreviewFileDownloadForSave(
                        context.applicationContext,
                        scope,
                        repository::downloadUrl,
                    ),
                url = fileId,
                fileName = fileName,
            ),
    )

    /**
     * Builds a session that has no save support.
     */
    constructor(
        repository: SuspendingCloseable,
        scope: CoroutineScope,
        phaseListener: (OfficePreviewPhase) -> Unit,
        scriptListener: (String) -> Unit,
    ) : this(repository, scope, phaseListener, scriptListener, null)

    /**
     * Each launched request copies this value, and reset and close raise it so that request's
     * results no longer apply.
     */
    private var generation = 0L
    private var job: Job? = null
    private var token: MediaRequest? = null
    private var origin: HttpsOrigin? = null
    /**
     * reset leaves this flag as it is, so when the page is still loaded, the new token sends
     * initialize as soon as it arrives.
     */
    private var pageLoaded = false
    private var initSent = false
    private var refreshing = false
    /**
     * Set only by dispatchPresenting; it allows saving and makes onBridgeFailed report
     * REFRESH_FAILED instead of INITIAL_FAILED.
     */
    private var presented = false
    private var closed = false
    val isSaving: Boolean get() = saveContext?.downloader?.isStarted == true
    /**
     * Returns false before the first token sets origin and after close; otherwise the parsed
     * origin of url must equal the stored one.
     */
    fun isSameOrigin(url: String): Boolean = !closed && origin != null && parseHttpsOrigin(url) == origin
    fun start() {
        if (closed) {
            return
        }
        phaseListener(OfficePreviewPhase.LOADING)
        fetchInitialToken()
    }
    fun reset() {
        if (closed) {
            return
        }
        // Raising the generation first means a callback from the old job is ignored even if it
        // runs before the cancellation takes effect.
        generation += 1
        job?.cancel()
        token = null
        origin = null
        initSent = false
        presented = false
        refreshing = false
        phaseListener(OfficePreviewPhase.LOADING)
        fetchInitialToken()
    }
    fun onPageLoaded() {
        if (closed) {
            return
        }
        pageLoaded = true
        dispatchInitialize()
    }
    fun requestRefresh() {
        // No refresh can start until a token exists, and the refreshing flag stops a second
        // refresh while one is running.
        val currentToken = token ?: return
        if (closed || refreshing) {
            return
        }
        refreshing = true
        val requestGeneration = generation
        job =
            scope.launch {
                repository.refreshToken(currentToken).onSuccess { nextToken ->
                    if (!isGenerationCurrent(requestGeneration)) {
                        return@onSuccess
                    }
                    // When the refreshed token has no URL, the current URL is reused, and that URL
                    // still has to pass the origin check below.
                    val nextUrl = nextToken.webOfficeURL ?: currentToken.webOfficeURL
                    val nextOrigin = nextUrl?.let(::parseHttpsOrigin)
                    // A refreshed token must stay on the origin the page was initialized with.
                    if (nextOrigin == null || nextOrigin != origin) {
                        refreshing = false
                        scriptListener(refreshFailedScript())
                        phaseListener(OfficePreviewPhase.REFRESH_FAILED)
                        return@onSuccess
                    }
                    // The token is rebuilt with the checked URL, so the stored token always holds
                    // a URL on the initialized origin.
                    val safeToken = MediaRequest(nextToken.accessToken, nextToken.fileId, nextUrl, nextToken.timeoutMilliseconds)
                    token = safeToken
                    refreshing = false
                    scriptListener(buildRefreshScript(safeToken))
                    phaseListener(OfficePreviewPhase.PRESENTING)
                }.onFailure {
                    if (!isGenerationCurrent(requestGeneration)) {
                        return@onFailure
                    }
                    refreshing = false
                    scriptListener(refreshFailedScript())
                    phaseListener(OfficePreviewPhase.REFRESH_FAILED)
                }
            }
    }
    fun downloadForSaving(onResult: (String?) -> Unit) {
        val saveDownload = saveContext
        // Saving needs the page to be presenting, no refresh in progress and no earlier download
        // started; in any other case the callback gets null at once.
        if (saveDownload == null || closed || !presented || refreshing || saveDownload.downloader.isStarted) {
            onResult(null)
            return
        }
        saveDownload.downloader.start(
            saveDownload.url,
            saveDownload.fileName,
            onResult = { filePath ->
                if (!closed && !refreshing) {
                    phaseListener(OfficePreviewPhase.PRESENTING)
                }
                onResult(filePath)
            },
        )
        // This reports PRESENTING again as soon as the download starts, and the result callback
        // reports it once more unless the session was closed or a refresh has begun.
        phaseListener(OfficePreviewPhase.PRESENTING)
    }
    fun onBridgeFailed() {
        if (!closed) {
            // A failure before presenting counts as an initial failure, and a failure after it
            // counts as a refresh failure.
            phaseListener(if (presented) OfficePreviewPhase.REFRESH_FAILED else OfficePreviewPhase.INITIAL_FAILED)
        }
        refreshing = false
    }
    override fun close() {
        if (closed) {
            return
        }
        closed = true
        // Any request still running sees the new generation together with closed and drops its
        // result.
        generation += 1
        job?.cancel()
        job = null
        token = null
        origin = null
        saveContext?.downloader?.closeQuietly()
        repository.closeQuietly()
        phaseListener(OfficePreviewPhase.CLOSED)
    }
    private fun fetchInitialToken() {
        val requestGeneration = generation
        job =
            scope.launch {
                repository.initialToken().onSuccess { initialToken ->
                    if (!isGenerationCurrent(requestGeneration)) {
                        return@onSuccess
                    }
                    // A token whose URL is missing or gives no origin ends loading with
                    // INITIAL_FAILED and is not stored.
                    val initialOrigin = initialToken.webOfficeURL?.let(::parseHttpsOrigin)
                    if (initialOrigin == null) {
                        phaseListener(OfficePreviewPhase.INITIAL_FAILED)
                        return@onSuccess
                    }
                    token = initialToken
                    origin = initialOrigin
                    dispatchInitialize()
                }.onFailure {
                    if (isGenerationCurrent(requestGeneration)) {
                        phaseListener(OfficePreviewPhase.INITIAL_FAILED)
                    }
                }
            }
    }
    private fun dispatchInitialize() {
        val safeToken = token ?: return
        // Both onPageLoaded and token arrival call this method, and whichever call comes second
        // sends the script; initSent makes sure it is sent only once.
        if (pageLoaded && !initSent && !closed) {
            initSent = true
            scriptListener(buildInitializeScript(safeToken))
        }
    }
    /**
     * Has no effect until the initialize script has been sent.
     */
    fun dispatchPresenting() {
        if (closed || !initSent) {
            return
        }
        presented = true
        phaseListener(OfficePreviewPhase.PRESENTING)
    }
    /**
     * Example: with includeUrl false, the payload holds only the keys accessToken and
     * timeoutMilliseconds, because a refresh keeps the URL sent with initialize.
     */
    private fun buildPayload(token: MediaRequest, includeUrl: Boolean): String {
        val payload = JSONObject()
        payload.put("accessToken", token.accessToken)
        payload.put("timeoutMilliseconds", token.timeoutMilliseconds)
        if (includeUrl) {
            payload.put("webOfficeURL", token.webOfficeURL)
        }
        return payload.toString()
    }
    private fun buildInitializeScript(token: MediaRequest): String =
        "window.DalriNiaOfficeBridge.initialize(" + buildPayload(token, true) + ");"
    private fun buildRefreshScript(token: MediaRequest): String =
        "window.DalriNiaOfficeBridge.refresh(" + buildPayload(token, false) + ");"
    private fun refreshFailedScript(): String = "window.DalriNiaOfficeBridge.refreshFailed();"
    // Results of a superseded or closed request are ignored.
    private fun isGenerationCurrent(value: Long): Boolean = !closed && generation == value
    /**
     * Logs a failure with fixed context and does not rethrow it, so close still releases the next
     * resource and reports CLOSED.
     */
    private fun AutoCloseable?.closeQuietly() {
        val resource = this ?: return
        try {
            resource.close()
        } catch (e: Exception) {
            Log.warn(
                "office preview resource release failed",
                target = "file_preview",
                mapOf(
                    "operation" to "close",
                    "failure" to "resource_close_failed",
                    "fallback" to "continue_close",
                    "recovery" to "return_to_file",
                ),
            )
        }
    }
    /**
     * Holds the downloader and the file id and name passed to it when saving.
     */
    class SaveContext(val downloader: PreviewFileDownloadForSave, val url: String, val fileName: String)
}
