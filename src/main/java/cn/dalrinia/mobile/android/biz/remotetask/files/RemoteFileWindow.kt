/*
 * Builds and runs a full-screen dialog page that previews a remote file through a reader session
 * and saves it on request. connectWindow shows the dialog and calls load. load acquires a preview
 * bridge on IO, from bridgeProvider or by fetching the artifact, then observes the source and
 * installs a RemoteLocalFileSession whose state updates flow through onReaderState into the
 * preview view and toolbar. HTML files render in the page, as unavailable, or in a separate
 * process whose compatibility activity is tracked through registration, presentation and
 * compatHidden. Saves run from permission request to resumePendingSave to saveGranted, with saving
 * and savePermission gating the menu. close runs once and releases the load, session, view, dialog
 * and source; several entry points close the page when the host is no longer active.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.web.QWHtmlPreviewMode
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.biz.filepreview.AndroidHtmlPreviewRendering
import cn.dalrinia.mobile.android.biz.filepreview.HtmlPreviewUnavailableRendering
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewAction
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewCompatActivity
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewForeground
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewPresentation
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewProcessRendering
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewRegistration
import com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure
import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest
import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.DesktopRemoteExportOutcome
import com.alibaba.dalrinia.core.DesktopRemoteFailure
import com.alibaba.dalrinia.core.OpenAction as DesktopRemoteFilePageResult
import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource
import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.HtmlFilePreviewPhase
import com.alibaba.dalrinia.core.LocalFileExportBridge
import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFilePreviewFailure
import com.alibaba.dalrinia.core.LocalFilePreviewPhase
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.RemoteFileTransport as CallbackHost
import unnamed.Snapshot2 as FileStateSnapshot
import unnamed.HtmlFilePreviewSnapshot
import unnamed.HtmlPreviewHandler as HtmlPreviewProcessCallbacks
import unnamed.HtmlPreviewBridge as HtmlPreviewProcessRegistry
import cn.dalrinia.mobile.android.biz.filepreview.HtmlPreviewRenderer as HtmlPreviewRendering
import unnamed.HtmlPreviewUi as HtmlPreviewUiState
import unnamed.IdGenerator
import unnamed.LayoutFactory
import unnamed.RemoteResourceRelease
import unnamed.ToolbarAction
import unnamed.ToolbarMenuItem
import unnamed.PreviewModeResolver

/**
 * Artifact failures that mean the cached preview has expired; only these let acquireRemoteArtifact
 * fall back from loadPreview to a fresh fetchPreview.
 */
private val expiredArtifactFailures = setOf(
  DesktopRemoteArtifactFailure.OBJECT_EXPIRED,
  DesktopRemoteArtifactFailure.URL_EXPIRED,
  DesktopRemoteArtifactFailure.TRANSFER_EXPIRED,
)

/**
 * Converts dp to pixels by multiplying by display density and truncating: 52 dp at density 2.625
 * gives 136.5, stored as 136.
 */
private fun Context.dpToPixels(value: Int): Int =
  (value * resources.displayMetrics.density).toInt()

suspend fun acquireRemoteArtifact(
  request: DesktopRemoteArtifactPreviewRequest,
  cancellation: DesktopRemoteCancellation,
  forceFresh: Boolean,
): DesktopRemoteFilePreviewSource {
  // With forceFresh, loadPreview is never tried.
  if (forceFresh) return request.fetchPreview(cancellation)
  // Exceptions from loadPreview that are not DesktopRemoteFailure.Artifact propagate unchanged;
  // the same cancellation token is passed to both calls.
  return try {
    request.loadPreview(cancellation)
  } catch (failure: DesktopRemoteFailure.Artifact) {
    // 仅在 artifact 过期时重新获取，其余失败照常抛出
    if (failure.failure !in expiredArtifactFailures) throw failure
    // This is a single retry: if fetchPreview also fails, that failure propagates uncaught.
    request.fetchPreview(cancellation)
  }
}

/**
 * Installs the shared InsetPaddingListener, so the view's padding is overwritten with system-bar
 * insets each time insets are dispatched, and its children get consumed insets.
 */
fun applySystemBarPadding(view: View) {
  ViewCompat.setOnApplyWindowInsetsListener(view, InsetPaddingListener)
}

/**
 * 内容绘制到系统栏下方，系统栏透明；非夜间模式使用深色系统栏图标。
 */
