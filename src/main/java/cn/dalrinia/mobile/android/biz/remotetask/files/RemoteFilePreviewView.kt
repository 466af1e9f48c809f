/*
 * Shows one remote file's preview as the single child of this vertical layout, picking paged text,
 * HTML, markdown or source, image, SVG, PDF, media, Office or an open-externally screen from the
 * snapshot's reading mode and preview kind. show() is the entry point: a repeat call for the same
 * bridge, mode and path only rebinds the paged text, and any other call runs clear() first.
 * clear() bumps the generation counter, cancels every tracked job, releases every registered
 * closeable and removes the child views. Each builder registers what it creates in closeables and
 * jobs, and captures the generation so that later callbacks and coroutines do nothing after a
 * newer clear().
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWFileKind
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.imageloading.QWRoundedImageBinding
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.biz.filepreview.HtmlPreviewSession
import cn.dalrinia.mobile.android.biz.filepreview.SourceCodeView
import com.alibaba.dalrinia.core.DesktopRemoteArtifactTransferPhase
import com.alibaba.dalrinia.core.DocumentFilePreviewCancellation
import com.alibaba.dalrinia.core.DocumentFilePreviewFormat
import com.alibaba.dalrinia.core.DocumentFilePreviewPhase
import com.alibaba.dalrinia.core.DocumentFileTransportFailure
import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.HtmlFilePreviewPhase
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure
import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFileReadingMode
import com.alibaba.dalrinia.core.MediaFilePlaybackFailure
import com.alibaba.dalrinia.core.MediaFilePreviewBridge
import com.alibaba.dalrinia.core.OpenAction
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import unnamed.Closeables
import unnamed.DesktopRemoteArtifactTransferSnapshot
import unnamed.DocumentFilePreview as DocumentFilePreviewSnapshot
import unnamed.HtmlFilePreviewSnapshot
import unnamed.HtmlPreviewUi
import unnamed.IdGenerator
import unnamed.ImageFormats
import unnamed.ImageViewerItem
import unnamed.Snapshot2 as LocalFileSnapshot
import unnamed.HtmlFileRendering as LocalHtmlPreviewViewer
import unnamed.HtmlFileRendering as LocalHtmlRendering
import unnamed.MediaFilePlaybackHandle as LocalMediaPlayback
import unnamed.QWImageViewerRequest
import unnamed.ReadingPolicy
import unnamed.DocumentFilePreviewer as RemoteDocumentClient
import unnamed.RemoteResourceRelease
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 在同一页面内替换媒体、文档或 Office 预览的视图。
 *
 * 视图拥有桥会话和后台任务：替换文件或关闭视图都会取消旧任务并释放资源，
 * 不能让慢请求继续写入不可见预览。
 */
