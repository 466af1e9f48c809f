/*
 * Shows one remote task as a vertical page: a timeline of chat rows, a composer with attachments,
 * a permission dock, and popup windows for files, artifact lists, widget actions and website
 * permissions. A RemoteDetailController drives the page through callbacks such as renderState,
 * presentationChanged, updateStream and websitePermissionChanged. Rows pass from renderState
 * through permission filtering into displayRows, then submitRows merges pending rows and the
 * viewport reserve into the timeline adapter, and the adapter reports back through applySnapshot.
 * streamKey and displayGeneration are shared state that async callbacks capture and compare before
 * acting, and isInteractive gates most user actions. close releases everything exactly once, and
 * detaching the page from its window also calls it.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.imageloading.ImageLoadState
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.artifacts.adapter.RustArtifactFileDownloadAdapter
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolContent
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserMessageDisplayMode
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatMarkdownView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu
import cn.dalrinia.mobile.android.biz.chat.ui.ChatLinkViewer
import cn.dalrinia.mobile.android.biz.chat.ui.ChatMessageContextMenu
import cn.dalrinia.mobile.android.biz.chat.ui.ChatTimelineLayoutManager
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey as displayStreamKey
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSelection
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSourceStore
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentStripView
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteTaskAttachmentController
import cn.dalrinia.mobile.android.biz.remotetask.composer.RemoteTaskComposerView
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteAccessoryAppearance
import cn.dalrinia.mobile.android.biz.remotetask.detail.RemoteDetailViewport
import cn.dalrinia.mobile.android.biz.remotetask.detail.RemoteTaskDetailShellView
import cn.dalrinia.mobile.android.biz.remotetask.files.AndroidRemoteFileTransport
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteArtifactListWindow
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteArtifactThumbnailRequests
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileCloseReason
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileStore
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileWindow
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedLocalImageRequests
import cn.dalrinia.mobile.android.biz.remotetask.files.mergeImagePages as resolveImageGallery

import com.alibaba.dalrinia.core.ChatOutcome
import com.alibaba.dalrinia.core.filePreview
import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest
import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason
import com.alibaba.dalrinia.core.OpenAction as RemoteFileAction
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import com.alibaba.dalrinia.core.ClientAction as WidgetEvent
import com.alibaba.dalrinia.core.ResponseAction as WidgetTarget

import java.io.File
import java.util.Locale

import unnamed.DesktopRemoteArtifactListEntry as ArtifactItem
import unnamed.AttachmentPreviewLauncher
import unnamed.BrowserLauncher
import unnamed.PromptDraft as CachedRemoteDetail
import unnamed.NativeFilePreviewDescriptor as CloudFile
import unnamed.RemoteComposerListener as ComposerActions
import unnamed.ComposerTarget as ComposerState
import unnamed.QWImageViewerRequest as ImageGallery
import unnamed.ImageItem
import unnamed.artifactPath
import unnamed.localId
import unnamed.ChatTextMessageActionRequest as MessageActionRequest
import unnamed.RemoteControl as NewTaskControl
import unnamed.PendingRowMerger
import unnamed.RemoteDetailSnapshot as RemoteDetailState
import unnamed.DesktopRemoteTaskActions as RemoteHistoryCursor
import unnamed.DesktopRemoteHistorySelection as RemoteHistoryEntry
import unnamed.DesktopSession as RemoteHistorySnapshot
import unnamed.DesktopRemoteSessionRef as RemoteSessionRef
import unnamed.DesktopSession as RemoteSessionSummary
import unnamed.RemoteToolSourceConfirmation as SourceConfirmation
import kotlinx.coroutines.CoroutineScope as TaskScope
import unnamed.ThemeRefreshable as ThemeChangeListener
import unnamed.TimelineSnapshot
import unnamed.TimelineTouchHandler
import unnamed.ToolCallContent
import unnamed.applyThemeBackground
import unnamed.artifactDisplayPath
import unnamed.releaseAll as closeAll
import unnamed.currentNightMode
import unnamed.hiddenPermissionRowIds
import unnamed.isDockedPermission
import unnamed.presentToast
import unnamed.refreshThemedViews

/**
 * cachedSnapshot seeds the placeholder state and the pending-row merger only when no history entry
 * is given. authorize takes a callback that receives a Boolean result, and image saving and file
 * windows use it. menuAction receives every title action the page does not handle itself, plus the
 * confirmed "delete".
 */
