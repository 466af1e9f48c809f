/*
 * Shows a remote office document in two stages: it follows a file copy through its snapshot
 * phases, and once a reference is ready it hosts a web view driven by an OfficePreviewSession.
 * Init shows a preparing message and starts two coroutines on the caller's scope. One walks copy
 * snapshots by revision and feeds applyCopyStatus. The other calls clearCache and marks the copy
 * unavailable if that throws before the copy starts. Session phases return through render and web
 * events through onOfficeEvent, and each callback checks isAlive. close runs once, cancels the
 * jobs and releases the session, the container and remoteFiles.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.web.QWOfficeWebEvent
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.biz.filepreview.OfficePreviewPhase
import cn.dalrinia.mobile.android.biz.filepreview.OfficePreviewSession
import com.alibaba.dalrinia.core.LocalFileOfficePhase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CacheRefresher
import unnamed.LocalFileOfficeSnapshot
import unnamed.MediaRequest
import unnamed.SuspendingCloseable
import unnamed.closeQuietly

/**
 * attached is polled on each callback, and the view acts only while it returns true and close has
 * not run. remoteFiles is owned here: close hands it to closeQuietly.
 */
internal class RemoteOfficePreviewView(
    context: Context,
    private val remoteFiles: CacheRefresher,
    private val scope: CoroutineScope,
    private val attached: () -> Boolean,
) : FrameLayout(context), AutoCloseable {
    private val loadingIndicator = QWLoadingIndicator(context)
    private val messageView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.qw_text_secondary))
        setPadding(0, dp(16), 0, dp(16))
    }
    private val retryButton = QWPrimaryButton(context).apply {
        setText(R.string.common_retry)
        // retry also checks closed through isAlive, so a click after close does nothing.
        setOnClickListener { if (attached()) retry() }
    }
    /**
     * This overlay covers the web view, which sits beneath it at index 0, until render receives
     * PRESENTING.
     */
    private val contentLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setPadding(dp(24), dp(24), dp(24), dp(24))
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        addView(loadingIndicator, LinearLayout.LayoutParams(dp(32), dp(32)))
        addView(messageView)
        addView(retryButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)))
    }

    private var webContainer: QWWebContainer? = null
    private var session: OfficePreviewSession? = null
    /**
     * Set only by close, and it makes any later close a no-op.
     */
    private var closed = false
    /**
     * The last phase from the session. resetSession returns it to LOADING, so retry never acts on
     * a failure from a torn-down session.
     */
    private var previewPhase = OfficePreviewPhase.LOADING
    /**
     * The last snapshot applied. retry and the clearCache failure handler read it to decide
     * whether the copy has already progressed.
     */
    private var copyStatus: LocalFileOfficeSnapshot? = null
    /**
     * Set when clearCache fails before the copy starts. NOT_STARTED snapshots then show
     * unavailable instead of preparing, and any other phase clears it.
     */
    private var unavailable = false
    /**
     * Every coroutine launched here is kept so close can cancel it.
     */
    private val jobs = mutableListOf<Job>()

    init {
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        addView(
            contentLayout,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
        )
        showState(R.string.remote_file_transfer_preparing, showLoading = true, showRetry = false)
        jobs += scope.launch { observeCopy() }
        // Cancellation is rethrown so a close-driven cancel is not logged or shown as a failure.
        jobs += scope.launch {
            try {
                remoteFiles.clearCache()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Log.error("remote office copy request rejected", target = TAG)
                if (!isAlive) return@launch
                val status = copyStatus
                // A copy that already reached a later phase keeps its own state, so only a missing
                // or NOT_STARTED snapshot is overwritten.
                if (status == null || status.phase == LocalFileOfficePhase.NOT_STARTED) {
                    unavailable = true
                    showState(R.string.remote_file_unavailable, showLoading = false, showRetry = false)
                }
            }
        }
    }

    private fun retry() {
        if (!isAlive) return
        val status = copyStatus
        // A failed copy takes precedence over any preview failure. Without canRetry the click does
        // nothing. The refresh result is not shown here; it arrives as a new snapshot in
        // observeCopy.
        if (status != null && status.phase == LocalFileOfficePhase.FAILED) {
            if (status.canRetry) {
                jobs += scope.launch {
                    try {
                        remoteFiles.refresh()
                    } catch (exception: CancellationException) {
                        throw exception
                    } catch (exception: Exception) {
                        Log.error("remote office copy retry rejected", target = TAG)
                    }
                }
            }
        } else {
            // Only the two failure phases act. INITIAL_FAILED rebuilds the session state and
            // REFRESH_FAILED asks for a new refresh.
            when (previewPhase) {
                OfficePreviewPhase.INITIAL_FAILED -> session?.reset()
                OfficePreviewPhase.REFRESH_FAILED -> session?.requestRefresh()
                OfficePreviewPhase.LOADING,
                OfficePreviewPhase.PRESENTING,
                OfficePreviewPhase.CLOSED,
                -> Unit
            }
        }
    }

    private suspend fun observeCopy() {
        try {
            var status = remoteFiles.fetchState()
            while (true) {
                if (!isAlive) return
                // A missing snapshot ends observation without calling applyCopyStatus, so
                // copyStatus keeps the previous value.
                if (status == null) {
                    showState(R.string.remote_file_unavailable, showLoading = false, showRetry = false)
                    return
                }
                applyCopyStatus(status)
                if (status.phase == LocalFileOfficePhase.CLOSED) return
                // Each wait passes the last seen revision, and the loop ends only on CLOSED, a
                // missing snapshot or an exception.
                status = remoteFiles.scheduleRefresh(status.revision)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.error("remote office copy snapshot unavailable", target = TAG)
            if (isAlive) {
                showState(R.string.remote_file_unavailable, showLoading = false, showRetry = false)
            }
        }
    }

    /**
     * Example: clearCache throws, so unavailable becomes true and a NOT_STARTED snapshot shows
     * unavailable. A later UPLOADING snapshot clears the flag and shows uploading.
     */
    private fun applyCopyStatus(status: LocalFileOfficeSnapshot) {
        if (!isAlive) return
        copyStatus = status
        if (status.phase != LocalFileOfficePhase.NOT_STARTED) {
            unavailable = false
        }
        when (status.phase) {
            LocalFileOfficePhase.NOT_STARTED -> {
                if (unavailable) {
                    showState(R.string.remote_file_unavailable, showLoading = false, showRetry = false)
                } else {
                    showState(R.string.remote_file_transfer_preparing, showLoading = true, showRetry = false)
                }
            }
            LocalFileOfficePhase.UPLOADING ->
                showState(R.string.remote_file_transfer_uploading, showLoading = true, showRetry = false)
            LocalFileOfficePhase.CONFIRMING ->
                showState(R.string.remote_file_transfer_completing, showLoading = true, showRetry = false)
            // present returns early while a session exists, so repeated REFERENCE_READY snapshots
            // keep the same web view.
            LocalFileOfficePhase.REFERENCE_READY -> present()
            LocalFileOfficePhase.FAILED -> {
                // The web view is removed before the message shows, so the overlay is not left
                // over a dead preview.
                resetSession()
                showState(R.string.remote_file_transfer_failed, showLoading = false, showRetry = status.canRetry)
            }
            LocalFileOfficePhase.OUTCOME_UNKNOWN -> {
                resetSession()
                showState(R.string.remote_file_office_copy_unknown, showLoading = false, showRetry = false)
            }
            LocalFileOfficePhase.CLOSED -> {
                resetSession()
                showState(R.string.remote_file_unavailable, showLoading = false, showRetry = false)
            }
        }
    }

    private fun showState(
        messageRes: Int,
        showLoading: Boolean,
        showRetry: Boolean,
    ) {
        // The overlay is made visible every time, because PRESENTING hides it.
        contentLayout.visibility = View.VISIBLE
        loadingIndicator.visibility = if (showLoading) View.VISIBLE else View.GONE
        messageView.setText(messageRes)
        retryButton.visibility = if (showRetry) View.VISIBLE else View.GONE
    }

    private fun present() {
        if (session != null) return
        // The filter reads session when it is called. Origins are rejected until the session is
        // assigned and again after resetSession clears it.
        val container = QWWebContainer.createOffice(
            context = context,
            urlFilter = { origin ->
                session?.isSameOrigin(origin) == true
            },
            eventListener = ::onOfficeEvent,
        )
        container.webView.setBackgroundColor(Color.TRANSPARENT)
        webContainer = container
        // Index 0 puts the web view under contentLayout, so the loading overlay stays on top.
        addView(
            container.webView,
            0,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
        )
        val reader = OfficePreviewSession(
            repository = ReaderTokens(remoteFiles),
            scope = scope,
            phaseListener = ::render,
            // QWWebContainer has no office script call: the script runs on its public web view.
            scriptListener = { script -> webContainer?.webView?.evaluateJavascript(script, null) },
            saveContext = null,
        )
        // The session is stored before the shell loads and starts, so the URL filter and web
        // events can reach it.
        session = reader
        container.loadOfficeShell()
        reader.start()
    }

    private fun onOfficeEvent(event: QWOfficeWebEvent) {
        if (!isAlive) return
        // Events that arrive while no session exists are dropped.
        when (event) {
            QWOfficeWebEvent.READY -> session?.onPageLoaded()
            QWOfficeWebEvent.REFRESH_REQUESTED -> session?.requestRefresh()
            QWOfficeWebEvent.INITIALIZED -> session?.dispatchPresenting()
            QWOfficeWebEvent.FAILED -> session?.onBridgeFailed()
        }
    }

    private fun render(phase: OfficePreviewPhase) {
        if (!isAlive) return
        previewPhase = phase
        when (phase) {
            OfficePreviewPhase.LOADING -> {
                showState(R.string.chat_file_preview_office_loading, showLoading = true, showRetry = false)
            }
            // Hiding the overlay reveals the web view underneath.
            OfficePreviewPhase.PRESENTING -> {
                contentLayout.visibility = View.GONE
            }
            OfficePreviewPhase.INITIAL_FAILED -> {
                showState(
                    R.string.chat_file_preview_office_initialization_failed,
                    showLoading = false,
                    showRetry = true,
                )
            }
            OfficePreviewPhase.REFRESH_FAILED -> {
                showState(
                    R.string.chat_file_preview_office_refresh_failed,
                    showLoading = false,
                    showRetry = true,
                )
            }
            // CLOSED leaves the overlay unchanged. Copy-side CLOSED shows its own message through
            // applyCopyStatus.
            OfficePreviewPhase.CLOSED -> Unit
        }
    }

    private fun resetSession() {
        val oldSession = session
        val oldWebContainer = webContainer
        // The fields are cleared before anything is closed, so callbacks fired during close see no
        // session and no container.
        session = null
        webContainer = null
        previewPhase = OfficePreviewPhase.LOADING
        // Nothing was presented, so there is nothing to remove.
        if (oldWebContainer == null && oldSession == null) return
        oldSession?.close()
        if (oldWebContainer != null) {
            removeView(oldWebContainer.webView)
            oldWebContainer.close()
        }
    }

    private val isAlive: Boolean
        get() = !closed && attached()

    override fun close() {
        if (closed) return
        closed = true
        // Jobs are cancelled first so no coroutine touches views or the session while they are
        // released.
        jobs.forEach(Job::cancel)
        jobs.clear()
        session?.close()
        session = null
        webContainer?.close()
        webContainer = null
        remoteFiles.closeQuietly()
        removeAllViews()
    }

    /**
     * Adapts CacheRefresher to the session's token repository by forwarding both token calls. Its
     * own close does nothing, so closing the session leaves remoteFiles to the view's close.
     */
    private class ReaderTokens(
        private val tokenSource: CacheRefresher,
    ) : SuspendingCloseable {
        override suspend fun refreshToken(token: MediaRequest): Result<MediaRequest> =
            tokenSource.refreshToken(token)

        override suspend fun initialToken(): Result<MediaRequest> = tokenSource.initialToken()
        override fun close() = Unit
    }

    /**
     * Truncates to whole pixels. At density 1.33, dp(16) is 21.28, which gives 21 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private companion object {
        private const val TAG = "remote"
    }
}