fun configurePreviewWindow(window: Window) {
  window.setBackgroundDrawableResource(R.color.qw_bg_normal)
  // No dimming behind the dialog, since the page is laid out to fill the screen.
  window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
  // Needed for the transparent status and navigation bar colors set below to take effect.
  window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
  window.statusBarColor = Color.TRANSPARENT
  window.navigationBarColor = Color.TRANSPARENT
  window.elevation = 0f
  // Display-cutout mode exists from API 28; short-edges lets content extend into the cutout area,
  // and the attributes are reassigned so the window applies the change.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    val attributes = window.attributes
    attributes.layoutInDisplayCutoutMode =
      WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    window.attributes = attributes
  }
  // From API 29 the system may draw a contrast scrim behind transparent bars; turning enforcement
  // off keeps them fully transparent.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    window.isStatusBarContrastEnforced = false
    window.isNavigationBarContrastEnforced = false
  }
  // Edge to edge: the decor no longer fits system windows, and its padding is zeroed so the inset
  // padding on the page view is the only one applied.
  WindowCompat.setDecorFitsSystemWindows(window, false)
  window.decorView.setPadding(0, 0, 0, 0)
  // Worked case: with UI_MODE_NIGHT_YES the masked value matches, lightBars is false and the bars
  // get light icons.
  val lightBars = (window.context.resources.configuration.uiMode and
    Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
  WindowInsetsControllerCompat(window, window.decorView).apply {
    isAppearanceLightStatusBars = lightBars
    isAppearanceLightNavigationBars = lightBars
  }
}

/**
 * Maps a preview failure to a string resource; InvalidEncoding and NotText share the encoding
 * message, and null or any unlisted failure falls back to remote_file_unavailable.
 */
fun previewFailureMessage(failure: LocalFilePreviewFailure?): Int = when (failure) {
  is LocalFilePreviewFailure.InsufficientSpace -> R.string.chat_file_preview_paged_insufficient_space
  is LocalFilePreviewFailure.InvalidEncoding,
  is LocalFilePreviewFailure.NotText -> R.string.chat_file_preview_paged_encoding
  is LocalFilePreviewFailure.Network -> R.string.chat_file_preview_paged_network
  is LocalFilePreviewFailure.NotFound -> R.string.chat_file_preview_not_found
  is LocalFilePreviewFailure.PermissionDenied -> R.string.chat_file_preview_permission_denied
  else -> R.string.remote_file_unavailable
}

/**
 * Full-screen dialog page that previews a remote file and lets the user save it.
 */