internal class RemoteFilePreviewView(
    context: Context,
    private val scope: CoroutineScope,
    private val onExit: () -> Unit,
    private val canOpenExternal: () -> Boolean,
    private val externalOpener: (File, Uri) -> Boolean,
    private val onAction: (OpenAction) -> Unit,
    private val onClosed: () -> Unit,
    private val viewerFactory: (FrameLayout, (ULong) -> Unit) -> LocalHtmlPreviewViewer,
    private val htmlUiMapper: (HtmlFilePreviewSnapshot) -> HtmlPreviewUi?,
    private val onHtmlReady: () -> Unit,
    private val onReset: () -> Unit,
) : LinearLayout(context), AutoCloseable {

    /**
     * Only clear() increments this. Builders capture it as expectedGeneration and compare it
     * later: a job launched at generation 3 skips its block once clear() has moved it to 4.
     */
    private var generation = 0L

    /** The preview's generation as the export/open and source steps check it. */
    internal val currentVersion: Long get() = generation

    /** The preview is still on screen (GUESS: attached to its window). */
    internal fun isCurrent(): Boolean = isAttachedToWindow
    private var imageViewer: QWImageViewer? = null
    /**
     * readingBridge, readingMode and currentPath together record what show() last built, and
     * show() compares all three to decide whether it can skip rebuilding.
     */
    private var readingBridge: LocalFilePreviewBridge? = null
    private var readingMode: LocalFileReadingMode? = null
    private var currentPath: String? = null
    /**
     * Kept so that a repeat show() for the same file can rebind the persistent cache instead of
     * building a new view.
     */
    private var pagedText: PagedRemoteTextView? = null
    /**
     * Set only by html(), and nulled by clear(); hasHtmlPreview, setPausedHtml and dismissActive
     * all read it.
     */
    private var htmlSession: HtmlPreviewSession? = null
    /**
     * Closed and replaced on every applied document snapshot, so a markdown view from an earlier
     * READY phase never outlives the next phase.
     */
    private var markdownView: RemoteMarkdownPreviewView? = null
    /**
     * Tracked apart from jobs because showSource cancels the previous one before launching, which
     * keeps at most one source render in flight.
     */
    private var pendingJob: Job? = null
    /**
     * Everything a builder opens is added here; clear() closes each item once and then empties the
     * list.
     */
    private val closeables = mutableListOf<AutoCloseable>()
    /**
     * Cancelled and emptied by clear(); the export/open step also adds its jobs here through
     * imageContainer.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * Invoked by the retry button that showMessage builds, and only when canOpenExternal() returns
     * true at click time.
     */
    var onRetry: () -> Unit = {}

    init {
        orientation = VERTICAL
    }

    val hasHtmlPreview: Boolean get() = htmlSession != null

    val hasReadingContent: Boolean get() = readingBridge != null

    /**
     * Clears first, so any bridge, job or view from the previous preview is released before the
     * message appears. Only ids in loadingMessages get the spinner.
     */
    fun showState(messageRes: Int, retryable: Boolean = false) {
        clear()
        showContent(showMessage(context.getText(messageRes), messageRes in loadingMessages, retryable))
    }

    /**
     * A reader state that has no content yet: its message, with the downloaded size beside it once
     * the reader reports the progress (GUESS: bytes downloaded so far).
     */
    fun showProgress(messageRes: Int, progress: ULong?) {
        // Like showState, this tears down the current preview before showing the message.
        clear()
        val text = context.getText(messageRes)
        // A null or zero progress shows only the message. Otherwise the platform's short file-size
        // string is appended on a second line.
        val message: CharSequence = if (progress != null && progress > 0uL) {
            "$text\n${android.text.format.Formatter.formatShortFileSize(context, progress.toLong())}"
        } else {
            text
        }
        showContent(showMessage(message, messageRes in loadingMessages, false))
    }

    /**
     * Only the too-large message with a known limit uses the formatted variant, with the limit
     * passed as the decimal string of the ULong. This state never shows a spinner.
     */
    fun showStateWithText(messageRes: Int, limitBytes: ULong?, retryable: Boolean = false) {
        clear()
        val message: CharSequence =
            if (messageRes == R.string.remote_file_transfer_too_large && limitBytes != null) {
                context.getString(R.string.remote_file_transfer_too_large_limit, limitBytes.toString())
            } else {
                context.getText(messageRes)
            }
        showContent(showMessage(message, false, retryable))
    }

    /**
     * Builds the screen for files that can only be opened outside the app: a kind icon, the title
     * and an open button.
     */
    private fun external(
        session: RemoteLocalFileSession,
        snapshot: LocalFileSnapshot,
        requestPath: String?,
        store: RemoteFileStore,
    ) {
        // A file that is neither Office nor marked qualityPreview gets the download-only message
        // instead of an open button.
        if (snapshot.previewKind != FilePreviewKind.OFFICE && !snapshot.qualityPreview) {
            showError(R.string.remote_file_download_only)
            return
        }
        // The opener checks this captured generation, so its open step is refused once show() or
        // close() has replaced the preview.
        val expectedGeneration = generation
        val openButton = QWPrimaryButton(context).apply {
            setText(R.string.common_file_open_externally)
        }
        // Registered in closeables so that clear() releases the opener together with the rest of
        // the preview.
        val opener = RemoteOfficeFileOpener(
            openButton,
            store,
            { generation == expectedGeneration },
            externalOpener,
        ).also(closeables::add)
        openButton.setOnClickListener(
            ExternalClickListener(expectedGeneration, this, openButton, session, opener, snapshot, requestPath),
        )
        val content = message(snapshot.documentTitle).apply {
            setTextColor(context.getColor(R.color.qw_text_primary))
            maxLines = 3
        }
        showContent(LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(24), dp(24), dp(24), dp(24))
            addView(
                QWIcon(context).apply {
                    // The icon kind is found from the title alone.
                    designAsset = QWFileKind.Companion.findKind(snapshot.documentTitle, false).designAsset
                },
                LayoutParams(dp(56), dp(56)),
            )
            addView(content)
            addView(openButton, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))
        })
    }

    /**
     * Unlike showState, this does not call clear(). The generation, jobs and closeables stay, and
     * only the child view is swapped, so running builders and observers can report a message
     * without cancelling themselves.
     */
    internal fun showError(messageRes: Int) {
        val message = context.getText(messageRes)
        showContent(showMessage(message, messageRes in loadingMessages, retryable = false))
    }

    /**
     * Shows the preparing message first, then replaces it with an image view whose viewer asks the
     * session for a full SVG rendering only when it needs a page.
     */
    private fun svg(session: RemoteLocalFileSession, snapshot: LocalFileSnapshot, requestPath: String?) {
        showError(R.string.chat_file_preview_download_preparing)
        val expectedGeneration = generation
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val viewer = QWImageViewer(
            loadPageSource = { _, onSource ->
                val job = launchOwner {
                    val source = waitOffMain { session.renderSvg(SvgPreviewPurpose.FULL) }
                    // The rendered source is dropped if the preview was replaced while it was
                    // being rendered off the main thread.
                    if (generation == expectedGeneration) onSource(source)
                }
                jobs.add(job)
                AutoCloseable { job.cancel() }
            },
            canOpenExternal = { false },
            onOpenExternal = { onExit() },
            shouldInvalidateSource = { generation != expectedGeneration },
        ).also(closeables::add)
        imageViewer = viewer
        showContent(imageView)

        val title = snapshot.documentTitle
        val request = QWImageViewerRequest(
            listOf(
                ImageViewerItem(
                    IdGenerator.next(),
                    title,
                    fileName = title,
                    requestPath = requestPath,
                ),
            ),
            0,
            null,
        )
        // Binding is deferred to the main-thread queue, and the generation check drops it if
        // clear() ran in between.
        imageView.post {
            if (generation == expectedGeneration) viewer.bind(imageView, request)
        }
    }

    /**
     * A null transfer falls back to the general loading state.
     */
    fun showTransfer(transfer: DesktopRemoteArtifactTransferSnapshot?) {
        clear()
        if (transfer == null) {
            showState(R.string.preview_all_files_loading)
            return
        }
        val progressContent = showMessage(context.getText(ReadingPolicy.transferMessage(transfer.phase)), true, false)
        val totalBytes = transfer.totalBytes
        // The bar appears only while uploading with a known positive total, which also keeps the
        // division below from using zero.
        if (transfer.phase == DesktopRemoteArtifactTransferPhase.UPLOADING &&
            totalBytes != null &&
            totalBytes > 0uL
        ) {
            val progress = ProgressBar(
                context, null, android.R.attr.progressBarStyleHorizontal,
            ).apply {
                // A max of 1000 gives tenth-of-a-percent steps. For example, 250 of 1000 bytes
                // gives 0.25 × 1000 = 250, and coerceIn pins a prepared count above the total to a
                // full bar.
                max = 1000
                setProgress(
                    ((transfer.preparedBytes.toDouble() / totalBytes.toDouble()).coerceIn(0.0, 1.0) * max).toInt(),
                )
            }
            progressContent.addView(progress, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            progressContent.addView(
                message(
                    context.getString(
                        R.string.remote_file_transfer_bytes,
                        transfer.preparedBytes.toString(),
                        totalBytes.toString(),
                    ),
                ),
            )
        }
        // The stale note is added below whatever progress content was built.
        if (transfer.statusStale) {
            progressContent.addView(message(context.getText(R.string.remote_file_transfer_stale)))
        }
        showContent(progressContent)
    }

    // 后台等待在 IO 线程执行，不阻塞主线程
    private suspend fun <T> waitOffMain(block: suspend () -> T): T =
        withContext(Dispatchers.IO) { block() }

    /** The HTML access's suspending bridge calls, run off the main thread like the view's own. */
    internal suspend fun <T> runOnView(call: suspend () -> T): T = waitOffMain(call)

    /**
     * The rendering is registered before the bridge call. If that call throws, showState's clear()
     * still closes it.
     */
    private fun html(bridge: LocalFilePreviewBridge) {
        val rendering = RemoteHtmlRendering().also(closeables::add)
        val htmlBridge = try {
            bridge.createHtmlPreview(RemoteDocumentTransport, rendering)
        } catch (e: Exception) {
            showState(R.string.remote_file_unavailable)
            return
        }
        // A size reported back by the viewer is turned into an Unavailable failure for the session
        // at that size.
        rendering.onSize = { byteSize ->
            htmlSession?.reportFailure(
                byteSize,
                HtmlFileRenderingFailure.Unavailable(),
            )
        }
        val access = HtmlPreviewAccess(htmlBridge, this)
        // The session callback maps each phase. LOADING shows the loading message only while the
        // rendering holds no token. FAILED releases the rendering for that snapshot's generation
        // and shows the mapped or default failure text. CLOSED calls onClosed.
        val session = HtmlPreviewSession(access, scope) {
            val shown = htmlUiMapper(it)
            when (it.phase) {
                HtmlFilePreviewPhase.LOADING -> if (!rendering.hasToken) {
                    showError(R.string.preview_all_files_loading)
                }
                HtmlFilePreviewPhase.PRESENTING -> Unit
                HtmlFilePreviewPhase.FAILED -> {
                    rendering.release(it.generation)
                    showContent(
                        showMessage(
                            shown?.failureText ?: context.getText(R.string.remote_file_unavailable),
                            false,
                            shown?.canRetry ?: it.canRetry,
                        ),
                    )
                }
                HtmlFilePreviewPhase.CLOSED -> onClosed()
            }
        }
        htmlSession = session
        closeables.add(session)
        session.start()
        // onHtmlReady fires only if start() did not reset the preview, because a clear() during
        // start would have nulled htmlSession.
        if (htmlSession === session) onHtmlReady()
    }

    /**
     * The PDF view's failure callback only swaps in an error message. Opening runs as a tracked
     * job so that clear() cancels it.
     */
    private fun pdf(path: String, store: RemoteFileStore) {
        val pdfView = RemotePdfPreviewView(context) {
            showError(R.string.remote_file_unavailable)
        }.also(closeables::add)
        showContent(pdfView)
        jobs += launchOwner { pdfView.open(path, store) }
    }

    /** The export/open step's job, cancelled with the preview's other jobs on clear(). */
    internal val imageContainer: MutableList<Job> get() = jobs

    /**
     * Jobs started here share launchOwner's generation check, but they are not added to jobs
     * unless the caller adds them.
     */
    internal fun launchTask(block: suspend () -> Unit): Job = launchOwner(block)

    // 任务只在启动时的预览代次仍然有效时执行
    private fun launchOwner(block: suspend () -> Unit): Job {
        // The generation is compared only when the coroutine starts. A block that is already
        // running continues until clear() cancels its job.
        val expectedGeneration = generation
        return scope.launch {
            if (generation == expectedGeneration) block()
        }
    }

    /**
     * The playback is registered before createMediaPreview, so a throwing bridge still has it
     * released by showState's clear().
     */
    private fun media(bridge: LocalFilePreviewBridge, store: RemoteFileStore, audio: Boolean) {
        val playback = RemoteMediaPlayback(store, audio).also(closeables::add)
        val mediaBridge = try {
            bridge.createMediaPreview(playback)
        } catch (e: Exception) {
            showState(R.string.remote_file_unavailable)
            return
        }
        // Playback failures are forwarded to the media bridge together with the size they were
        // raised for.
        playback.onProgress = { byteSize, failure ->
            mediaBridge.reportPlaybackFailure(byteSize, failure)
        }
        closeables += AutoCloseable { mediaBridge.close() }
        observeMedia(mediaBridge, playback)
        // start() runs off the main thread as a tracked job, separate from the observer job added
        // just above.
        jobs += launchOwner { waitOffMain { mediaBridge.start() } }
    }

    private fun observeMedia(
        mediaBridge: MediaFilePreviewBridge,
        playback: RemoteMediaPlayback,
    ) {
        // The loading message stays until a player view has been created (ObserveMedia.kt).
        jobs += launchOwner { observe(mediaBridge, playback) }
    }

    /**
     * Shows a markdown or source document that the bridge produces as a series of snapshots.
     */
    private fun document(bridge: LocalFilePreviewBridge) {
        val documentBridge = try {
            bridge.createDocumentPreview(RemoteDocumentTransport)
        } catch (e: Exception) {
            showState(R.string.remote_file_unavailable)
            return
        }
        closeables.add(AutoCloseable { documentBridge.close() })
        // A thrown exception from the first snapshot read is treated the same as a null snapshot.
        val initialSnapshot = runCatching { documentBridge.currentInfo() }.getOrNull()
        if (initialSnapshot == null) {
            showState(R.string.remote_file_unavailable)
            return
        }
        // The first snapshot is applied synchronously, so the loading or ready state appears
        // before any job runs.
        applyDocumentPhase(initialSnapshot)
        jobs += launchOwner {
            // Each wait starts after the snapshot last applied (its id is the revision); CLOSED
            // ends the observation.
            var current: DocumentFilePreviewSnapshot = initialSnapshot
            while (current.phase != DocumentFilePreviewPhase.CLOSED) {
                val after = current.id
                current = runOnView { documentBridge.nextSnapshot(after) }
                applyDocumentPhase(current)
            }
        }
        // Both this job and the observer are in jobs, so clear() stops them together.
        jobs += launchOwner { waitOffMain { documentBridge.start() } }
    }

    /**
     * Phases are shown with showError, which leaves the observer job running so that later
     * snapshots can still replace the view.
     */
    private fun applyDocumentPhase(snapshot: DocumentFilePreviewSnapshot) {
        markdownView?.close()
        markdownView = null
        when (snapshot.phase) {
            DocumentFilePreviewPhase.LOADING -> showError(R.string.preview_all_files_loading)
            // CLOSED and FAILED show the same unavailable message. CLOSED also ends the observer
            // loop in document().
            DocumentFilePreviewPhase.CLOSED,
            DocumentFilePreviewPhase.FAILED,
            -> showError(R.string.remote_file_unavailable)

            DocumentFilePreviewPhase.READY -> when (snapshot.format) {
                DocumentFilePreviewFormat.MARKDOWN -> showMarkdown(snapshot)
                DocumentFilePreviewFormat.SOURCE -> showSource(snapshot)
            }
        }
    }

    /**
     * Link taps inside the markdown view are routed to openMarkdownLink.
     */
    private fun showMarkdown(snapshot: DocumentFilePreviewSnapshot) {
        markdownView?.close()
        val view = RemoteMarkdownPreviewView(
            context, snapshot,
        ) { action ->
            openMarkdownLink(action)
        }
        markdownView = view
        showContent(view)
    }

    /**
     * The empty source view is shown at once and filled by showSourceCoroutine.
     */
    private fun showSource(snapshot: DocumentFilePreviewSnapshot) {
        val sourceView = SourceCodeView(context)
        showContent(sourceView)
        val expectedGeneration = generation
        // A newer snapshot cancels the previous fill. The generation check also skips the fill if
        // clear() ran before the coroutine started.
        pendingJob?.cancel()
        pendingJob = scope.launch {
            if (generation == expectedGeneration) {
                showSourceCoroutine(expectedGeneration, this@RemoteFilePreviewView, sourceView, snapshot)
            }
        }
    }

    private fun image(
        key: String,
        snapshot: LocalFileSnapshot,
        requestPath: String?,
        store: RemoteFileStore,
    ) {
        // A key the store cannot lend shows the unavailable state, which also clears the
        // half-built preview.
        val lease = store.borrow(key) ?: run {
            showState(R.string.remote_file_unavailable)
            return
        }
        // The lease is kept until clear(), so the file stays borrowed while the image and viewer
        // use it.
        closeables.add(lease)
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // A load failure calls showState, which clears the whole preview, including this binding
        // and the lease.
        val imageBinding = QWRoundedImageBinding(
            imageView,
            0,
            2048,
            { showState(R.string.remote_file_unavailable) },
        ).also(closeables::add)
        imageBinding.load(ImageSource.LocalFile(lease.file, snapshot.preferStaticImageAsset))
        val content = LinearLayout(context).apply {
            orientation = VERTICAL
            setBackgroundColor(context.getColor(R.color.qw_bg_normal))
            // A static-asset image gets a note above it; the image takes the remaining height
            // through weight 1.
            if (snapshot.preferStaticImageAsset) {
                addView(TextView(context).apply { setText(R.string.chat_file_preview_paged_static_animation) })
            }
            addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        showContent(content)
        // 动画图片只做内嵌展示，不进入查看器
        if (snapshot.previewKind == FilePreviewKind.IMAGE &&
            ImageFormats.AnimatedMime(snapshot.documentTitle)
        ) {
            return
        }
        // Only non-animated images reach here, and the viewer opens on tap and is bound once the
        // layout has been queued.
        val expectedGeneration = generation
        val viewer = QWImageViewer(
            canOpenExternal = { false },
            onOpenExternal = { onExit() },
            shouldInvalidateSource = { generation != expectedGeneration },
        ).also(closeables::add)
        imageViewer = viewer
        val request = QWImageViewerRequest(
            listOf(
                ImageViewerItem(
                    key,
                    snapshot.documentTitle,
                    lease.file.absolutePath,
                    fileName = snapshot.documentTitle,
                    requestPath = requestPath,
                    isImage = snapshot.previewKind == FilePreviewKind.IMAGE,
                    staticAsset = snapshot.preferStaticImageAsset,
                ),
            ),
            0,
            null,
        )
        imageView.setOnClickListener { viewer.open(imageView, request) }
        imageView.post {
            // The bind is skipped if the preview was replaced before the posted block ran.
            if (generation == expectedGeneration) viewer.bind(imageView, request)
        }
    }

    /**
     * Entry point: builds or refreshes the preview for the session's bridge and the snapshot.
     */
    fun show(
        session: RemoteLocalFileSession,
        snapshot: LocalFileSnapshot,
        requestPath: String?,
        store: RemoteFileStore,
    ) {
        val bridge = session.bridge
        // The bridge is compared by identity. A match on bridge, mode and path only rebinds the
        // paged text with the new cache and the markdown-or-HTML flag, and does nothing when no
        // paged text exists.
        if (readingBridge === bridge &&
            readingMode == snapshot.readingMode &&
            currentPath == snapshot.path
        ) {
            pagedText?.bind(
                snapshot.persistentCache,
                snapshot.previewKind == FilePreviewKind.MARKDOWN ||
                    snapshot.previewKind == FilePreviewKind.HTML,
            )
            return
        }

        // The triple is recorded before the builder runs. A builder that falls back to showState
        // clears it again, so the next show() rebuilds instead of being skipped.
        clear()
        readingBridge = bridge
        readingMode = snapshot.readingMode
        currentPath = snapshot.path
        // SVG is checked before the reading mode, so an SVG snapshot never reaches the branches
        // below.
        if (snapshot.isSvg) {
            svg(session, snapshot, requestPath)
            return
        }
        when (snapshot.readingMode) {
            LocalFileReadingMode.PAGED_TEXT -> showContent(PagedRemoteTextView(context) {
                readText(session, it)
            }.apply {
                pagedText = this
                bind(
                    snapshot.persistentCache,
                    snapshot.previewKind == FilePreviewKind.MARKDOWN ||
                        snapshot.previewKind == FilePreviewKind.HTML,
                )
            })

            LocalFileReadingMode.SMALL_DOCUMENT -> if (snapshot.previewKind == FilePreviewKind.HTML) {
                html(bridge)
            } else {
                document(bridge)
            }

            // The order matters here: Office first, then kinds that block external opening, then
            // images and PDFs, which need a path. Anything left is treated as media, with the
            // audio flag taken from the kind. For example, a PDF with a null path shows the
            // unavailable error.
            LocalFileReadingMode.LOCAL_BINARY -> {
                val path = snapshot.path
                if (snapshot.previewKind == FilePreviewKind.OFFICE) {
                    showOffice(session)
                } else if (ReadingPolicy.blocksOpenExternal(snapshot.readingMode, snapshot.previewKind)) {
                    external(session, snapshot, requestPath, store)
                } else if (snapshot.previewKind == FilePreviewKind.IMAGE && path != null) {
                    image(path, snapshot, requestPath, store)
                } else if (snapshot.previewKind == FilePreviewKind.IMAGE) {
                    showError(R.string.remote_file_unavailable)
                } else if (snapshot.previewKind == FilePreviewKind.PDF && path != null) {
                    pdf(path, store)
                } else if (snapshot.previewKind == FilePreviewKind.PDF) {
                    showError(R.string.remote_file_unavailable)
                } else {
                    media(bridge, store, snapshot.previewKind == FilePreviewKind.AUDIO)
                }
            }

            // In cloud Office mode, non-Office kinds go to the open-externally screen.
            LocalFileReadingMode.CLOUD_OFFICE -> if (snapshot.previewKind == FilePreviewKind.OFFICE) {
                showOffice(session)
            } else {
                external(session, snapshot, requestPath, store)
            }

            LocalFileReadingMode.UNSUPPORTED -> external(session, snapshot, requestPath, store)
            LocalFileReadingMode.STREAMING_MEDIA -> media(bridge, store, snapshot.previewKind == FilePreviewKind.AUDIO)
        }
    }

    /**
     * The token provider and the view share canOpenExternal, and the view is registered so that
     * clear() closes it.
     */
    private fun showOffice(session: RemoteLocalFileSession) {
        val officeView = RemoteOfficePreviewView(
            context,
            RemoteOfficePreviewTokenProvider(session, canOpenExternal),
            scope,
            canOpenExternal,
        ).also(closeables::add)
        showContent(officeView)
    }

    /**
     * Browser and system-handler actions both end in a system view intent. File-preview actions go
     * to onAction only when canOpenExternal() allows it, and every other action is ignored.
     */
    internal fun handleAction(action: OpenAction) {
        val link = when (action) {
            is OpenAction.InAppBrowser -> action.url
            is OpenAction.SystemHandler -> action.url
            is OpenAction.RemoteFilePreview, is OpenAction.FilePreview -> {
                if (canOpenExternal()) onAction(action)
                return
            }
            else -> return
        }
        // A link that cannot be parsed is dropped silently.
        val uri = runCatching { Uri.parse(link) }.getOrNull() ?: return
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        // 只允许网页和邮件链接交给系统打开
        if (setOf("http", "https", "mailto").contains(scheme)) {
            // runCatching absorbs the ActivityNotFoundException thrown when no installed app can
            // handle the link.
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE),
                )
            }
        }
    }

    /**
     * Returns null and does nothing when no HTML session exists.
     */
    fun setPausedHtml(paused: Boolean) = htmlSession?.setPaused(paused)

    /**
     * Returns false when no HTML session exists. Otherwise it asks the session to retry and
     * reports the call as handled.
     */
    fun dismissActive(): Boolean {
        val session = htmlSession ?: return false
        session.retry()
        return true
    }

    /**
     * Returns false when no image viewer is active, so the caller can treat the result as not
     * handled.
     */
    fun notifyDownloadResult(success: Boolean): Boolean =
        imageViewer?.notifyDownloadResult(success) == true

    // 递增代次使旧任务和回调失效，再释放当前预览持有的全部资源
    private fun clear() {
        generation += 1
        // onReset is called after the generation bump, so any callback it starts already sees the
        // new generation.
        onReset()
        htmlSession = null
        readingBridge = null
        readingMode = null
        currentPath = null
        imageViewer = null
        // Paged text and markdown are cleared directly because they are tracked in fields rather
        // than in closeables.
        pagedText?.clear()
        pagedText = null
        markdownView?.close()
        markdownView = null
        pendingJob?.cancel()
        pendingJob = null
        jobs.forEach { it.cancel() }
        jobs.clear()
        // The list is copied before iterating, and each close goes through RemoteResourceRelease.
        closeables.toList().forEach { closeable ->
            RemoteResourceRelease({ closeable.close() })
        }
        closeables.clear()
        // No child view from the old preview remains, and the caller shows the next state with
        // showContent.
        removeAllViews()
    }

    /**
     * Closing only clears the preview, so the same view can be shown again afterwards with show().
     */
    override fun close() = clear()

    /**
     * Returns the layout unattached, so callers such as showTransfer can add progress rows before
     * passing it to showContent.
     */
    internal fun showMessage(
        text: CharSequence,
        loading: Boolean,
        retryable: Boolean,
    ): LinearLayout {
        val content = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(24), dp(24), dp(24), dp(24))
            if (loading) {
                addView(QWLoadingIndicator(context), LayoutParams(dp(32), dp(32)))
            }
            addView(message(text))
            if (retryable) {
                addView(
                    QWPrimaryButton(context).apply {
                        setText(R.string.common_retry)
                        // The retry click re-checks canOpenExternal() each time it is pressed.
                        setOnClickListener { if (canOpenExternal()) onRetry() }
                    },
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)),
                )
            }
        }
        return content
    }

    private fun message(text: CharSequence) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.qw_text_secondary))
        setPadding(0, dp(16), 0, dp(16))
    }

    /**
     * The preview always has exactly one child, and each call replaces whatever was shown before.
     */
    private fun showContent(child: View) {
        removeAllViews()
        addView(child, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The result is truncated: 24 at density 2.75 gives 66.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /**
     * Hosts the HTML viewer in slot, and uses a generation gate keyed by byte size to refuse
     * prepare calls for requests that were already released.
     */
    internal inner class RemoteHtmlRendering : LocalHtmlRendering, AutoCloseable {
        val slot = FrameLayout(context)
        var onSize: ((ULong) -> Unit)? = null

        private val gate = RemotePreviewGenerationGate()
        // The viewer's size callback goes through onSize, which close() nulls so that later
        // callbacks are dropped.
        val viewer = viewerFactory(slot) { byteSize -> onSize?.invoke(byteSize) }

        val hasToken: Boolean get() = gate.hasToken()

        // The core hands sizes over as u64 in a Long slot.
        override fun release(byteSize: Long) {
            gate.release(byteSize.toULong())
            viewer.release(byteSize)
        }

        // close() consumes the gate's token first, so a prepare that arrives later fails the gate
        // and throws Cancelled.
        override fun close() {
            gate.consumeToken()
            onSize = null
            Closeables.closeQuietly(viewer)
        }

        // A request the gate refuses throws Cancelled. Otherwise the slot is shown and the HTML is
        // handed to the viewer on the main thread.
        override suspend fun prepare(
            html: String,
            size: Long,
        ) {
            val byteSize = size.toULong()
            if (!gate.begin(byteSize)) {
                throw HtmlFileRenderingFailure.Cancelled()
            }
            withContext(Dispatchers.Main.immediate) {
                showContent(slot)
                viewer.prepare(html, size)
            }
        }

        // Follows the same gate-then-main-thread steps as prepare, but for markdown content.
        override suspend fun prepareDocument(
            markdown: String,
            size: Long,
        ) {
            val byteSize = size.toULong()
            if (!gate.begin(byteSize)) {
                throw HtmlFileRenderingFailure.Cancelled()
            }
            withContext(Dispatchers.Main.immediate) {
                showContent(slot)
                viewer.prepareDocument(markdown, size)
            }
        }

        // Cancelling is the same as releasing, with the size converted back to the Long the core
        // uses.
        fun cancel(byteSize: ULong) = release(byteSize.toLong())
    }

    /**
     * Owns at most one VideoView and the store lease behind a local file, and frees both through
     * releasePlatformResources.
     */
    internal inner class RemoteMediaPlayback(
        internal val store: RemoteFileStore,
        private val audio: Boolean,
    ) : LocalMediaPlayback, AutoCloseable {
        internal var lease: RemoteFileStore.Lease? = null
        internal var playerView: View? = null
        private var releasePlayer: (() -> Unit)? = null
        var onProgress: ((ULong, MediaFilePlaybackFailure) -> Unit)? = null
        private val gate = RemotePreviewGenerationGate()

        val hasPlayerView: Boolean get() = playerView != null

        /**
         * When the gate accepts the release, the player is freed on the main thread, but only if
         * no new request has taken a token by then.
         */
        override fun release(size: Long) {
            val byteSize = size.toULong()
            if (gate.release(byteSize)) {
                post {
                    if (!gate.hasToken()) releasePlatformResources()
                }
            }
        }

        /**
         * The token is consumed and onProgress nulled before freeing, so late begin calls and
         * failure reports have no effect.
         */
        override fun close() {
            gate.consumeToken()
            onProgress = null
            releasePlatformResources()
        }

        // 远端地址只接受带主机名的 https
        override suspend fun prepare(url: String, size: Long) {
            val byteSize = size.toULong()
            val uri = Uri.parse(url)
            if (uri.scheme == "https") {
                val host = uri.host
                if (host != null && !host.isBlank()) {
                    prepareSource(url, byteSize, null)
                    return
                }
            }
            // Any URL without the https scheme and a non-blank host fails with Unavailable.
            throw MediaFilePlaybackFailure.Unavailable()
        }

        override suspend fun prepareLocal(path: String, size: Long) {
            val byteSize = size.toULong()
            // A path the store cannot lend fails with Unavailable before the gate is touched.
            val lease = store.borrow(path) ?: throw MediaFilePlaybackFailure.Unavailable()
            prepareSource(Uri.fromFile(lease.file).toString(), byteSize, lease)
        }

        /**
         * Unlike release(), this frees the player immediately on the calling thread when no token
         * remains.
         */
        fun cancel(byteSize: ULong) {
            gate.release(byteSize)
            if (!gate.hasToken()) {
                releasePlatformResources()
            }
        }

        /**
         * On a refused gate, the lease is closed here because nothing else owns it yet.
         */
        private suspend fun prepareSource(url: String, byteSize: ULong, lease: RemoteFileStore.Lease?) {
            if (!gate.begin(byteSize)) {
                lease?.close()
                throw MediaFilePlaybackFailure.Cancelled()
            }
            try {
                withContext(Dispatchers.Main.immediate) {
                    // Any earlier player and lease are freed first, which keeps only one VideoView
                    // alive at a time.
                    releasePlatformResources()
                    val player = VideoView(context).apply { setVideoURI(Uri.parse(url)) }
                    // Ownership of the lease passes to this playback here, and
                    // releasePlatformResources closes it later.
                    this@RemoteMediaPlayback.lease = lease
                    playerView = player
                    releasePlayer = { player.stopPlayback() }
                    showContent(player)
                    player.start()
                }
            } catch (e: Exception) {
                // 未交给播放器的租约由这里关闭
                if (this.lease !== lease) lease?.close()
                throw e
            }
        }

        /**
         * Both release steps go through RemoteResourceRelease, and the fields are then reset so
         * that a second call finds nothing to free.
         */
        private fun releasePlatformResources() {
            RemoteResourceRelease({ releasePlayer?.invoke() }, { lease?.close() })
            releasePlayer = null
            playerView = null
            lease = null
        }
    }

    /**
     * Used as the transport for both HTML and document previews. Every fetch closes the
     * cancellation handle and then fails with Unavailable.
     */
    private object RemoteDocumentTransport : RemoteDocumentClient {
        override suspend fun fetchPreview(
            path: String,
            byteSize: Long,
            cancellation: DocumentFilePreviewCancellation,
        ): ByteArray {
            runCatching { cancellation.close() }
            throw DocumentFileTransportFailure.Unavailable()
        }
    }

    companion object {
        /**
         * The message ids that get a spinner in showState, showProgress and showError.
         */
        val loadingMessages: Set<Int> = setOf(
            R.string.preview_all_files_loading,
            R.string.chat_file_preview_download_preparing,
        )
    }
}
