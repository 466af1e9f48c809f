/*
 * Renders a chat message's attachments as image thumbnails and file cards stacked in a vertical
 * layout, in one of two modes: user messages (end-aligned) and artifacts (start-aligned, with
 * separate image and file sub-containers). Each render call builds an AttachmentContent snapshot
 * and does nothing when it equals the current one; otherwise clearContent tears down the old
 * views, closes every registered AutoCloseable and bumps the token. Image loading goes through
 * ChatAttachmentImageBinder, and its callbacks and all click handlers compare the generation
 * captured at bind time with token, so results from an earlier binding have no effect. An image
 * that cannot be shown is replaced by a file card when the artifact file container exists, and
 * otherwise shows a retry state.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.ui.ChatImagePageCatalog
import unnamed.ChatListeningPresentation
import unnamed.ChatMessageFile
import unnamed.QWImagePageEntry
import unnamed.QWImageViewerRequest
import unnamed.closeResource

internal class ChatMessageAttachmentContentView(
  context: Context,
  private val imageLoader: (String, (ImageSource?) -> Unit) -> AutoCloseable,
  private val onFileClick: (ChatMessageFile) -> Unit,
  private val onImageClick: (QWImageViewerRequest) -> Unit,
  private val artifactLoader: (String, String, (String?) -> Unit) -> AutoCloseable = { _, _, callback ->
    callback(null)
    AutoCloseable { }
  },
  private val fileImageLoader: ((ChatMessageFile, Int?, (ImageSource?) -> Unit) -> AutoCloseable?)? = null,
  private val fallbackLoader: ((String, (ImageSource?) -> Unit) -> AutoCloseable)? = null,
) : LinearLayout(context) {

  private val imageBinder = ChatAttachmentImageBinder(
    localImageLoader = imageLoader,
    previewLoader = artifactLoader,
    sizedLoader = fileImageLoader,
    upgradeLoader = fallbackLoader,
  )
  // Holds every loader handle, state-view reset and card clear registered during the current
  // render; all are released together in clearContent.
  private val closeables = ArrayList<AutoCloseable>()
  // Artifact ids already turned into file cards during the current binding, so a repeated failure
  // does not add a second card.
  private val addedPaths = mutableSetOf<String>()
  // Null after a clear, so the next render call always rebuilds.
  private var content: AttachmentContent? = null

  // Bumped on every clear so that callbacks from earlier bindings are ignored.
  private var token = 0L
  // Set only by renderArtifact; a non-null fileContainer is what lets a failed image become a file
  // card, so user-message images show the retry state instead.
  private var imageContainer: LinearLayout? = null
  private var fileContainer: LinearLayout? = null
  // Gates every file and image click.
  private var foregroundEnabled: Boolean = true

  init {
    orientation = VERTICAL
    gravity = Gravity.END
    clipChildren = false
  }

  // Splits attachments by rendersAsImage and adds views in this order: file cards, pending
  // listening cards, then one image group.
  fun renderUserMessage(rowId: String, attachments: List<ChatRow.User.UserAttachment>, pendingListening: List<ChatListeningPresentation>) {
    val fileAttachments = attachments.filterNot { it.file.rendersAsImage }.map { it.file }
    val imageAttachments = attachments.filter { it.file.rendersAsImage }.map { it.file to it.localPath }
    val snapshot = AttachmentContent(rowId, "user", imageAttachments, fileAttachments, pendingListening)
    // Data-class equality compares row id, kind and all lists, so re-rendering the same input
    // keeps the existing views and in-flight loads.
    if (content == snapshot) return
    clearContent()
    content = snapshot
    gravity = Gravity.END

    addFiles(fileAttachments, Gravity.END)
    pendingListening.forEach { listening ->
      val card = ChatMessageFileCardView(context)
      card.bindFileReference(listening)
      closeables += AutoCloseable { card.clear() }
      addView(card, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        // Only children after the first get the 8dp gap, so the first sits flush at the top.
        if (childCount > 0) topMargin = dp(8)
      })
    }
    addImages(rowId, "user", imageAttachments, Gravity.END)
    // Hidden when nothing was added, for example with no attachments and no pending listening.
    visibility = if (childCount == 0) View.GONE else View.VISIBLE
  }

  // Images come without a local path; files get their own copy of allFiles.
  fun renderArtifact(rowId: String, finalImages: List<ChatMessageFile>, allFiles: List<ChatMessageFile>) {
    val imageAttachments = finalImages.map { it to null }
    val files = allFiles.toList()
    val snapshot = AttachmentContent(rowId, "artifact", imageAttachments, files, emptyList())
    if (content == snapshot) return
    clearContent()
    content = snapshot
    gravity = Gravity.START

    val imageLayout = LinearLayout(context).apply {
      orientation = VERTICAL
      gravity = Gravity.START
    }
    val fileLayout = LinearLayout(context).apply {
      orientation = VERTICAL
      gravity = Gravity.START
    }
    imageContainer = imageLayout
    fileContainer = fileLayout
    // Both sub-containers are always added, so the visibility check must look at their children
    // rather than at this view's childCount, which would be 2.
    addView(imageLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    addView(fileLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
      topMargin = dp(8)
    })

    addImages(rowId, "artifact", imageAttachments, Gravity.START, imageLayout)
    addFiles(allFiles, Gravity.START, fileLayout)
    visibility = if (imageLayout.childCount == 0 && fileLayout.childCount == 0) View.GONE else View.VISIBLE
  }

  // Pages are built for all images so the viewer can page through the whole set from any
  // thumbnail; one image keeps its natural aspect within 96 to 256dp, while two or more become
  // fixed 96dp squares in a horizontal scroll row.
  private fun addImages(rowId: String, kind: String, images: List<Pair<ChatMessageFile, String?>>, gravityValue: Int, container: LinearLayout = this) {
    if (images.isEmpty()) return
    // Captured once so every image in this group checks the same generation.
    val generation = token
    val pages = images.mapIndexed { index, (file, localPath) -> createImagePage(rowId, kind, index, file, localPath) }
    if (images.size == 1) {
      val (file, localPath) = images.single()
      val image = createImageView().apply {
        // Built from row, kind, index, file fields and local path, so slots within one row differ
        // at least by index.
        measurementIdentity = "$rowId:$kind:0:${file.barnId}:${file.barnPath}:${file.remoteArtifactId}:$localPath"
        adjustViewBounds = true
        maxWidth = dp(256)
        maxHeight = dp(256)
        minimumWidth = dp(96)
        minimumHeight = dp(96)
      }
      val stateView = ChatImageLoadingStateView(context)
      closeables += AutoCloseable { stateView.reset() }
      val stack = FrameLayout(context).apply {
        addView(image)
        addView(stateView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        foreground = createBorderDrawable()
        foregroundGravity = Gravity.FILL
      }
      // childCount is read before the add, so the gap appears only when something already precedes
      // this group.
      container.addView(stack, createLayoutParams(gravityValue, container.childCount))
      bindImage(image, stateView, file, localPath, stack, generation, pages, 0)
      return
    }
    val row = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = gravityValue
    }
    images.forEachIndexed { index, (file, localPath) ->
      val image = createImageView().apply {
        measurementIdentity = "$rowId:$kind:$index:${file.barnId}:${file.barnPath}:${file.remoteArtifactId}:$localPath"
      }
      val stateView = ChatImageLoadingStateView(context)
      closeables += AutoCloseable { stateView.reset() }
      val stack = FrameLayout(context).apply {
        addView(image, FrameLayout.LayoutParams(dp(96), dp(96)))
        addView(stateView, FrameLayout.LayoutParams(dp(96), dp(96)))
        foreground = createBorderDrawable()
        foregroundGravity = Gravity.FILL
      }
      row.addView(stack, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        // Gap only between thumbnails, not before the first.
        if (index > 0) marginStart = dp(8)
      })
      bindImage(image, stateView, file, localPath, stack, generation, pages, index)
    }
    val scroll = HorizontalScrollView(context).apply {
      isHorizontalScrollBarEnabled = false
      overScrollMode = View.OVER_SCROLL_NEVER
      addView(row)
    }
    container.addView(scroll, createLayoutParams(gravityValue, container.childCount))
  }

  private fun addFiles(files: List<ChatMessageFile>, gravityValue: Int, container: LinearLayout = this) {
    files.forEach { file ->
      val generation = token
      val card = ChatMessageFileCardView(context)
      card.bind(file) {
        if (generation == token && foregroundEnabled) {
          onFileClick(file)
        }
      }
      closeables += AutoCloseable { card.clear() }
      container.addView(card, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        gravity = gravityValue
        // Read before the card is added; in an empty container the first card gets no top margin.
        if (container.childCount > 0) topMargin = dp(8)
      })
    }
  }

  fun setForeground(enabled: Boolean) {
    foregroundEnabled = enabled
  }

  fun clearContent() {
    // Bumped before closing so any callback fired while handles close already sees a mismatched
    // generation.
    token += 1L
    content = null
    addedPaths.clear()
    closeables.forEach { closeable ->
      runCatching { closeable.closeResource() }
    }
    closeables.clear()
    imageContainer = null
    fileContainer = null
    removeAllViews()
    visibility = View.GONE
  }

  // Truncates toward zero, e.g. 8dp at density 2.75 gives 22px.
  private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

  private fun createImageView(): ChatTimelineImageView =
    ChatTimelineImageView(context).apply {
      scaleType = ImageView.ScaleType.CENTER_CROP
      clipToOutline = true
      background = GradientDrawable().apply {
        setColor(context.getColor(R.color.qw_card_z0))
        cornerRadius = resources.getDimension(R.dimen.qw_radius_xxl)
      }
      val value = TypedValue()
      // The borderless ripple foreground is set only when the theme resolves the attribute.
      if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)) {
        foreground = context.getDrawable(value.resourceId)
      }
    }

  private fun createBorderDrawable(): GradientDrawable = GradientDrawable().apply {
    cornerRadius = resources.getDimension(R.dimen.qw_radius_xxl)
    setStroke(resources.getDimensionPixelSize(R.dimen.qwdt_stroke_normal), context.getColor(R.color.qw_border_medium))
  }

  private fun createLayoutParams(gravityValue: Int, childIndex: Int): LayoutParams =
    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
      gravity = gravityValue
      if (childIndex > 0) topMargin = dp(8)
    }

  private fun createImagePage(rowId: String, kind: String, index: Int, file: ChatMessageFile, localPath: String?): QWImagePageEntry =
    ChatImagePageCatalog.buildAttachmentPage(rowId, index, file, localPath, context.getString(R.string.chat_markdown_image_preview_title), kind)

  // Shows the loading state, then registers the binder's handle; showContent and demoteToCard are
  // the two outcomes passed to the binder.
  private fun bindImage(
    image: ImageView,
    stateView: ChatImageLoadingStateView,
    file: ChatMessageFile,
    localPath: String?,
    parent: FrameLayout,
    generation: Long,
    pages: List<QWImagePageEntry>,
    index: Int,
  ) {
    stateView.showLoading()
    val showContent = {
      if (generation == token) {
        stateView.hide()
        image.isClickable = true
        image.setOnClickListener {
          if (generation == token && foregroundEnabled) {
            // A missing or non-renderable page falls back to the file click; otherwise the viewer
            // opens at this index with the drawable currently shown.
            val page = pages.getOrNull(index)
            if (page == null || !page.isRenderable) {
              onFileClick(file)
              return@setOnClickListener
            }
            onImageClick(QWImageViewerRequest(pages, index, image.drawable))
          }
        }
      }
    }
    // Re-runs the whole binding with the same generation, adding another handle to closeables.
    val retry = {
      if (generation == token) {
        bindImage(image, stateView, file, localPath, parent, generation, pages, index)
      }
    }
    // When the image cannot be shown, fall back to a file card in the file container.
    val demoteToCard = {
      if (generation == token) {
        image.isClickable = false
        image.setOnClickListener(null)
        val artifactId = file.remoteArtifactId
        val target = fileContainer
        // Both are needed: only artifacts with a remote id in artifact mode can become a card.
        if (artifactId != null && target != null) {
          stateView.reset()
          // Hides the whole thumbnail stack, border included, so only the card remains.
          parent.visibility = View.GONE
          // add returns false for an id already present, so a second failure of the same artifact
          // adds nothing.
          if (addedPaths.add(artifactId)) {
            addFiles(listOf(file), Gravity.START, target)
          }
        } else {
          // Otherwise the image stays in place with a failed state whose retry rebinds it.
          stateView.setFailed(retry)
        }
      }
    }
    closeables += imageBinder.bind(image, file, localPath, showContent, demoteToCard)
  }

  // Used only for equality checks between renders; kind is "user" or "artifact" so the two modes
  // never compare equal.
  private data class AttachmentContent(
    val rowId: String,
    val kind: String,
    val images: List<Pair<ChatMessageFile, String?>>,
    val files: List<ChatMessageFile>,
    val pendingListening: List<ChatListeningPresentation> = emptyList(),
  )
}