class RemoteDetailPage internal constructor(
    context: Context,
    private val pageScope: TaskScope,
    internal val access: RemoteAccountAccess,
    session: RemoteSessionSummary,
    cachedSnapshot: CachedRemoteDetail?,
    private var newTaskControl: NewTaskControl,
    private val sessionStreamId: String?,
    private val authorize: ((Boolean) -> Unit) -> Unit,
    reloadRequested: () -> Unit,
    menuAction: (String) -> Unit,
    history: RemoteHistoryEntry? = null,
    private val openSidebar: (() -> Unit)? = null,
    private val attachmentSourceStore: RemoteAttachmentSourceStore? = null,
    private val selectAttachment: ((RemoteAttachmentSelection, AttachmentSourceMenu.AnchorHost) -> Unit)? = null,
) : LinearLayout(context), AutoCloseable, ThemeChangeListener {
    private var alertDialog: AlertDialog? = null
    /**
     * Holds the delete confirmation built in the "delete" title action. It is dismissed before a
     * new one is built, by dismissTransientUi and by close, and it is cleared when its delete
     * action fires.
     */
    private var alertView: QWAlertView? = null

    /** The delete confirmation on screen; the alert pieces clear it (null) once it goes. */
    internal fun setAlertView(view: QWAlertView?) {
        alertView = view
    }
    /**
     * True only while the page was asked to be in the foreground and is not covered by a new task,
     * revoked or returning. updateForegroundState recomputes it, but startPresentation sets it
     * directly from the requested flag and the cover flag.
     */
    internal var foregroundActive = false
    /**
     * Last value passed to setForeground or startPresentation. Together with peekVisible it
     * decides whether the controller is told the page is visible.
     */
    private var foregroundRequested = false
    private var coveredByNewTask = false
    /** Set by the history controller when it animates back to its list; never cleared. */
    private var returning = false
    /**
     * The gallery last shown by previewImages, already resolved against the rows.
     * uploadedOriginals looks up pages in it by local id, and a stream change clears it.
     */
    private var previewGallery: ImageGallery? = null
    /**
     * Created by cloudFileOpener at the same moment as cloudPreview, and released with it in
     * closeCloudOpener.
     */
    private var artifactDownloadAdapter: RustArtifactFileDownloadAdapter? = null
    private var closed = false
    private var cloudPreview: CachedExternalFileOpener? = null
    private var accessRevoked = false
    private var attachmentController: RemoteTaskAttachmentController? = null
    /**
     * The session reference and editor id the current attachment controller was built for. When a
     * different pair arrives in renderComposer, the old controller is released and a new one is
     * built.
     */
    private var attachmentIdentity: Pair<RemoteSessionRef, String>? = null
    /**
     * Incremented whenever read-only, foreground, stream or closed state changes. Pre-draw and
     * widget callbacks capture it and act only when it has not moved since.
     */
    private var displayGeneration = 0L
    private var widgetSheet: WidgetActionSheet? = null
    /**
     * Item id and revision of the widget whose action sheet is open. applySnapshot and
     * releaseWidgetSheet compare against it.
     */
    private var widgetIdentity: Pair<String, ULong>? = null
    private var websitePermissionWindow: RemoteWebsitePermissionWindow? = null
    /**
     * The last adapter snapshot that matched streamKey. It is null until applySnapshot accepts
     * one, and again after a stream change, a foreground change or close.
     */
    private var currentSnapshot: TimelineSnapshot? = null
    /**
     * Status text that pendingRows merges into the rows on the next submitRows. It is reset when
     * the stream changes.
     */
    private var pendingStatus: String? = null
    /**
     * Set by presentationChanged. While it is true, the loading indicator stays hidden even when
     * the placeholder is showing.
     */
    private var loadFailed = false
    private var artifactListWindow: RemoteArtifactListWindow? = null
    /**
     * Id of the artifact opened from the artifact list. closeOpenArtifact does nothing while this
     * is null, and openFile and openCloudFile clear it.
     */
    private var openArtifactId: String? = null
    internal var fileWindow: RemoteFileWindow? = null
    /**
     * Set only by the pre-draw callback of the accepted snapshot, and reset by foreground, stream
     * or close changes. previewImages refuses to open a gallery until it is true.
     */
    private var timelineDrawn = false
    private var keyboardVisible = false
    /**
     * Records whether text selection was active when the current gesture went down. It is cleared
     * when the gesture ends, and openRuntimeUrl will not open a link while it is set.
     */
    private var selectionActive = false
    private var peekVisible = false

    private val shellView = RemoteTaskDetailShellView(context)
    private val timelineView = RecyclerView(context)
    private val loadingIndicator = QWLoadingIndicator(context).apply { setSize(QWLoadingIndicator.Size.PAGE) }
    private val layoutManager = ChatTimelineLayoutManager(context)
    internal val composerView = RemoteTaskComposerView(context)
    private val disclaimerView = TextView(context)
    private val spacerView = View(context)
    private val scrollButtonContainer = FrameLayout(context)
    private val scrollButtonHolder = FrameLayout(context)
    private val scrollIcon = QWIcon(context)
    private val reloadButton = TextView(context)
    /**
     * A var because dismissTransientUi closes the viewer and builds a fresh one unless the page is
     * closed.
     */
    private var linkViewer = ChatLinkViewer(context)
    private val timelineContainer = FrameLayout(context)
    private val textSelectionOverlay = ChatTextSelectionOverlay(context)
    private val messageContextMenu = ChatMessageContextMenu(context)

    // Touches on selectable assistant text inside the visible timeline are left to the markdown view.
    private val timelineTouchHandler = TimelineTouchHandler(
        timelineView,
        { event ->
            val rawX = event.rawX.toInt()
            val rawY = event.rawY.toInt()
            val bounds = timelineBounds()
            // A touch outside the visible timeline, for example over the input panel, is never
            // claimed as a text hit.
            if (bounds == null || !bounds.contains(rawX, rawY)) {
                false
            } else {
                val child = timelineView.findChildViewUnder(event.x, event.y)
                child?.findViewById<ChatMarkdownView>(R.id.chat_assistant_markdown)?.isTextHit(rawX, rawY) == true
            }
        },
        { if (isInteractive) composerView.dismissKeyboard() },
        textSelectionOverlay::dismiss,
    )
    /**
     * updateStream replaces this viewport with one wired directly to setScrollToBottomVisible and
     * submitRows, carrying over the current foreground flag.
     */
    private var viewport: RemoteDetailViewport =
        RemoteDetailViewport(timelineView, layoutManager, ScrollToLatestRef(this), SubmitMessageRowsRef(this))
    /**
     * A missing session title becomes empty. The delete confirmation swaps a blank title for the
     * "generating" label.
     */
    private var title = session.title ?: ""
    private var uiMode = currentNightMode(context)
    /**
     * The page starts read-only when the history entry carries a read-only reason. setReadOnly
     * changes it later.
     */
    private var readOnly = history?.readOnlyReason != null
    private val attachmentStrip = RemoteAttachmentStripView(context).apply { visibility = GONE }
    private var currentRows: List<ChatRow> = emptyList()
    private var displayRows: List<ChatRow> = currentRows
    /**
     * True only when a cached snapshot exists and no history entry was given. While it is true,
     * the timeline is invisible, the loading indicator shows, and submitRows and the scroll button
     * are suppressed.
     */
    private var showingPlaceholder = cachedSnapshot != null && history == null
    /**
     * Seeded with the cached pending message id only outside history. updateStream rebuilds the
     * merger with the same seed id.
     */
    private var pendingRows = PendingRowMerger(if (history == null) cachedSnapshot?.pendingMessageId else null)
    /**
     * Key of the session stream currently shown, derived from the session reference. Windows,
     * callbacks and applySnapshot compare their captured key with it to ignore results meant for
     * an earlier stream.
     */
    internal var streamKey = displayStreamKey(session.reference)
    /**
     * Source links are confirmed only while the page is interactive and the snapshot is current.
     * Confirmed links go to openSourceLink, which accepts only the https scheme.
     */
    private val sourceConfirmation: SourceConfirmation = SourceConfirmation(
        context,
        { isInteractive && timelineAdapter.isSnapshotCurrent(currentSnapshot) },
        { uri -> openSourceLink(uri.toString()) },
    )
    private val application = context.applicationContext as DalriNiaApplication
    /**
     * Files are cached under "remote-files" in the app cache directory. The store is shared by the
     * file transport, the artifact thumbnails, the uploaded originals and every file window, and
     * close releases it.
     */
    private val fileStore = RemoteFileStore(File(application.cacheDir, "remote-files"), application.dependencies.sessionJobScope)
    private val fileTransport = AndroidRemoteFileTransport(fileStore)
    internal val controller: RemoteDetailController = RemoteDetailController(
        context,
        access,
        session,
        cachedSnapshot,
        pageScope,
        onSnapshot = RemoteDetailRenderRef(this),
        onDisplay = OpeningChangedRef(this),
        onMessage = { message: String? ->
            reloadButton.text = message ?: context.getString(R.string.remote_home_reload)
            reloadButton.contentDescription = context.getString(R.string.common_retry)
            reloadButton.visibility = if (message == null) GONE else VISIBLE
        },
        onClose = reloadRequested,
        onTitle = { action: String ->
            when (action) {
                "loaded_files", "artifacts" -> showFiles()
                "open_sidebar" -> {
                    composerView.dismissKeyboard()
                    openSidebar?.invoke()
                }
                "delete" -> {
                    // Any open dialog or confirmation is dismissed first, so at most one delete
                    // confirmation is on screen.
                    alertDialog?.dismiss()
                    alertDialog = null
                    alertView?.dismiss()
                    // For example, an empty or whitespace-only title puts the sidebar "generating"
                    // string into the delete message instead.
                    var name = title
                    if (name.isBlank()) {
                        name = context.getString(R.string.sidebar_generating)
                    }
                    val builder = QWAlertView.Builder(context)
                    builder.setTitle(context.getText(R.string.sidebar_delete_title))
                    builder.setMessage(context.getString(R.string.sidebar_delete_message, name))
                    val behavior = QWAlertAction.DismissBehavior.DISMISS
                    builder.addAction(
                        QWAlertAction.createSecondary("cancel", context.getText(R.string.common_cancel), true, behavior, ClearPendingOnlyRunnable(this)),
                    )
                    builder.addAction(
                        QWAlertAction.createPrimary("delete", context.getText(R.string.common_delete), true, behavior) {
                            // The confirmation is forgotten before menuAction runs, so a dismissal
                            // triggered by the delete cannot dismiss it a second time.
                            alertView = null
                            menuAction("delete")
                        }.withColors(
                            context.getColor(R.color.qw_status_error_surface),
                            context.getColor(R.color.qw_status_error),
                        ),
                    )
                    builder.setOnCancel(ClearPendingRunnable(this))
                    val view = builder.build()
                    view.show()
                    alertView = view
                }
                else -> menuAction(action)
            }
        },
        initialSession = history,
        onPermission = SubmissionChangedRef(this),
        onDetail = PresentationChangedRef(this),
        onForeground = SetReadOnlyRef(this),
        onAdapter = WebsitePermissionChangedRef(this),
    )
    /**
     * Dock decisions reach the controller only while the page is interactive and not read-only,
     * the same guard the timeline adapter applies to inline permission rows. The two link
     * callbacks pass the item id and revision so the controller can check the widget is still
     * current.
     */
    private val permissionDock: RemotePermissionDockView = RemotePermissionDockView(
        context,
        pageScope,
        { decision ->
            if (isInteractive && !readOnly) {
                controller.permission(decision)
            }
        },
        { itemId: String, revision: ULong ->
            controller.openWidgetLink(itemId, revision, CopyToastCallback(this), PermissionUnavailableAction(this))
        },
        { itemId: String, revision: ULong ->
            controller.openPermissionConfiguration(itemId, revision, OpenPermissionLinkRef(this), PermissionUnavailableRef(this))
        },
        R.string.chat_remote_permission_website_access_notice,
    )
    /**
     * Artifact thumbnails and previews load per path through controller.artifactPreview with the
     * shared file transport, and only while the account is available.
     */
    private val artifactThumbnails: RemoteArtifactThumbnailRequests = RemoteArtifactThumbnailRequests(
        pageScope,
        fileStore,
        { path: String -> controller.artifactPreview(path, fileTransport) },
        access::isAvailable,
    )
    /**
     * Hosts, in order, the reload button, the permission dock, the composer, the disclaimer and
     * the spacer, all added in init. The shell shows it as the input area.
     */
    internal val inputView = RemotePermissionInputView(context, permissionDock)
    /**
     * Loads images uploaded into the timeline. It is tied to the page scope and keyed by the
     * current streamKey, and updateStream invalidates its pending requests when the stream
     * changes.
     */
    private val uploadedImages: RemoteUploadedImageRequests = RemoteUploadedImageRequests.create(
        access.session,
        pageScope,
        { !closed && access.isAvailable() },
        { streamKey },
    )
    /**
     * Loads images for the composer's own previews. It runs in the session job scope and its key
     * lambda returns a fixed value rather than streamKey.
     */
    private val composerImages: RemoteUploadedImageRequests = RemoteUploadedImageRequests.create(
        access.session,
        application.dependencies.sessionJobScope,
        { !closed && access.isAvailable() },
        { "" },
    )
    private val composerImageViewer: QWImageViewer = QWImageViewer(
        loadRemoteImage = DownloadRequestRef(composerImages),
        loadRemoteThumbnail = RemoteDetailPageAdapter1(composerImages),
    )
    /**
     * Composer file previews: images open in composerImageViewer with ids prefixed
     * "composer-file/". Any other file only shows the unavailable toast, calls onFinished and
     * returns null.
     */
    private val composerFiles: FilePreviewNavigation = FilePreviewNavigation(
        this,
        { file: CloudFile ->
            composerImageViewer.show(
                this,
                ImageGallery(
                    listOf(
                        ImageItem(
                            id = "composer-file/" + file.barnPath,
                            title = file.displayName,
                            localId = file.barnPath,
                            fileName = file.displayName,
                            mimeType = file.mimeType,
                        ),
                    ),
                    0,
                    null,
                ),
            )
        },
        { composerImageViewer.dismiss() },
        { _: CloudFile, onFinished: () -> Unit ->
            Toast.makeText(context, R.string.common_file_viewer_unavailable, Toast.LENGTH_SHORT).show()
            onFinished()
            null
        },
    )
    /**
     * Loads full-size originals of uploaded images for the main viewer. The last lambda finds the
     * page with the requested local id in the previewed gallery, re-resolved against currentRows,
     * and gives null when no gallery has been previewed.
     */
    private val uploadedOriginals: RemoteUploadedLocalImageRequests = RemoteUploadedLocalImageRequests(
        access.client,
        fileStore,
        pageScope,
        { !closed && access.isAvailable() },
        { streamKey },
        { localId: String ->
            previewGallery?.let { gallery ->
                resolveImageGallery(
                    gallery,
                    currentRows,
                    context.getString(R.string.chat_markdown_image_preview_title),
                )?.pages?.firstOrNull { it.localId == localId }
            }
        },
    )
    /**
     * A var because updateStream closes this viewer and builds a new one, so its loaders never
     * serve a previous stream.
     */
    private var imageViewer: QWImageViewer = createImageViewer()
    /**
     * Opens timeline cloud files. Images open in imageViewer, other files go to the lazily built
     * external opener, and if no opener can be built onFinished runs at once and null is returned.
     */
    private val cloudFiles: FilePreviewNavigation = FilePreviewNavigation(
        this,
        { file: CloudFile ->
            imageViewer.show(
                this,
                ImageGallery(
                    listOf(
                        ImageItem(
                            id = file.barnPath,
                            title = file.displayName,
                            localId = file.barnPath,
                            fileName = file.displayName,
                            mimeType = file.mimeType,
                        ),
                    ),
                    0,
                    null,
                ),
            )
        },
        { imageViewer.dismiss() },
        { file: CloudFile, onFinished: () -> Unit ->
            cloudFileOpener()?.open(file.barnPath, file.displayName, file.mimeType, onFinished) ?: run {
                onFinished()
                null
            }
        },
        { showFileUnavailable() },
    )
    internal val timelineAdapter: ChatTimelineAdapter = ChatTimelineAdapter(
        ChatUserMessageDisplayMode.REMOTE,
        { user ->
            // The first-commit RemoteUserRetry decides: a metadata failure reloads, a prompt the
            // core offers to retry is resent under its client turn id, anything else does nothing.
            when (val retry = RemoteUserRetry.retryFor(user)) {
                is RemoteUserRetry.MetadataFailed -> controller.retry()
                is RemoteUserRetry.Prompt -> controller.retryPrompt(retry.clientTurnId)
                else -> Unit
            }
        },
        onOpenMessageActions = RemoteDetailPageAdapter3(this),
        onSelectionChanged = RemoteDetailPageAdapter4(this),
        onViewLongPress = { view ->
            val textView = view as? TextView
            if (textView != null) {
                // The context menu lets go of the view. If the selection overlay was anchored on
                // it, the current touch is cancelled; otherwise the touch handler is told about
                // the view.
                messageContextMenu.detach(textView)
            }
            if (textView != null && textSelectionOverlay.onAnchorRecycled(textView)) {
                timelineTouchHandler.cancel()
            } else {
                timelineTouchHandler.onViewRecycled(view)
            }
            view.clearFocus()
        },
        onLinkAction = { text -> copyText(text) },
        onUriClick = RemoteDetailPageAdapter6(this),
        onUrlClick = RemoteDetailPageAdapter7(this),
        onAssistantAction = RemoteDetailPageAdapter8(this),
        onRichContentClick = RemoteDetailPageAdapter10(sourceConfirmation),
        onRichToolEvent = RemoteDetailPageAdapter11(this),
        onSnapshotReady = ::applySnapshot,
        onRowsSettled = { viewport.prepareReading() },
        onRowsChanged = { viewport.setRows(currentTimeline()) },
        onRestart = RemoteDetailPageAdapter14(controller),
        onTurnRestart = RemoteDetailPageAdapter15(controller),
        onFileAction = RemoteDetailPageAdapter2(this),
        onArtifactsEntryClick = RemoteDetailPageAdapter5(this),
        onAttachmentClick = { attachment ->
            val artifactId = attachment.remoteArtifactId
            if (artifactId != null) {
                openFile(artifactId, attachment.displayName)
            } else if (!attachment.unavailable && !attachment.barnPath.isNullOrBlank()) {
                openCloudFile(attachment.barnPath, attachment.displayName, attachment.mimeType.orEmpty())
            } else {
                showFileUnavailable()
            }
        },
        questionPanelStateProvider = RemoteDetailPageAdapter16(controller),
        onPermissionDecision = { decision ->
            if (isInteractive && !readOnly) {
                controller.permission(decision)
            }
        },
        // The adapter's slots (chat, asks 08:41): requestArtifactImage -> imageLoader; loadUploadedImage and
        // loadAttachmentImage -> attachmentLoader (artifacts through the artifact thumbnails, uploaded files by
        // barn path through uploadedImages); onToolExpanded/onToolCollapsed have no counterpart: the adapter
        // keeps the expansion itself. onWidgetEvent is onRichToolEvent above; onVisibilityChanged,
        // scrollToMessage, onCancel, performFeedback have no slot (the adapter never calls them) and are dropped.
        imageLoader = { path, onLoaded -> requestArtifactImage(path) { onLoaded(it.source) } },
        attachmentLoader = { attachment, size, onState ->
            if (attachment.remoteArtifactId != null) {
                artifactThumbnails.beginForArtifact(attachment, size, onState)
            } else {
                uploadedImages.requestThumbnail(attachment.barnPath, onState)
            }
        },
    )

    /**
     * Recomputed on every read from four flags. Most user-triggered actions check it first and
     * silently do nothing when it is false.
     */
    internal val isInteractive: Boolean
        get() = !closed && foregroundActive && isAttachedToWindow && access.isAvailable()

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.qw_bg_normal)
        // The shell fills the page; the timeline container and the input view are placed inside it
        // further down.
        addView(shellView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        timelineView.layoutManager = layoutManager
        timelineView.adapter = timelineAdapter
        // Item animations are turned off, so row updates apply in place without animation.
        timelineView.itemAnimator = null
        timelineView.setPadding(20.dp(), 0, 20.dp(), 0)
        timelineView.overScrollMode = OVER_SCROLL_IF_CONTENT_SCROLLS
        timelineContainer.addView(timelineView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        scrollButtonContainer.visibility = GONE
        scrollButtonContainer.isClickable = true
        scrollButtonContainer.isFocusable = true
        scrollButtonContainer.contentDescription =
            context.getString(R.string.chat_scroll_to_bottom)
        scrollButtonContainer.setOnClickListener {
            // The scroll-to-bottom tap acts only while the page is interactive and the adapter
            // still shows the accepted snapshot.
            if (isInteractive && timelineAdapter.isSnapshotCurrent(currentSnapshot)) {
                viewport.restoreFromBottom()
            }
        }
        scrollButtonHolder.elevation = 4.dp().toFloat()
        scrollButtonHolder.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        scrollIcon.setDesignAsset(QWDesignAsset.QW_ICON_ARROW_DOWN)
        scrollIcon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        scrollButtonHolder.addView(
            scrollIcon,
            FrameLayout.LayoutParams(24.dp(), 24.dp(), Gravity.CENTER),
        )
        scrollButtonContainer.addView(
            scrollButtonHolder,
            FrameLayout.LayoutParams(36.dp(), 36.dp(), Gravity.CENTER),
        )
        timelineContainer.addView(
            scrollButtonContainer,
            FrameLayout.LayoutParams(48.dp(), 48.dp(), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL),
        )
        // This size is computed directly from density and truncated, while dp() rounds. At density
        // 2.625, 36 gives 94 here and 95 through dp().
        timelineContainer.addView(
            loadingIndicator,
            FrameLayout.LayoutParams(
                (resources.displayMetrics.density * 36.0f).toInt(),
                (36.0f * resources.displayMetrics.density).toInt(),
                Gravity.CENTER,
            ),
        )
        // INVISIBLE rather than GONE keeps the timeline laid out behind the placeholder indicator.
        loadingIndicator.visibility = if (showingPlaceholder) VISIBLE else GONE
        timelineView.visibility = if (showingPlaceholder) INVISIBLE else VISIBLE
        shellView.setContent(timelineContainer)
        composerView.prepare()
        composerView.setAttachmentContent(attachmentStrip)
        composerView.setAutomaticallyFocuses(false)
        // The permission dock is told whenever the composer starts or stops editing.
        composerView.setOnEditingChanged(permissionDock::setComposerEditing)
        composerView.setOnKeyboardVisibilityChanged { visible ->
            if (!closed) {
                // Keyboard changes after close are ignored. Otherwise they switch between the
                // disclaimer and the spacer under the composer.
                keyboardVisible = visible
                updateComposerFooter()
            }
        }
        composerView.setOnExpansionChanged { expanded ->
            val margin = (if (expanded) 12 else 20).dp()
            (permissionDock.layoutParams as? LayoutParams)?.let { params ->
                params.marginStart = margin
                params.marginEnd = margin
                permissionDock.layoutParams = params
            }
        }
        timelineView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                textSelectionOverlay.onScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                textSelectionOverlay.onScrolled()
                messageContextMenu.hideMenu(false)
                // A positive dy while the user is dragging collapses any expanded dock item.
                // Programmatic scrolls and flings leave the dock alone.
                if (dy > 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    permissionDock.collapseExpanded()
                }
            }
        })
        reloadButton.setText(R.string.remote_home_reload)
        // These padding values are raw pixels, not dp.
        reloadButton.setPadding(32, 20, 32, 20)
        reloadButton.setOnClickListener { controller.retry() }
        reloadButton.visibility = GONE
        inputView.addView(reloadButton)
        inputView.addView(
            permissionDock,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = (20.0f * resources.displayMetrics.density).toInt()
                marginEnd = marginStart
                bottomMargin = 8.dp()
            },
        )
        inputView.addView(
            composerView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ),
        )
        disclaimerView.setText(R.string.compose_new_task_disclaimer)
        disclaimerView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
        disclaimerView.gravity = Gravity.CENTER
        disclaimerView.minimumHeight = 16.dp()
        disclaimerView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        inputView.addView(
            disclaimerView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                bottomMargin = 8.dp()
            },
        )
        inputView.addView(
            spacerView,
            LayoutParams(LayoutParams.MATCH_PARENT, 8.dp()),
        )
        // The read-only state from the constructor decides whether the composer shows.
        // updateComposerFooter then picks the disclaimer or the spacer to match.
        composerView.visibility = if (readOnly) GONE else VISIBLE
        updateComposerFooter()
        shellView.setInput(inputView)
        applyTheme()
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 20 gives 55.5 + 0.5 = 56.
     */
    private fun Int.dp(): Int =
        (this * resources.displayMetrics.density + 0.5f).toInt()

    internal fun setReadOnly(readOnly: Boolean) {
        // Only a real change bumps the generation and closes the widget sheet. Composer visibility
        // and the footer are applied on every call.
        if (this.readOnly != readOnly) {
            this.readOnly = readOnly
            displayGeneration += 1L
            closeWidgetSheet()
        }
        composerView.visibility = if (readOnly) GONE else VISIBLE
        // Becoming read-only also hides the keyboard and releases the attachment controller, so no
        // upload keeps running for a hidden composer.
        if (readOnly) {
            composerView.dismissKeyboard()
            releaseAttachments()
        }
        updateComposerFooter()
    }

    /**
     * Selection bounds reuse the timeline bounds, including the input-panel cut-off, but take the
     * top edge from the timeline's own visible rect. The top is clamped to the bottom so the rect
     * cannot invert, and an empty result is reported as null.
     */
    private fun selectionBounds(): Rect? {
        val bounds = timelineBounds() ?: return null
        val visible = Rect()
        if (timelineView.getGlobalVisibleRect(visible)) {
            bounds.top = minOf(visible.top, bounds.bottom)
        }
        return if (!bounds.isEmpty) bounds else null
    }

    // Visible timeline area between its top padding and the input panel.
    private fun timelineBounds(): Rect? {
        if (timelineView.isAttachedToWindow && inputView.isAttachedToWindow) {
            val bounds = Rect()
            if (!timelineView.getGlobalVisibleRect(bounds)) {
                return null
            }
            // The top is pushed down by the top padding and clamped so it never passes the bottom.
            // With the zero top padding set in init, it stays unchanged.
            bounds.top = minOf(bounds.top + timelineView.paddingTop, bounds.bottom)
            val input = Rect()
            if (inputView.visibility == VISIBLE && inputView.getGlobalVisibleRect(input)) {
                // When the input panel is visible, the bottom is cut at its top. For example, a
                // timeline at 200..1800 with the input top at 1500 gives 200..1500.
                bounds.bottom = minOf(bounds.bottom, input.top)
            }
            if (!bounds.isEmpty) {
                return bounds
            }
        }
        return null
    }

    fun updateForegroundState() {
        // For example, a page that is requested but covered by new task preparation stays inactive
        // until setCoveredByNewTaskPreparation(false) runs.
        val active = foregroundRequested && !coveredByNewTask && !accessRevoked && !returning
        val becameActive = active && !foregroundActive
        if (foregroundActive != active) {
            displayGeneration += 1L
        }
        // The viewport records its reading position before the foreground change can re-layout the
        // timeline.
        viewport.prepareReading()
        foregroundActive = active
        // Going inactive clears attachment failure notices. Becoming active re-shows them from the
        // controller's current composer attachments, when an attachment identity exists.
        if (!active) {
            attachmentController?.clearFailures()
        } else if (becameActive) {
            attachmentIdentity?.let { (reference, editorId) ->
                val snapshot = controller.composerAttachments(reference, editorId)
                if (snapshot != null) {
                    attachmentController?.showFailures(snapshot.items, true)
                }
            }
        }
        viewport.updateEnabled(active)
        permissionDock.setForeground(active)
        // Image previews stay refused until the next accepted snapshot has been drawn again.
        timelineDrawn = false
        imageViewer.dismiss()
        composerImageViewer.dismiss()
        // Clearing the snapshot makes isSnapshotCurrent(currentSnapshot) fail, which blocks
        // scroll-to-bottom, image previews and widget actions until applySnapshot runs again.
        currentSnapshot = null
        fileWindow?.setForeground(active)
        artifactListWindow?.setActive(active)
        // The viewport is resynced with what the adapter currently shows, not with displayRows.
        viewport.setRows(timelineAdapter.currentList)
        // Once inactive, popups, dialogs and any in-progress timeline touch are dropped so none
        // can act on a hidden page.
        if (!active) {
            dismissTransientUi()
        }
        if (!active) {
            timelineTouchHandler.cancel()
        }
    }

    /**
     * The history animates back to its list: from now on the page is not active (no input,
     * transient UI dismissed), as when a new task covers it. Repeated calls change nothing
     * (the controller marks the page each time a return is asked). GUESS from the caller.
     */
    fun markReturning() {
        if (returning || closed) return
        returning = true
        updateForegroundState()
    }

    fun updateSession(session: RemoteSessionSummary) {
        controller.updateSummary(session)
    }

    fun handleWidgetEvent(event: WidgetEvent) {
        try {
            // Only Platform events are handled, and Reply is ignored. A browser that cannot open
            // shows a toast and logs, and a successful open simply falls through.
            if (event is WidgetEvent.Platform) {
                when (val target = event.action) {
                    is WidgetTarget.OpenUrl -> {
                        if (!BrowserLauncher.open(context, target.url)) {
                            Toast.makeText(context, R.string.settings_management_open_failed, Toast.LENGTH_SHORT).show()
                            Log.warn("remote widget browser unavailable", "remote")
                            return
                        }
                    }
                    is WidgetTarget.Copy -> {
                        // copyText itself does nothing unless the page is interactive.
                        copyText(target.text)
                        return
                    }
                    is WidgetTarget.OpenArtifact -> {
                        // An artifact missing from the controller's artifact index shows the
                        // unavailable toast instead of a file window.
                        val file = controller.artifactIndex().items.firstOrNull { it.id == target.artifactId }
                        if (file == null) {
                            showFileUnavailable()
                            return
                        }
                        openFile(file.id, file.displayName)
                        return
                    }
                    is WidgetTarget.Reply -> Unit
                }
            }
        } catch (e: Exception) {
            Toast.makeText(context, R.string.remote_delivery_rejected, Toast.LENGTH_SHORT).show()
            Log.warn("remote widget platform action unavailable", "remote")
        }
    }

    fun websitePermissionChanged(permission: RemoteWebsitePermissionAdapter?) {
        // A null permission means the request ended, so any open window is closed.
        if (permission == null) {
            closeWebsitePermissionWindow()
            return
        }
        // When the page cannot show the window (not interactive, read-only, no live Activity, or
        // construction failure), the permission is dismissed through the controller, and every
        // case except the first also shows a toast.
        if (isInteractive && !readOnly) {
            // Walks the chain of ContextWrapper base contexts until it reaches an Activity, or
            // null if there is none.
            val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .filterIsInstance<Activity>()
                .firstOrNull()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                closeWebsitePermissionWindow()
                val stream = streamKey
                var issued: RemoteWebsitePermissionWindow? = null
                try {
                    val window = RemoteWebsitePermissionWindow(
                        activity,
                        pageScope,
                        permission,
                        {
                            // The window stays usable only while the page is interactive and
                            // writable, still on the same stream, and this exact window is still
                            // the current one.
                            isInteractive && !readOnly && stream == streamKey &&
                                websitePermissionWindow === issued
                        },
                        {
                            // A dismiss from a window that has already been replaced leaves the
                            // newer window in place, but still dismisses its own permission.
                            if (websitePermissionWindow === issued) {
                                websitePermissionWindow = null
                            }
                            controller.dismissWebsitePermission(permission)
                        },
                    )
                    // issued is set after construction, so the window's lambdas, which read it
                    // lazily, see this window.
                    issued = window
                    websitePermissionWindow = window
                    composerView.dismissKeyboard()
                    window.show()
                    return
                } catch (e: Exception) {
                    controller.dismissWebsitePermission(permission)
                    showRuntimeUnavailable()
                    Log.warn("remote website window unavailable", "remote")
                    return
                }
            }
            controller.dismissWebsitePermission(permission)
            showRuntimeUnavailable()
            return
        }
        controller.dismissWebsitePermission(permission)
    }

    fun selectSession(reference: RemoteSessionRef) {
        controller.select(reference)
    }

    fun isWidgetCurrent(itemId: String, revision: ULong): Boolean {
        // A widget counts as current only for a live, writable, foreground page showing the
        // accepted snapshot. Its tool row must have the same item id, ready widget content at that
        // revision, and a succeeded phase.
        if (!closed && !readOnly && foregroundActive && isAttachedToWindow && access.isAvailable() &&
            timelineAdapter.isSnapshotCurrent(currentSnapshot)
        ) {
            for (row in currentRows) {
                if (row is ChatRow.ToolRow && row.presentation.tool.itemId == itemId) {
                    val widget = row.presentation.tool.richContent as? ChatToolContent.Ready
                    // The ULong revision is compared as a Long, so revision 5u matches a stored 5.
                    if (widget != null && widget.body is ToolCallContent.Widget && widget.revision == revision.toLong() &&
                        row.presentation.tool.phase == ChatToolPhase.SUCCEEDED
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun attachmentMenuAnchor(): AttachmentMenuHost = AttachmentMenuHost(this)

    fun refresh() {
        controller.refresh()
    }

    /**
     * Once the page is closed, back is never consumed and the controller is not asked.
     */
    fun handleBackPressed(): Boolean = !closed && controller.handleBackPressed()

    fun closeOpenArtifact(reason: RemoteFileCloseReason) {
        // Only artifacts opened from the artifact list set openArtifactId; with none recorded,
        // this returns without touching fileWindow.
        if (openArtifactId == null) return
        openArtifactId = null
        fileWindow?.close(reason)
        fileWindow = null
    }

    /**
     * Safe to call repeatedly: it closes the controller if there is one, forgets the identity, and
     * hides the strip.
     */
    fun releaseAttachments() {
        attachmentController?.close()
        attachmentController = null
        attachmentIdentity = null
        attachmentStrip.visibility = GONE
    }

    fun closeCloudOpener() {
        // Both fields are cleared before closing, so a later cloudFileOpener call builds a fresh
        // pair.
        val opener = cloudPreview
        val downloads = artifactDownloadAdapter
        cloudPreview = null
        artifactDownloadAdapter = null
        closeAll(CloseOpenerAction(opener), ShutdownDownloadsAction(downloads))
    }

    fun closeWebsitePermissionWindow() {
        // The field is cleared before the window closes, so the window's own dismiss callback sees
        // it is no longer current and does not clear it again.
        val window = websitePermissionWindow
        websitePermissionWindow = null
        window?.close()
    }

    fun closeWidgetSheet() {
        // Cleared before closing, so the sheet's dismiss callback finds widgetSheet is no longer
        // the sheet it was issued as.
        val sheet = widgetSheet
        widgetSheet = null
        widgetIdentity = null
        sheet?.close()
    }

    fun cloudFileOpener(): CachedExternalFileOpener? {
        // Built once and reused until closeCloudOpener. If the download adapter cannot be created
        // (a RuntimeException), this returns null and callers show the file as unavailable.
        cloudPreview?.let { return it }
        val downloads = try {
            RustArtifactFileDownloadAdapter(
                access.session.filePreview,
                application.dependencies.sessionJobScope,
                access::isAvailable,
            )
        } catch (e: RuntimeException) {
            return null
        }
        artifactDownloadAdapter = downloads
        val opener = CachedExternalFileOpener(
            this,
            RequestDownloadReference(downloads),
            "artifact-file-preview",
            R.string.chat_file_preview_download_failed,
            R.string.common_file_viewer_unavailable,
            R.string.common_file_open_with,
            uriInterceptor = { file: File, uri: Uri ->
                isInteractive && application.dependencies.importFileToWorkspace(file, uri)
            },
        )
        cloudPreview = opener
        return opener
    }

    fun copyText(text: String, messageRes: Int = R.string.chat_message_copy_success) {
        // Nothing is copied, and no toast shows, when the page is inactive or the clipboard
        // service is missing.
        if (isInteractive) {
            val clipboard = context.getSystemService("clipboard") as? ClipboardManager
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", text))
                val toast = QWToast.Builder(this, context.getText(messageRes))
                presentToast(toast, QWToast.Type.SUCCESS, toast)
            }
        }
    }

    /**
     * Items with an artifact path load their full preview and thumbnail through the artifact
     * thumbnails. Other items go to uploadedOriginals by local id. The save result is reported to
     * whichever imageViewer the field holds when the save finishes.
     */
    fun createImageViewer(): QWImageViewer = QWImageViewer(
        { item: ImageItem, onState: (ImageLoadState) -> Unit ->
            val path = item.artifactPath
            if (path != null) {
                artifactThumbnails.loadPreview(path, SvgPreviewPurpose.FULL, onState)
            } else {
                uploadedOriginals.loadOriginal(item.localId ?: "", onState)
            }
        },
        { item: ImageItem, onState: (ImageLoadState) -> Unit ->
            val path = item.artifactPath
            if (path != null) {
                artifactThumbnails.loadThumbnail(path, null, null, onState)
            } else {
                uploadedOriginals.loadThumbnail(item.localId ?: "") { state -> onState(state) }
            }
        },
        DownloadRequestRef(uploadedImages),
        ThumbnailRequestRef(uploadedImages),
        saveImage = { item: ImageItem -> uploadedOriginals.save(context, item) { saved -> imageViewer.notifyDownloadResult(saved) } },
        onSaveFailed = ::showRuntimeUnavailable,
        requestPermission = { onResult: (Boolean) -> Unit ->
            val stream = streamKey
            authorize(StreamMatchCallback(onResult, this, stream))
        },
    )

    /**
     * Closes every popup, sheet, dialog and viewer the page may show. A closed link viewer is
     * replaced by a new one unless the page itself is closed.
     */
    fun dismissTransientUi() {
        messageContextMenu.hideMenu(true)
        textSelectionOverlay.dismiss()
        imageViewer.dismiss()
        composerImageViewer.dismiss()
        sourceConfirmation.dismissDialog()
        closeWidgetSheet()
        closeWebsitePermissionWindow()
        alertDialog?.dismiss()
        alertDialog = null
        alertView?.dismiss()
        alertView = null
        linkViewer.close()
        if (!closed) {
            linkViewer = ChatLinkViewer(context)
        }
    }

    fun setPeekVisible(visible: Boolean) {
        // Peeking counts only for a live, unrevoked, available page. The controller is treated as
        // visible when the page is requested or peeking, and is told separately whether it is
        // active.
        peekVisible = visible && !closed && !accessRevoked && access.isAvailable()
        if (!closed && !accessRevoked) {
            controller.setVisibility(foregroundRequested || peekVisible, foregroundActive)
        }
    }

    fun showFileUnavailable() {
        Toast.makeText(context, R.string.remote_file_unavailable, Toast.LENGTH_SHORT).show()
    }

    fun releaseWidgetSheet(itemId: String, revision: ULong) {
        // Only the sheet for this exact item and revision is closed, and never while it is
        // submitting.
        if (widgetIdentity == Pair(itemId, revision)) {
            if (widgetSheet?.isSubmitting == true) {
                return
            }
            closeWidgetSheet()
        }
    }

    fun applySnapshot(snapshot: TimelineSnapshot) {
        // A snapshot is accepted only for the current stream and while the adapter still reports
        // it as current; older or foreign snapshots are ignored.
        if (!closed && access.isAvailable() && snapshot.sessionId == streamKey && timelineAdapter.isSnapshotCurrent(snapshot)) {
            currentSnapshot = snapshot
            currentRows = snapshot.rows
            // An open widget sheet whose widget is no longer current in the new rows is closed.
            widgetIdentity?.let {
                if (!isWidgetCurrent(it.first, it.second)) {
                    closeWidgetSheet()
                }
            }
            sourceConfirmation.setRows(snapshot.rows)
            viewport.setRows(snapshot.rows)
            // timelineDrawn becomes true only when this same snapshot reaches its next draw with
            // the generation and stream unchanged.
            val generation = displayGeneration
            val stream = streamKey
            timelineView.doOnPreDraw {
                if (generation == displayGeneration && stream == streamKey && currentSnapshot === snapshot) {
                    timelineDrawn = true
                }
            }
        }
    }

    fun openArtifactListFile(item: ArtifactItem) {
        // Files open only from an artifact list that is currently shown. The item is looked up
        // again in the controller's index, the index must have succeeded, and a cached preview
        // request must exist.
        if (isInteractive && artifactListWindow != null) {
            val stream = streamKey
            // Holds the preview request until a file window takes it over.
            var pending: DesktopRemoteArtifactPreviewRequest? = null
            try {
                val state = controller.artifactIndex()
                val selected = state.items.firstOrNull { it.id == item.id }
                if (selected == null) {
                    showFileUnavailable()
                    return
                }
                if (state.phase !is ChatOutcome.Succeeded) {
                    showFileUnavailable()
                    return
                }
                val request = controller.cachedArtifactPreview(selected.id, fileTransport)
                if (request == null) {
                    showFileUnavailable()
                    return
                }
                pending = request
                // Any open file window is replaced first, and openArtifactId is set before the new
                // window exists so list removals can close it.
                fileWindow?.close(RemoteFileCloseReason.REPLACED)
                openArtifactId = selected.id
                val window = RemoteFileWindow(
                    context,
                    selected.displayName,
                    request,
                    fileStore,
                    fileTransport,
                    pageScope,
                    application.dependencies.sessionJobScope,
                    { !closed && access.isAvailable() && stream == streamKey },
                    authorize,
                    { file: File, uri: Uri ->
                        isInteractive && stream == streamKey && application.dependencies.importFileToWorkspace(file, uri)
                    },
                    resultCallback = ArtifactListLinkRef(this),
                    onCloseRequested = ::closeOpenArtifact,
                    artifactPath = artifactDisplayPath(selected.id),
                    onOpenFailed = ::showFileUnavailable,
                )
                fileWindow = window
                // Once the window is stored, it owns the request, so the finally block no longer
                // closes it.
                pending = null
                window.connectWindow()
            } catch (e: Exception) {
                showFileUnavailable()
            } finally {
                // On every early return or failure, the request that no window took over is closed
                // and forgotten.
                closeAll({ pending?.close() }, { pending = null })
            }
        }
    }

    fun openCloudFile(url: String, name: String, mimeType: String) {
        // The open artifact is forgotten and its file window closed before the cloud file opens
        // through cloudFiles.
        if (!isInteractive) return
        openArtifactId = null
        fileWindow?.close(RemoteFileCloseReason.REPLACED_BY_CLOUD)
        fileWindow = null
        cloudFiles.openFile(CloudFile(name, mimeType, url, null))
    }

    fun openFile(fileId: String, name: String) {
        // Unlike the artifact list path, this uses a fresh controller.artifactPreview request and
        // does not record an open artifact id.
        if (!isInteractive) return
        val stream = streamKey
        try {
            val request: DesktopRemoteArtifactPreviewRequest? = controller.artifactPreview(fileId, fileTransport)
            if (request == null) {
                showFileUnavailable()
                return
            }
            openArtifactId = null
            fileWindow?.close(RemoteFileCloseReason.REPLACED_BY_MESSAGE)
            val window = RemoteFileWindow(
                context,
                name,
                request,
                fileStore,
                fileTransport,
                pageScope,
                application.dependencies.sessionJobScope,
                { !closed && access.isAvailable() && stream == streamKey },
                authorize,
                { file: File, uri: Uri ->
                    isInteractive && stream == streamKey && application.dependencies.importFileToWorkspace(file, uri)
                },
                resultCallback = FileLinkRef(this),
                onCloseRequested = ::closeOpenArtifact,
                onOpenFailed = ::showFileUnavailable,
            )
            // The window is connected before it is stored, so a connect failure leaves fileWindow
            // empty and shows the unavailable toast.
            window.connectWindow()
            fileWindow = window
        } catch (e: Exception) {
            showFileUnavailable()
        }
    }

    override fun refreshTheme() {
        applyUiMode(currentNightMode(context))
    }

    fun openLink(uri: Uri) {
        if (isInteractive) {
            // Schemes are compared in lower case, so "HTTPS" is accepted. Schemes other than http,
            // https and mailto are ignored.
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            // The in-app link viewer is tried first. Only when it declines does the link go to an
            // external browsable activity.
            if (listOf("http", "https", "mailto").contains(scheme) && !linkViewer.openLink(uri)) {
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE),
                    )
                } catch (e: Exception) {
                    Log.warn("remote message link unavailable", "remote")
                }
            }
        }
    }

    fun openSourceLink(url: String) {
        // Source links open only with the https scheme. Any other scheme, or a failure to start an
        // activity, shows the runtime-unavailable toast.
        val uri = Uri.parse(url)
        if (uri.scheme != "https") {
            showRuntimeUnavailable()
            return
        }
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE),
            )
        } catch (e: Exception) {
            showRuntimeUnavailable()
        }
    }

    fun handleFileAction(action: RemoteFileAction) {
        // Routes each open action to its opener. Both browser kinds go through openLink.
        if (!isInteractive) return
        when (action) {
            is RemoteFileAction.RemoteFilePreview -> openFile(action.artifactId, action.displayName)
            is RemoteFileAction.FilePreview -> openCloudFile(action.barnPath, action.displayName, action.mimeType)
            is RemoteFileAction.InAppBrowser -> openLink(Uri.parse(action.url))
            is RemoteFileAction.SystemHandler -> openLink(Uri.parse(action.url))
        }
    }

    override fun close() {
        // Runs only once. Page state and popups are cleared first, then each owned resource is
        // released through closeAll, and detaching the adapter comes last.
        if (closed) return
        closed = true
        artifactListWindow?.close()
        artifactListWindow = null
        updateComposerFooter()
        scrollButtonContainer.visibility = GONE
        timelineDrawn = false
        releaseAttachments()
        displayGeneration += 1L
        closeWidgetSheet()
        closeWebsitePermissionWindow()
        currentRows = emptyList()
        currentSnapshot = null
        sourceConfirmation.dismissDialog()
        alertView?.dismiss()
        alertView = null
        val dialog = alertDialog
        val window = fileWindow
        alertDialog = null
        fileWindow = null
        closeAll(
            RemoteDetailPageClose1(viewport),
            ChatTimelineAdapterCloseAction(timelineAdapter),
            { dialog?.dismiss() },
            { window?.close() },
            FilePreviewNavigationCloseAction(cloudFiles),
            CloudFilesCloseOpenerAction(this),
            RemoteArtifactThumbnailCloseAction(artifactThumbnails),
            { messageContextMenu.hideMenu(false) },
            { textSelectionOverlay.close() },
            RemoteDetailPageClose10(imageViewer),
            RemoteDetailPageClose11(composerImageViewer),
            RemoteDetailPageClose12(composerImages),
            RemoteDetailPageClose13(composerFiles),
            RemoteDetailPageClose14(uploadedOriginals),
            RemoteDetailPageClose15(uploadedImages),
            RemoteDetailPageClose16(linkViewer),
            RemoteDetailPageClose17(permissionDock),
            RemoteDetailPageClose18(controller),
            RemoteFileStoreCloseAction(fileStore),
            {
                timelineTouchHandler.cancel()
                timelineView.removeOnItemTouchListener(timelineTouchHandler)
            },
            { timelineView.adapter = null },
        )
    }

    fun previewImages(gallery: ImageGallery) {
        // Requires a drawn, current snapshot. The gallery is resolved against currentRows and
        // remembered so uploadedOriginals can find its pages, and a null resolution shows nothing.
        if (timelineDrawn && isInteractive && timelineAdapter.isSnapshotCurrent(currentSnapshot)) {
            val resolved = resolveImageGallery(
                gallery,
                currentRows,
                context.getString(R.string.chat_markdown_image_preview_title),
            )
            if (resolved != null) {
                previewGallery = resolved
                imageViewer.show(this, resolved)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Records at the start of each gesture whether a selection was active, before children see
        // the event.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            selectionActive = textSelectionOverlay.isActive()
        }
        // The overlay sees every event before the page dispatches it to its children.
        textSelectionOverlay.observe(event)
        val handled = try {
            super.dispatchTouchEvent(event)
        } catch (e: Throwable) {
            // The flag is cleared at the end of a gesture even when dispatch throws, and the error
            // is rethrown.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                selectionActive = false
            }
            throw e
        }
        if (event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL) {
            return handled
        }
        selectionActive = false
        return handled
    }

    fun openRuntimeUrl(url: String) {
        // Runtime links are refused during an active or just-ended selection gesture.
        if (isInteractive && !selectionActive && !textSelectionOverlay.isActive()) {
            if (!BrowserLauncher.open(context, url)) {
                Toast.makeText(context, R.string.remote_runtime_unavailable_action, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun presentationChanged(reference: RemoteSessionRef, placeholder: Boolean, failed: Boolean) {
        // Switches to the reported stream first, then records the placeholder and failure state. A
        // failed load hides the indicator even while the placeholder shows.
        if (!closed && access.isAvailable()) {
            updateStream(reference)
            showingPlaceholder = placeholder
            loadFailed = failed
            loadingIndicator.visibility = if (placeholder && !failed) VISIBLE else GONE
        }
    }

    // The permission dock's callback pieces' names: the copied link's toast, the permission link
    // opened, and the runtime-unavailable notice.
    fun showMessage(text: String, messageRes: Int) = copyText(text, messageRes)

    fun openPermissionLink(rawLink: String) = openLink(Uri.parse(rawLink))

    /**
     * Same toast as showRuntimeUnavailable, under the name the permission dock callbacks use.
     */
    fun permissionUnavailable() = showRuntimeUnavailable()

    fun showRuntimeUnavailable() {
        Toast.makeText(context, R.string.remote_runtime_unavailable_action, Toast.LENGTH_SHORT).show()
    }

    fun updateStream(reference: RemoteSessionRef) {
        // Nothing changes once the page is closed or access is revoked. With the same key, only
        // the adapter's session id is set again.
        if (!closed && !accessRevoked) {
            val key = displayStreamKey(reference)
            if (key != streamKey) {
                // A new key resets everything tied to the old stream: image loaders and viewer,
                // attachments, rows and snapshot, the dock, popups, file windows and previews,
                // pending status and the viewport.
                timelineDrawn = false
                streamKey = key
                uploadedImages.invalidatePending()
                imageViewer.close()
                uploadedOriginals.clear()
                previewGallery = null
                imageViewer = createImageViewer()
                releaseAttachments()
                val empty = emptyList<ChatRow>()
                currentRows = empty
                currentSnapshot = null
                displayRows = empty
                permissionDock.setState(key, emptyList(), emptyMap(), emptyMap())
                displayGeneration += 1L
                viewport.close()
                dismissTransientUi()
                artifactListWindow?.close()
                artifactListWindow = null
                sourceConfirmation.setRows(empty)
                fileWindow?.close(RemoteFileCloseReason.STREAM_CHANGED)
                fileWindow = null
                cloudFiles.reset()
                composerFiles.reset()
                timelineAdapter.setSessionId(key)
                pendingStatus = null
                pendingRows = PendingRowMerger(pendingRows.seedMessageId)
                // The replacement viewport calls the page's methods directly and inherits the
                // current foreground flag.
                val newViewport = RemoteDetailViewport(
                    timelineView,
                    layoutManager,
                    ::setScrollToBottomVisible,
                    ::submitRows,
                )
                newViewport.updateEnabled(foregroundActive)
                viewport = newViewport
                return
            }
            timelineAdapter.setSessionId(key)
        }
    }

    fun applyUiMode(mode: Int) {
        // Re-theming runs only when the night mode actually changed.
        if (!closed && uiMode != mode) {
            uiMode = mode
            applyTheme()
        }
    }

    fun applyTheme() {
        if (closed) return
        val background = R.color.qw_bg_normal
        applyThemeBackground(this, background)
        applyThemeBackground(timelineContainer, background)
        applyThemeBackground(timelineView, background)
        // Visible rows are refreshed only when attached with children. Reading position is saved
        // before and rows are reset after, so the refresh does not move the user.
        if (isAttachedToWindow && timelineView.childCount > 0) {
            viewport.prepareReading()
            refreshThemedViews(timelineView)
            viewport.setRows(currentTimeline())
        }
        applyThemeBackground(scrollButtonHolder, R.drawable.qw_chat_scroll_to_bottom_background)
        scrollIcon.imageTintList =
            ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
        disclaimerView.setTextColor(
            context.getColor(R.color.qwdt_color_labels_base_disabled),
        )
        shellView.refreshTheme()
    }

    fun renderState(
        reference: RemoteSessionRef,
        state: RemoteDetailState,
        composer: ComposerState,
        rows: List<ChatRow>,
        revisions: Map<String, ULong>,
    ) {
        // Ignored once closed, revoked or unavailable. The stream is updated before any rows are
        // used, so a new session first clears the old one.
        if (!closed && !accessRevoked && access.isAvailable()) {
            title = state.title
            updateStream(reference)
            viewport.prepareReading()
            // Read-only pages dock no permissions, and only rows isDockedPermission accepts are
            // docked.
            val dockRows = rows.filterIsInstance<ChatRow.PermissionRow>()
                .filter { !readOnly && isDockedPermission(it.request) }
            // Receipt rows are keyed by the permission row id with a ":receipt" suffix.
            val receipts = dockRows.mapNotNull { row ->
                rows.filterIsInstance<ChatRow.StatusRow>()
                    .firstOrNull { it.id == row.id + ":receipt" }
                    ?.let { receipt -> Pair(row.request.itemId, receipt.text) }
            }.toMap()
            // For example, a docked row "p1" whose status row "p1:receipt" exists gives the dock
            // that receipt's text under the request's item id.
            permissionDock.setState(state.taskId, dockRows, receipts, revisions)
            val hiddenIds = hiddenPermissionRowIds(
                rows.filterIsInstance<ChatRow.PermissionRow>().map { it.request },
                readOnly,
            )
            // Permission rows hidden for the dock or read-only state are removed from what the
            // timeline shows.
            displayRows = rows.filterNot { hiddenIds.contains(it.key) }
            // A read-only page gets a copy of the new task control with its third constructor
            // value set to false; the rest is kept.
            val control = if (readOnly) newTaskControl.copy(newTaskControl.label, newTaskControl.visible, false, newTaskControl.busy, newTaskControl.disabledReason) else newTaskControl
            var leading = state.back
            // With a sidebar callback, the back button keeps its state but takes the sidebar
            // accessibility label.
            if (openSidebar != null) {
                leading = leading.copy(
                    context.getString(R.string.toolbar_sidebar_accessibility_label), leading.visible, leading.enabled, leading.busy, leading.disabledReason,
                )
            }
            shellView.bind(
                state.copy(
                    state.taskId, state.title, state.device, state.notice, leading, state.actions, control, openSidebar != null, state.workspaceName,
                ),
                controller,
            )
            renderComposer(reference, composer)
            composerView.visibility = if (readOnly) GONE else VISIBLE
            loadingIndicator.visibility = if (showingPlaceholder && !loadFailed) VISIBLE else GONE
            timelineView.visibility = if (showingPlaceholder) INVISIBLE else VISIBLE
            // Rows are submitted only after the placeholder ends; presentationChanged decides when
            // that happens.
            if (!showingPlaceholder) {
                submitRows()
            }
        }
    }

    /**
     * Attachments are shown only with a source store, a selection callback, a writable page and a
     * controller attachment snapshot. Otherwise attachments are released and the accessory is
     * hidden.
     */
    fun renderComposer(reference: RemoteSessionRef, composer: ComposerState) {
        val editorId = composer.editor.id
        val store = attachmentSourceStore
        val select = selectAttachment
        if (store != null && select != null && !readOnly) {
            val snapshot = controller.composerAttachments(reference, editorId)
            if (snapshot == null) {
                releaseAttachments()
                composerView.render(
                    composer.copy(accessoryAppearance = RemoteAccessoryAppearance.hidden),
                    controller,
                )
                return
            }
            val identity = Pair(reference, editorId)
            if (attachmentIdentity != identity) {
                releaseAttachments()
                attachmentIdentity = identity
                attachmentController = RemoteTaskAttachmentController(
                    context,
                    store,
                    application.dependencies.sessionJobScope,
                    access::isAvailable,
                    {
                        // The controller accepts changes only while it still belongs to this
                        // reference and editor and the controller reports the attachments as
                        // editable.
                        !closed && !readOnly && attachmentIdentity == identity &&
                            controller.composerAttachments(reference, editorId)?.isEditable == true
                    },
                    { attachmentId: String -> controller.captureAttachmentActions(reference, attachmentId) },
                    AttachmentInputChangedRef(controller),
                    { messageRes: Int -> Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show() },
                    attachmentStrip::showUploadFailure,
                )
            }
            val activeController = attachmentController ?: return
            attachmentStrip.bind(
                snapshot.items,
                snapshot.isEditable,
                store,
                { attachmentId: String -> activeController.remove(editorId, attachmentId) },
                RetrySourceCallback(activeController, editorId),
                { attachmentId: String ->
                    if (attachmentIdentity == identity && isInteractive) {
                        val attachment = snapshot.items.firstOrNull { it.id == attachmentId }
                        val preview = attachment?.preview
                        if (attachment != null && preview != null) {
                            AttachmentPreviewLauncher.open(context, attachmentId, preview, attachment.size, composerFiles)
                        }
                    }
                },
            )
            activeController.showFailures(snapshot.items, foregroundActive)
            composerView.render(
                composer.copy(
                    isEditable = snapshot.isEditable,
                    accessoryAppearance = if (snapshot.canAddMore) {
                        RemoteAccessoryAppearance.enabled
                    } else {
                        RemoteAccessoryAppearance.disabled
                    },
                ),
                object : ComposerActions by controller {
                    override fun onAddAttachment(editorId: String) {
                        if (attachmentIdentity == identity && editorId == snapshot.editorId) {
                            val selection = activeController.selection(
                                editorId,
                                snapshot.canAddMore,
                                snapshot.selectionLimits,
                            )
                            if (selection != null) {
                                select(selection, attachmentMenuAnchor())
                            }
                        }
                    }
                },
            )
            return
        }
        releaseAttachments()
        composerView.render(
            composer.copy(accessoryAppearance = RemoteAccessoryAppearance.hidden),
            controller,
        )
    }

    fun updateComposerFooter() {
        // Composer shown with keyboard hidden shows the disclaimer; with keyboard visible, the 8
        // dp spacer instead; otherwise both are gone.
        val composerShown = !closed && !readOnly && composerView.visibility == VISIBLE
        val disclaimer = if (composerShown && !keyboardVisible) VISIBLE else GONE
        val spacer = if (composerShown && keyboardVisible) VISIBLE else GONE
        // Nothing is recorded when the footer does not change, so the viewport's reading position
        // is saved only before a real layout change.
        if (disclaimerView.visibility == disclaimer && spacerView.visibility == spacer) return
        viewport.prepareReading()
        disclaimerView.visibility = disclaimer
        spacerView.visibility = spacer
    }

    fun requestArtifactImage(path: String, onLoaded: (ImageLoadState.Ready) -> Unit): AutoCloseable =
        artifactThumbnails.beginForId(path) { source ->
            if (source != null) {
                onLoaded(ImageLoadState.Ready(source))
            }
        }

    fun revokeAccess() {
        // The flag is set first so updateForegroundState computes an inactive page. Then the page
        // turns read-only and drops its windows and cloud opener.
        if (!closed && !accessRevoked) {
            accessRevoked = true
            updateForegroundState()
            controller.setVisibility(false)
            setReadOnly(true)
            artifactListWindow?.close()
            artifactListWindow = null
            fileWindow?.close(RemoteFileCloseReason.ACCESS_REVOKED)
            fileWindow = null
            closeCloudOpener()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyUiMode(currentNightMode(context))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of the new configuration are compared with uiMode.
        applyUiMode(newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    override fun onDetachedFromWindow() {
        // Detaching closes the page for good, because close is one-way.
        close()
        super.onDetachedFromWindow()
    }

    fun showFiles() {
        // Only one artifact list is shown at a time. Its item and removal callbacks check the
        // stream captured here, and its dismiss callback clears the field only if it is still this
        // window.
        if (isInteractive && artifactListWindow == null) {
            val stream = streamKey
            try {
                alertDialog?.dismiss()
                alertDialog = null
                var issued: RemoteArtifactListWindow? = null
                val window = RemoteArtifactListWindow(
                    context,
                    pageScope,
                    controller::artifactIndex,
                    controller::subscribeArtifactList,
                    { !closed && access.isAvailable() && stream == streamKey },
                    { item: ArtifactItem ->
                        if (isInteractive && stream == streamKey) {
                            openArtifactListFile(item)
                        }
                    },
                    { items: List<ArtifactItem> ->
                        val openId = openArtifactId
                        // When the open artifact disappears from the list, its file window is
                        // closed.
                        if (openId != null && items.none { it.id == openId }) {
                            closeOpenArtifact(RemoteFileCloseReason.LIST_SELECTION_REMOVED)
                        }
                    },
                    {
                        if (artifactListWindow === issued) {
                            artifactListWindow = null
                        }
                    },
                )
                issued = window
                artifactListWindow = window
                window.show()
            } catch (e: Exception) {
                showFileUnavailable()
            }
        }
    }

    fun showMessageActions(request: MessageActionRequest): Boolean {
        // Copy is always offered; Select Text only when the request allows text selection. Showing
        // the menu first dismisses the selection overlay and any dialog, and returns whether the
        // menu showed.
        if (!isInteractive) return false
        textSelectionOverlay.dismiss()
        alertDialog?.dismiss()
        alertDialog = null
        val items = buildList {
            add(
                ChatMessageContextMenu.MenuItem(
                    context.getText(R.string.chat_message_menu_copy),
                    QWDesignAsset.QW_ICON_MESSAGE_MENU_COPY,
                ) { copyText(request.text) },
            )
            if (request.allowsTextSelection) {
                add(
                    ChatMessageContextMenu.MenuItem(
                        context.getText(R.string.chat_message_menu_select_text),
                        QWDesignAsset.QW_ICON_MESSAGE_MENU_SELECT_TEXT,
                    ) { showMessageTextSelection(request) },
                )
            }
        }
        return messageContextMenu.show(
            request.anchor,
            request.alignment,
            timelineContainer,
            { timelineTouchHandler.cancel() },
            { timelineTouchHandler.cancel() },
            items,
        )
    }

    fun showMessageTextSelection(request: MessageActionRequest) {
        // Shows the overlay on the request's single anchor text view, limited to selectionBounds,
        // with one copy action.
        textSelectionOverlay.show(
            listOf(request.anchor),
            timelineContainer,
            scrollButtonContainer,
            ::selectionBounds,
            listOf(
                ChatTextSelectionOverlay.Action(context.getText(android.R.string.copy)) { text -> copyText(text.toString()) },
            ),
        )
    }

    fun showTextSelection(anchors: List<TextView>, x: Int, y: Int): Boolean {
        // Any menu or dialog is closed first. A rejected overlay is logged with the anchor count
        // and reported through the return value.
        messageContextMenu.hideMenu(true)
        alertDialog?.dismiss()
        alertDialog = null
        val shown = textSelectionOverlay.show(
            anchors,
            timelineContainer,
            scrollButtonContainer,
            ::selectionBounds,
            listOf(
                ChatTextSelectionOverlay.Action(context.getText(android.R.string.copy)) { text -> copyText(text.toString()) },
            ),
            Point(x, y),
            true,
        )
        if (!shown) {
            Log.warn("remote text selection overlay rejected anchors=" + anchors.size, "remote")
        }
        return shown
    }

    fun setCoveredByNewTaskPreparation(covered: Boolean) {
        // Only a real change recomputes the foreground and tells the controller. When the page
        // becomes active again, rows are resubmitted.
        if (!closed && !accessRevoked && coveredByNewTask != covered) {
            coveredByNewTask = covered
            updateForegroundState()
            controller.setVisibility(foregroundRequested || peekVisible, foregroundActive)
            if (foregroundActive) {
                submitRows()
            }
        }
    }

    fun setForeground(foreground: Boolean) {
        // Ignored once closed or revoked. The controller is told about visibility and activity
        // after the foreground state is recomputed.
        if (!closed && !accessRevoked) {
            foregroundRequested = foreground
            updateForegroundState()
            controller.setVisibility(foregroundRequested || peekVisible, foregroundActive)
        }
    }

    fun setNewTaskControl(control: NewTaskControl) {
        // An equal control is ignored. Otherwise only the shell is updated now, with the read-only
        // copy rule, and renderState applies the same rule later.
        if (newTaskControl == control) return
        newTaskControl = control
        shellView.setNewTaskControl(if (readOnly) control.copy(control.label, control.visible, false, control.busy, control.disabledReason) else control)
    }

    fun setScrollToBottomVisible(visible: Boolean) {
        // The button shows only for an interactive page past its placeholder with a current
        // snapshot, whatever the viewport asks.
        val shown = visible && isInteractive && !showingPlaceholder && timelineAdapter.isSnapshotCurrent(currentSnapshot)
        scrollButtonContainer.visibility = if (shown) VISIBLE else GONE
    }

    fun showWidgetAction(itemId: String, revision: ULong, actionId: String) {
        // Opens at most one sheet, and only for a widget that is still current. If the controller
        // gives no prompt, nothing happens.
        if (isWidgetCurrent(itemId, revision) && widgetSheet == null) {
            val prompt = controller.selectWidgetOption(itemId, revision, actionId) ?: return
            val fileTarget = prompt.target as? WidgetTarget.OpenArtifact
            var fileName: String? = null
            if (fileTarget != null) {
                try {
                    fileName = controller.artifactIndex().items.firstOrNull { it.id == fileTarget.artifactId }?.displayName
                } catch (e: Exception) {
                    // The sheet is refused below when the file name stays unknown.
                }
            }
            // An artifact target whose file name cannot be found is dismissed and reported
            // unavailable instead of opening a sheet.
            if (fileTarget != null && fileName == null) {
                controller.dismissWidget(prompt.id)
                showFileUnavailable()
                return
            }
            widgetIdentity = Pair(itemId, revision)
            val generation = displayGeneration
            var issued: WidgetActionSheet? = null
            val sheet = WidgetActionSheet(
                context,
                prompt,
                { promptId: String ->
                    if (!isWidgetCurrent(itemId, revision)) {
                        if (widgetSheet === issued) {
                            closeWidgetSheet()
                        }
                        controller.dismissWidget(promptId)
                    } else {
                        controller.confirmWidgetAction(
                            promptId,
                            completed = {
                                if (generation == displayGeneration && widgetSheet === issued) {
                                    closeWidgetSheet()
                                }
                            },
                            onFailure = {
                                if (generation == displayGeneration && widgetSheet === issued) {
                                    showRuntimeUnavailable()
                                }
                            },
                        )
                    }
                },
                { promptId: String ->
                    if (widgetSheet === issued) {
                        widgetSheet = null
                        widgetIdentity = null
                    }
                    controller.dismissWidget(promptId)
                },
                fileName,
            )
            issued = sheet
            widgetSheet = sheet
            sheet.show()
        }
    }

    fun startPresentation(foreground: Boolean) {
        // Sets the foreground state directly, without updateForegroundState or a generation bump,
        // then starts the controller with the stream id.
        foregroundRequested = foreground
        foregroundActive = foreground && !coveredByNewTask
        viewport.updateEnabled(foregroundActive)
        permissionDock.setForeground(foregroundActive)
        controller.start(foreground, sessionStreamId, foregroundActive)
    }

    fun updatePendingStatus(reference: RemoteSessionRef, status: String?) {
        // Switches to the reported stream and stores the status. It shows in the timeline on the
        // next submitRows.
        if (!closed && access.isAvailable()) {
            updateStream(reference)
            pendingStatus = status
        }
    }

    fun submitRows() {
        // Nothing is submitted while closed, unavailable or showing the placeholder. Pending rows
        // are merged into displayRows, then the viewport adds its reserve.
        if (!closed && access.isAvailable() && !showingPlaceholder) {
            val rows = displayRows
            timelineAdapter.submitList(viewport.withReserve(rows, pendingRows.merge(pendingStatus, rows)), null)
        }
    }

    fun currentTimeline(): List<ChatRow> = timelineAdapter.currentList

    fun showHistory(
        snapshot: RemoteHistorySnapshot,
        reason: DesktopRemoteHistoryReadOnlyReason?,
        cursor: RemoteHistoryCursor?,
    ) {
        // Hands the history snapshot, read-only reason and cursor to the controller, which reports
        // changes back through the page's callbacks.
        controller.updateHistory(snapshot, reason, cursor)
    }
}