internal class RemoteFileWindow(
    context: Context,
    title: String,
    internal val artifactRequest: DesktopRemoteArtifactPreviewRequest?,
    fileStore: RemoteFileStore,
    private val callbackHost: CallbackHost,
    contextProvider: CoroutineScope,
    private val ioScope: CoroutineScope,
    isHostActive: () -> Boolean,
    private val permissionRequester: ((Boolean) -> Unit) -> Unit,
    onSaveFile: (File, Uri) -> Boolean,
    internal val bridgeProvider: (() -> LocalFilePreviewBridge)? = null,
    private val initialMimeType: String? = null,
    resultCallback: (DesktopRemoteFilePageResult) -> Unit = {},
    artifactPath: String? = null,
    private val onClosed: (Boolean) -> Unit = {},
    private val onCloseRequested: (RemoteFileCloseReason) -> Unit = {},
    private val onOpenFailed: () -> Unit = {},
) : AutoCloseable {
    /** The opened artifact's path when the file came from the artifact list (logged as the selection key). */
    private val selectionKey: String? = artifactPath
    private val fileStore: RemoteFileStore
    private val isHostActiveFn: () -> Boolean
    // Per-page id from IdGenerator, logged as file_page so all events of one page can be grouped.
    private val filePage: String
    internal val appContext: Context
    // Child scope for UI work; its SupervisorJob is parented to the provider's Job, so a failing
    // child leaves siblings running and close can cancel this scope without cancelling the parent.
    private val uiScope: CoroutineScope
    private val dialog: Dialog
    internal val previewView: RemoteFilePreviewView
    private val topBar: QWTopBar
    // Last menu applied to the top bar; updateToolbarMenu compares against it to skip rebuilding
    // an unchanged menu.
    private var menuEntries: List<RemoteFileMenuEntry> = emptyList()
    // Watches the acquired source and closes the page when the source is revoked or watching
    // fails.
    private val sourceObserver: RemoteFileSourceObserver<DesktopRemoteFilePreviewSource>
    // Holds save-permission requests per reader session: request starts one, complete records the
    // answer, takeGranted hands back a granted one, hasPending marks the menu busy and reset drops
    // them on close.
    private val savePermission: RemoteFileSavePermission<RemoteLocalFileSession> = RemoteFileSavePermission()
    private var mimeType: String? = initialMimeType
    // True while the dialog page is in front; changed only through setForeground.
    internal var foreground: Boolean = true
    // Mode chosen by the last createHtmlRendering call; retryPreview and applyPreviewState branch
    // on it.
    private var previewMode: QWHtmlPreviewMode = QWHtmlPreviewMode.UNAVAILABLE
    // Tracks the compatibility activity's presentation; launchCompatibility replaces it with a
    // newly requested one and closeRendering disposes it.
    internal var presentation: HtmlPreviewPresentation = HtmlPreviewPresentation { onCompatForeground(it) }
    // True from the start of an export until its finally block; blocks further saves and marks the
    // menu busy.
    private var saving: Boolean = false
    // Set first in close so later close calls, including the one from the dialog's dismiss
    // listener, return at once.
    private var closed = false
    private var unavailableRendering: HtmlPreviewUnavailableRendering? = null
    private var previewState: HtmlFilePreviewSnapshot? = null
    // Process-mode registration, set only when HtmlPreviewProcessRegistry.register succeeds;
    // closed and cleared in closeRendering.
    private var registration: HtmlPreviewRegistration? = null
    // True while the compatibility activity is attached, as reported through onCompatAttached.
    private var compatHidden: Boolean = false
    private var toast: QWToast? = null
    // Source from the last successful artifact load; shut down and closed after close on the main
    // dispatcher.
    private var source: DesktopRemoteFilePreviewSource? = null
    internal var session: RemoteLocalFileSession? = null
    internal var fileState: FileStateSnapshot? = null
    // Current load coroutine; load ignores calls while it is still active.
    private var loadJob: Job? = null
    // Cancellation token of the running load, so close can cancel an acquisition still in flight;
    // cleared by that load's finally block.
    private var cancellation: DesktopRemoteCancellation? = null

    /** Whether the page is still open and its host is active. */
    internal val isActive: Boolean
        get() = !closed && isHostActiveFn()

    /** Whether the page is in the foreground or a compatibility preview is pending. */
    private val isContentVisible: Boolean
        get() = foreground || presentation.isPending()

    init {
        this.fileStore = fileStore
        this.isHostActiveFn = isHostActive
        this.filePage = IdGenerator.fileId()
        appContext = context.applicationContext
        val parentContext = contextProvider.coroutineContext
        uiScope = CoroutineScope(parentContext + SupervisorJob(contextProvider.coroutineContext[Job]))
        dialog = Dialog(context)
        // Removes the dialog's title area; the page draws its own QWTopBar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The save callback picks photos for images: previewKind IMAGE makes isDocument false, so
        // save(true) runs; with no fileState, save stops at its own check. The visibility callback
        // combines isActive and isContentVisible.
        previewView = RemoteFilePreviewView(
            context,
            uiScope,
            { save(!(fileState?.isDocument == true)) },
            { isActive && isContentVisible },
            onSaveFile,
            resultCallback,
            { close(RemoteFileCloseReason.READER_REQUESTED) },
            { container: FrameLayout, onProgress: (ULong) -> Unit -> createHtmlRendering(container, onProgress) },
            ::applyPreviewState,
            { launchCompatibility() },
            { updateToolbarMenu() },
        )
        // The back arrow closes the page with USER_BACK.
        topBar = QWTopBar(context).apply {
            setTitle(title)
            setLeadingAction(
                ToolbarAction(
                    QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                    context.getString(R.string.toolbar_back_accessibility_label),
                    Runnable { close(RemoteFileCloseReason.USER_BACK) },
                    true,
                )
            )
        }
        // The observer runs cleanup on each observed source; its result maps CLOSED to
        // SOURCE_REVOKED and FAILED to SOURCE_WATCH_FAILED before closing, and each outcome is
        // logged as source_watch.
        sourceObserver = RemoteFileSourceObserver<DesktopRemoteFilePreviewSource>(
            uiScope,
            { observed -> observed.cleanup() },
            { _, result ->
                val reason = when (result.outcome) {
                    RemoteFileSourceOutcome.CLOSED -> RemoteFileCloseReason.SOURCE_REVOKED
                    RemoteFileSourceOutcome.FAILED -> RemoteFileCloseReason.SOURCE_WATCH_FAILED
                }
                close(reason, result.diagnosticFailed)
            },
            { outcome -> logEvent("source_watch", outcome.logValue) },
        )

        // Vertical page: the top bar at a fixed 52 dp, the preview filling the rest through zero
        // height and weight 1.
        val pageView = LayoutFactory.createLayout(context, LinearLayout.VERTICAL)
        pageView.setBackgroundResource(R.color.qw_bg_normal)
        pageView.addView(topBar, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.dpToPixels(52),
        ))
        pageView.addView(previewView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1f,
        ))
        // The page view, not the decor, takes the system-bar padding, because
        // configurePreviewWindow makes the window edge to edge.
        ViewCompat.setOnApplyWindowInsetsListener(pageView, InsetPaddingListener)
        dialog.setContentView(pageView)
        // Volume keys adjust media volume while the dialog has focus.
        dialog.volumeControlStream = AudioManager.STREAM_MUSIC
        // Any dismissal ends in close; when close itself dismisses the dialog, the closed flag
        // stops a second pass.
        dialog.setOnDismissListener { close(RemoteFileCloseReason.DIALOG_DISMISSED) }
        // Retry requests from the preview view go through retryPreview, which chooses between HTML
        // retry, reader retry and a fresh load.
        previewView.onRetry = { retryPreview() }
    }

    /** Shows the dialog and starts loading; closes the page if showing fails. */
    fun connectWindow() {
        // An inactive host means the page cannot be shown, so it is closed instead.
        if (!isActive) {
            close(RemoteFileCloseReason.PRESENTATION_UNAVAILABLE)
            return
        }
        try {
            // The window is configured before show, and its layout is set to match parent in both
            // directions after show.
            dialog.window?.let { configurePreviewWindow(it) }
            dialog.show()
            dialog.window?.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
            logEvent("page_open", "shown")
            // Loading starts only after the dialog is shown and the open is logged.
            load()
        } catch (e: Exception) {
            // Any failure while showing closes the page with SHOW_FAILED, then is rethrown so the
            // caller still sees it.
            close(RemoteFileCloseReason.SHOW_FAILED)
            throw e
        }
    }

    /** Moves the page in or out of the foreground. */
    fun setForeground(value: Boolean) {
        // Same inactive rule as connectWindow.
        if (!isActive) {
            close(RemoteFileCloseReason.PRESENTATION_UNAVAILABLE)
            return
        }
        // Repeated calls with the current value do nothing.
        if (foreground == value) return
        foreground = value
        // HTML pauses only when neither the page nor the compatibility presentation is visible;
        // going to the background while presentation.isVisible is true keeps it running.
        previewView.setPausedHtml(!(value || presentation.isVisible))
        // Going to the background with no HTML preview pauses and stops here.
        if (!value && !previewView.hasHtmlPreview) {
            previewView.setPausedHtml(true)
            return
        }
        // Back in front: the reader's last state, skipped by onReaderState while hidden, is
        // reapplied, or a load starts if no session or state exists yet; then any save granted
        // meanwhile runs.
        if (value && isActive) {
            val active = session
            val state = fileState
            if (active != null && state != null) {
                onReaderState(active, state)
            } else {
                load()
            }
            resumePendingSave()
        }
    }

    override fun close() {
        close(RemoteFileCloseReason.OWNER_CLOSED)
    }

    /** Closes the page once and releases everything it owns. */
    fun close(reason: RemoteFileCloseReason, sourceWatchFailed: Boolean = false) {
        // Idempotent; closed is set before any release, so callbacks fired during teardown see the
        // page inactive.
        if (closed) return
        closed = true
        closeRendering()
        // Logged before the session and source fields are cleared, so reader_ready and
        // source_ready show the state at close.
        logEvent("page_close", reason.logValue, sourceWatchFailed)
        savePermission.reset()
        sourceObserver.close()
        // Cancels a load still acquiring its source; that load then finds the page inactive and
        // its finally block releases what it got.
        cancellation?.let { active ->
            RemoteResourceRelease.releaseAll({ active.cancel() })
        }
        // Session and source are taken into locals and the fields cleared first, so reader
        // callbacks arriving during teardown fail their session identity checks.
        val currentSession = session
        val prepared = source
        session = null
        fileState = null
        source = null
        toast?.dismiss()
        toast = null
        // Release order: preview view, dialog, reader session, then the UI scope, which also
        // cancels anything launched on it, including the load job.
        RemoteResourceRelease.releaseAll(
            { previewView.close() },
            { dialog.dismiss() },
            { currentSession?.close() },
            { uiScope.cancel() },
        )
        // uiScope is already cancelled, so the owner callbacks, the foreground update and the
        // source shutdown and close run on ioScope with the main dispatcher.
        ioScope.launch(Dispatchers.Main) {
            RemoteResourceRelease.releaseAll(
                { onClosed(false) },
                // The owner drops its reference to the closed page.
                { onCloseRequested(reason) },
                { HtmlPreviewForeground.instance.updatePresentation(presentation) },
                { prepared?.shutdown() },
                { prepared?.close() },
            )
        }
    }

    private fun closeRendering() {
        // Disposes the presentation, closes the process registration and forgets compatibility and
        // HTML preview state.
        presentation.dispose()
        registration?.close()
        registration = null
        compatHidden = false
        previewState = null
        unavailableRendering = null
    }

    /** Tracks whether the compatibility activity is attached to the HTML preview process. */
    private fun onCompatAttached(attached: Boolean) {
        // detached is true only on a change from attached to not attached, as when compatHidden is
        // true and attached is false; compatHidden is updated before the active check.
        val detached = compatHidden && !attached
        compatHidden = attached
        if (!isActive) {
            close(RemoteFileCloseReason.PRESENTATION_UNAVAILABLE)
            return
        }
        if (attached) {
            // An activity that attaches while the presentation is not visible is told to finish
            // instead of being marked attached.
            if (!presentation.isVisible) {
                registration?.finish()
                return
            }
            presentation.markAttached()
        }
        // After the activity detaches, its presentation is disposed and the in-page HTML stays
        // paused.
        if (detached) {
            presentation.dispose()
            previewView.setPausedHtml(true)
        }
    }

    private fun onCompatForeground(value: Boolean) {
        // Publishes the presentation to the shared HtmlPreviewForeground, passes value && isActive
        // to onClosed, and resumes a granted save once the compatibility activity is in front.
        HtmlPreviewForeground.instance.updatePresentation(presentation)
        onClosed(value && isActive)
        if (value && isActive) {
            resumePendingSave()
        }
    }

    private fun showToast(message: Int, succeeded: Boolean) {
        // Only one toast at a time: the previous one is dismissed before the next is shown and
        // stored.
        toast?.dismiss()
        val builder = QWToast.Builder(topBar, topBar.context.getText(message))
        builder.setType(if (succeeded) QWToast.Type.SUCCESS else QWToast.Type.ERROR)
        val shown = builder.build()
        shown.show()
        toast = shown
    }

    /** Runs a save whose permission was granted while the page could not act on it. */
    private fun resumePendingSave() {
        // Runs only for an active, idle page whose file is READY and whose session exists;
        // takeGranted hands back a permission granted for this session, otherwise nothing happens.
        if (!isActive || saving) return
        if (fileState?.saveable != true) return
        val active = session ?: return
        val pending = savePermission.takeGranted(active, isContentVisible) ?: return
        saveGranted(active, pending.toPhotos)
    }

    private fun createUnavailablePreview(): HtmlPreviewUnavailableRendering {
        // Kept so applyPreviewState can read its lastRequestId in UNAVAILABLE mode.
        return HtmlPreviewUnavailableRendering().also { unavailableRendering = it }
    }

    internal fun createHtmlRendering(
        container: FrameLayout,
        onProgress: (ULong) -> Unit,
    ): HtmlPreviewRendering {
        // Mode comes from the SDK level and multi-profile support; PROFILE renders in the page,
        // UNAVAILABLE renders a placeholder, PROCESS renders through a separate process
        // registration.
        val mode = PreviewModeResolver.resolve(Build.VERSION.SDK_INT, QWWebContainer.supportsMultiProfile())
        previewMode = mode
        return when (mode) {
            QWHtmlPreviewMode.PROFILE -> AndroidHtmlPreviewRendering(container.context, container, onProgress)
            QWHtmlPreviewMode.UNAVAILABLE -> createUnavailablePreview()
            QWHtmlPreviewMode.PROCESS -> {
                val callbacks = object : HtmlPreviewProcessCallbacks {
                    override fun handleAction(action: HtmlPreviewAction) {
                        // Each process callback first checks isValid, so actions arriving for a
                        // closed page or a CLOSED preview are dropped.
                        if (!isValid()) return
                        when (action) {
                            HtmlPreviewAction.BACK -> close(RemoteFileCloseReason.USER_BACK)
                            HtmlPreviewAction.RETRY -> retryPreview()
                            HtmlPreviewAction.SAVE -> save(false)
                        }
                    }

                    // The preview process reports its presentation resumed (shown) or paused.
                    override fun setReady(visible: Boolean) {
                        if (!isValid()) return
                        // Presentation visibility follows the process; HTML keeps running while
                        // either the page or that presentation is visible.
                        presentation.isVisible = visible
                        previewView.setPausedHtml(!(foreground || presentation.isVisible))
                    }

                    override fun isValid(): Boolean {
                        return isActive && previewState?.phase != HtmlFilePreviewPhase.CLOSED
                    }
                }
                // A failed registration falls back to the unavailable rendering instead of failing
                // the preview.
                val registered = HtmlPreviewProcessRegistry.register(callbacks)
                    ?: return createUnavailablePreview()
                registration = registered
                // Attach changes of the compatibility activity feed onCompatAttached.
                HtmlPreviewProcessRendering(registered, onProgress) { onCompatAttached(it) }
            }
        }
    }

    private fun updateToolbarMenu() {
        // An inactive page gets an empty menu; otherwise the entries depend on saveability, on
        // whether a save is running or awaiting permission, and on the preview kind.
        val entries = if (isActive) {
            currentMenuEntries(
                fileState?.saveable == true,
                saving || savePermission.hasPending,
                fileState?.previewKind,
            )
        } else {
            emptyList()
        }
        // Reapplies the HTML state so the compatibility UI's save option follows the same saving
        // and pending flags.
        previewState?.let { applyPreviewState(it) }
        // Unchanged entries leave the top bar as it is.
        if (entries == menuEntries) return
        menuEntries = entries
        val action = if (entries.isEmpty()) null else ToolbarAction(
            QWDesignAsset.QW_ICON_MORE,
            topBar.context.getString(R.string.chat_file_preview_more_actions),
            entries.map { entry ->
                val toPhotos = entry == RemoteFileMenuEntry.SAVE_PHOTOS
                ToolbarMenuItem(
                    QWDesignAsset.QW_ICON_DOWNLOAD,
                    topBar.context.getString(
                        if (toPhotos) R.string.chat_image_menu_save_to_photos
                        else R.string.chat_file_preview_save_to_local
                    ),
                    false,
                    Runnable { save(toPhotos) },
                )
            },
        )
        topBar.setTrailingAction(action)
    }

    /** Opens the HTML preview in the separate compatibility activity. */
    internal fun launchCompatibility() {
        // Needs a process registration and an active page, and does nothing while the activity is
        // already attached.
        val localRegistration = registration ?: return
        if (!isActive || compatHidden) return
        // The old presentation is disposed and replaced by a newly requested one before the
        // activity starts.
        presentation.dispose()
        val requested = HtmlPreviewPresentation { onCompatForeground(it) }
        requested.request()
        presentation = requested
        try {
            dialog.context.startActivity(HtmlPreviewCompatActivity.createIntent(dialog.context, localRegistration.id))
        } catch (_: RuntimeException) {
            presentation.dispose()
        }
    }

    /** Opens the remote file and attaches a reader session to the page. */
    fun load(refresh: Boolean = false) {
        // Ignored when the page is inactive, when a session is already installed or while a load
        // runs, so repeated calls start at most one load.
        if (!isActive || session != null) return
        if (loadJob?.isActive == true) return
        previewView.showState(R.string.preview_all_files_loading)
        logEvent("load", if (refresh) "retry_started" else "started")
        loadJob = uiScope.launch {
            val cancel = DesktopRemoteCancellation()
            cancellation = cancel
            var acquiredSource: DesktopRemoteFilePreviewSource? = null
            var acquiredBridge: LocalFilePreviewBridge? = null
            // The progress loop runs as a child only during acquisition and is cancelled right
            // after it and again in finally.
            val progress = launch { ProgressLoopLambda(this@RemoteFileWindow)(this) }
            var installed = false
            try {
                // Acquisition runs on IO: a bridgeProvider bypasses the artifact request;
                // otherwise a missing request throws LocalFilePreviewFailure.Unavailable and
                // refresh becomes forceFresh. Results are recorded as they arrive so finally can
                // release them.
                val bridge = withContext(Dispatchers.IO) {
                    val provider = bridgeProvider
                    if (provider != null) {
                        provider().also { acquiredBridge = it }
                    } else {
                        val opened = acquireRemoteArtifact(artifactRequest ?: throw LocalFilePreviewFailure.Unavailable(), cancel, refresh)
                        acquiredSource = opened
                        opened.createLocalPreview().also { acquiredBridge = it }
                    }
                }
                progress.cancel()
                // Page closed during acquisition: installed stays false, so finally releases the
                // bridge and source.
                if (!isActive) return@launch
                val opened = acquiredSource
                source = opened
                if (opened != null) {
                    // Only artifact loads have a source to observe; a provider bridge leaves
                    // source null.
                    sourceObserver.observe(opened)
                }
                // lateinit lets the callbacks refer to the session being built; the failure
                // callback acts only while it is still the installed session.
                lateinit var readerSession: RemoteLocalFileSession
                readerSession = RemoteLocalFileSession(
                    bridge,
                    uiScope,
                    { state: FileStateSnapshot ->
                        fileState = state
                        onReaderState(readerSession, state)
                    },
                    // The reader gave up: the page shows the file as unavailable, with a retry.
                    { if (isActive && session === readerSession) previewView.showState(R.string.remote_file_unavailable, true) },
                )
                session = readerSession
                // From here the session and source fields own the bridge and source, and finally
                // leaves them alone.
                installed = true
                logEvent("preview_ready", "reader_created")
                readerSession.start()
            } catch (cancelled: CancellationException) {
                logEvent("load", "cancelled")
                throw cancelled
            } catch (error: Exception) {
                logEvent("load", "failed")
                // A visible failure shows a message with retry and the controller's limitBytes
                // when readable, null if reading it throws; a hidden but active page reports
                // through onOpenFailed; a closed page reports nothing.
                if (isActive && foreground) {
                    val failure = (error as? DesktopRemoteFailure.Artifact)?.failure
                    val size = runCatching { artifactRequest?.controller?.limitBytes }.getOrNull()
                    previewView.showStateWithText(artifactFailureMessage(failure), size, true)
                } else if (isActive) {
                    // Not shown: the owner tells the user the file could not be opened.
                    onOpenFailed()
                }
            } finally {
                progress.cancel()
                // Anything acquired but not installed is closed on the main dispatcher through
                // ioScope, since uiScope may already be cancelled.
                if (!installed) {
                    val bridgeToRelease = acquiredBridge
                    val sourceToRelease = acquiredSource
                    ioScope.launch(Dispatchers.Main) {
                        bridgeToRelease?.close()
                        sourceToRelease?.close()
                    }
                }
                // Clears the field only when it still holds this load's token.
                if (cancellation === cancel) {
                    cancellation = null
                }
                // The token is cancelled and closed at the end of every load, whether it succeeded
                // or failed.
                RemoteResourceRelease.releaseAll({ cancel.cancel() }, { cancel.close() })
            }
        }
    }

    private fun logEvent(stage: String, outcome: String, sourceWatchFailed: Boolean = false) {
        // Worked case: a page with no artifact path and no request, only a bridgeProvider, logs
        // cloud.
        val selectionSource = when {
            selectionKey != null -> "artifact_list"
            artifactRequest != null -> "message"
            else -> "cloud"
        }
        // Each event carries a snapshot of the page's flags at the time of the call.
        Log.info(
            "remote file page observed",
            "desktop_artifact.ui",
            mapOf(
                "diagnostic_version" to 4,
                "file_page" to filePage,
                "selection_key" to selectionKey.orEmpty(),
                "selection_source" to selectionSource,
                "stage" to stage,
                "outcome" to outcome,
                "loading" to (loadJob?.isActive == true),
                "saving" to saving,
                "foreground" to foreground,
                "page_closed" to closed,
                "source_watch_diagnostic_failed" to sourceWatchFailed,
                "source_ready" to (source != null),
                "reader_ready" to (session != null),
            ),
        )
    }

    private fun onReaderState(active: RemoteLocalFileSession, state: FileStateSnapshot) {
        // Updates from a replaced session or while nothing is visible are dropped; fileState was
        // already stored, so setForeground can replay the latest one.
        if (!isActive || !(foreground || presentation.isVisible) || session !== active) return
        topBar.setTitle(state.documentTitle)
        updateToolbarMenu()
        when (state.phase) {
            // READY hands the session, state, mime type and file store to the preview view.
            LocalFilePreviewPhase.READY -> previewView.show(active, state, mimeType, fileStore)
            LocalFilePreviewPhase.PREPARING,
            LocalFilePreviewPhase.DOWNLOADING,
            LocalFilePreviewPhase.VERIFYING -> {
                // Progress replaces the view only while nothing readable is shown, so content
                // already on screen stays during a later download or verification.
                if (!previewView.hasReadingContent) {
                    previewView.showProgress(R.string.chat_file_preview_download_preparing, state.progress)
                }
            }
            // FAILED shows the failure text with the last progress value.
            LocalFilePreviewPhase.FAILED -> previewView.showProgress(readerFailureMessage(state.failure), state.progress)
            // A CLOSED reader closes the whole page.
            LocalFilePreviewPhase.CLOSED -> close(RemoteFileCloseReason.READER_CLOSED)
        }
        // A save granted before the file was ready runs once a later state update finds it READY.
        resumePendingSave()
    }

    /** Applies HTML preview state to the UI shown by the compatibility registration. */
    private fun applyPreviewState(state: HtmlFilePreviewSnapshot): HtmlPreviewUiState? {
        if (!isActive) return null
        previewState = state
        // A failed HTML preview cancels a pending compatibility presentation request.
        if (state.phase == HtmlFilePreviewPhase.FAILED) presentation.cancelRequest()
        // generation is read only in UNAVAILABLE mode, from the unavailable rendering's
        // lastRequestId; in the other modes it is null.
        val generation = unavailableRendering?.takeIf { previewMode == QWHtmlPreviewMode.UNAVAILABLE }?.lastRequestId?.toLong()
        val baseUi = HtmlPreviewUiFactory.build(dialog.context, fileState?.documentTitle.orEmpty(), state, generation)
        var failureMessage = baseUi.failureText
        // The factory's failure text is kept only when generation equals the state's; generation 3
        // against state.generation 4, or a null generation, shows the generic unavailable text.
        if (failureMessage != null && (generation == null || generation != state.generation)) {
            failureMessage = dialog.context.getString(R.string.remote_file_unavailable)
        }
        // Saving is offered only when the factory allows it, the file is READY, and no save is
        // running or awaiting permission.
        val canSave = baseUi.canSave && fileState?.saveable == true && !saving && !savePermission.hasPending
        val ui = baseUi.copy(baseUi.title, baseUi.phase, failureMessage, baseUi.canRetry, canSave, baseUi.languageTag, baseUi.darkAppearance)
        // The same UI is pushed to the process registration, when there is one, and returned to
        // the preview view.
        registration?.update(ui)
        return ui
    }

    internal fun retryPreview() {
        if (!isActive || !isContentVisible) return
        // For an HTML preview, retry needs state.canRetry; in PROCESS mode with no attached
        // activity it relaunches the compatibility activity, then dismisses the active preview. A
        // non-retryable HTML state does nothing.
        if (previewView.hasHtmlPreview) {
            val state = previewState
            if (state != null && state.canRetry) {
                if (previewMode == QWHtmlPreviewMode.PROCESS && !compatHidden) {
                    launchCompatibility()
                }
                previewView.dismissActive()
            }
            return
        }
        val active = session
        // Otherwise an existing reader retries itself; with no session, load(true) fetches the
        // artifact fresh instead of trying loadPreview.
        if (active != null) {
            active.retry()
            return
        }
        load(true)
    }

    /** Requests save permission and saves the file to local storage or photos. */
    private fun save(toPhotos: Boolean) {
        // Photos need an image; no save starts while one is running, while the page is hidden,
        // before the file is READY or without a session.
        if (!isActive || !isContentVisible || saving) return
        val state = fileState ?: return
        if (!state.saveable || (toPhotos && state.previewKind != FilePreviewKind.IMAGE)) return
        val active = session ?: return
        // request returns the pending entry to complete later, or null to stop here; the menu is
        // refreshed at once to show the save as pending.
        val pending = savePermission.request(active, toPhotos) ?: return
        updateToolbarMenu()
        // The answer counts only when complete accepts it and the page is still active; a grant
        // then runs through resumePendingSave, a denial shows the failed result if content is
        // visible.
        permissionRequester { granted ->
            if (savePermission.complete(pending, granted) && isActive) {
                updateToolbarMenu()
                if (granted) {
                    resumePendingSave()
                } else if (isContentVisible) {
                    showSaveDenied(toPhotos)
                }
            }
        }
    }

    private fun showSaveDenied(toPhotos: Boolean) {
        if (isActive) {
            showSaveResult(toPhotos, false)
        }
    }

    private fun saveGranted(active: RemoteLocalFileSession, toPhotos: Boolean) {
        val state = fileState ?: return
        if (!isActive || !isContentVisible || session !== active) return
        // saving blocks other saves and marks the menu busy until the finally block.
        saving = true
        updateToolbarMenu()
        val name = state.documentTitle
        val mime = mimeType.orEmpty()
        // The export runs on ioScope; outcome starts as CANCELLED, so early exits for a closed
        // page, a replaced session or a null exportFile show no result.
        ioScope.launch {
            var outcome = DesktopRemoteExportOutcome.CANCELLED
            var exportBridge: LocalFileExportBridge? = null
            try {
                if (!isActive || session !== active) return@launch
                val opened = active.exportFile() ?: return@launch
                exportBridge = opened
                val exportedPath = awaitExportToken(opened)
                if (!isActive || session !== active) return@launch
                // A null borrow of the exported path counts as a failure.
                val entry = fileStore.borrow(exportedPath)
                if (entry == null) {
                    outcome = DesktopRemoteExportOutcome.FAILED
                    return@launch
                }
                // publishRemoteFile sets the outcome, using SaveGrantedPublish built with
                // toPhotos, this page and the captured name and mime type.
                outcome = publishRemoteFile(entry) { file ->
                    SaveGrantedPublish(toPhotos, this@RemoteFileWindow, name, mime)(file)
                }
            } catch (cancelled: CancellationException) {
                // Cancellation propagates; any other exception becomes FAILED.
                throw cancelled
            } catch (error: Exception) {
                outcome = DesktopRemoteExportOutcome.FAILED
            } finally {
                val bridgeToClose = exportBridge
                // NonCancellable lets the export bridge close even while the coroutine is being
                // cancelled.
                withContext(NonCancellable) { bridgeToClose?.close() }
                // The UI is reset only for the same live session; CANCELLED shows nothing,
                // EXPORTED shows success and any other outcome shows failure.
                if (isActive && session === active) {
                    saving = false
                    updateToolbarMenu()
                    if (outcome != DesktopRemoteExportOutcome.CANCELLED) {
                        showSaveResult(toPhotos, outcome == DesktopRemoteExportOutcome.EXPORTED)
                    }
                }
            }
        }
    }

    /** Reports a save result in the preview, the compatibility activity or a toast. */
    private fun showSaveResult(toPhotos: Boolean, succeeded: Boolean) {
        // The preview view gets the result first for photos or documents; if it does not take it,
        // the message goes to the compatibility activity while its presentation is pending,
        // otherwise to a toast.
        if (!isActive || !isContentVisible) return
        if ((toPhotos || fileState?.isDocument == true) && previewView.notifyDownloadResult(succeeded)) return
        val message = if (succeeded) {
            if (toPhotos) R.string.chat_image_save_to_photos_succeeded
            else R.string.chat_file_preview_download_succeeded
        } else {
            if (toPhotos) R.string.chat_image_save_to_photos_failed
            else R.string.chat_file_preview_download_failed
        }
        if (presentation.isPending()) {
            registration?.showMessage(dialog.context.getString(message))
        } else {
            showToast(message, succeeded)
        }
    }
}

/**
 * A local file can be saved once its reader has it ready (downloaded and verified); the preview
 * state carries no flag of its own for it (GUESS from the window's save checks).
 */
private val FileStateSnapshot.saveable: Boolean
    get() = phase == LocalFilePreviewPhase.READY

/** Photos are offered for images only (the save menu's rule), so anything else saves as a document. */
private val FileStateSnapshot.isDocument: Boolean
    get() = previewKind != FilePreviewKind.IMAGE
