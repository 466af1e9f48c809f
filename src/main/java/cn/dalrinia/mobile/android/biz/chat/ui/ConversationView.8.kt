package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R.dimen
import cn.dalrinia.mobile.android.R.id
import cn.dalrinia.mobile.android.R.layout
import cn.dalrinia.mobile.android.R.string
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.artifacts.contract.ArtifactDirectoryAvailability
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPreviewActivity
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import com.alibaba.dalrinia.core.WebsitePublicationAction
import unnamed.ChatImagePage
import unnamed.ChatImageUrlResolver
import unnamed.ChatTimelineRenderInput
import unnamed.ExperimentalApi2
import unnamed.LandingOffsetCalculator
import unnamed.PanelInsets
import unnamed.ThemeRefreshable
import unnamed.VoicePermissionPolicy
import unnamed.WebsiteSnapshot
import unnamed.computePanelInsets

class ConversationView @JvmOverloads constructor(
  context: Context
) : FrameLayout(context), ThemeRefreshable {
  class ScrollTarget(
    val messageId: String,
    val subtitle: String?,
    val enabled: Boolean = false,
    val offset: Int? = null
  )

  companion object

  var topBarView: View? = null

  var viewClickListener: ((View) -> Unit)? = null

  var markdownProjector: ChatMarkdownTimelineProjector? = null

  var emptyView: View? = null

  var composerView: ChatComposerView? = null

  var pendingText: String? = null

  var anchorRect: Rect? = null

  var uiState: ChatUiState? = null

  var projectionStarted = false

  var pendingLanding: PendingLanding? = null

  var landingSpacerHeight: Int? = null

  var afterSubmitCallback: (() -> Unit)? = null

  var activeLanding: ScrollTarget? = null

  var committedInput: ChatTimelineRenderInput? = null

  var callbacks: Callbacks? = null

  var pendingInput: ChatTimelineRenderInput? = null

  var linkClickListener: ((String) -> Unit)? = null

  var greetingIndex = 0

  var hasLaidOut = false

  var isHostResumed = false

  var websitePreviewLaunching = false

  var maxViewportHeight = 0

  var websitePreviewAdapter: WebsitePreviewAdapter? = null

  var submittedInput: ChatTimelineRenderInput? = null

  var websiteSnapshot: WebsiteSnapshot? = null

  var domainDropdown: QWToast? = null

  var dialog: Dialog? = null

  val stateHolder: ConversationStateHolder

  val headerBoundsProvider: () -> Rect?

  val voiceInputOwner: ChatVoiceInputOwner

  val contextMenu: ChatMessageContextMenu

  val textSelectionOverlay: ChatTextSelectionOverlay

  val linkViewer: ChatLinkViewer

  val websiteNoticeObservation: WebsiteNoticeObservation

  val imagePageCatalog: ChatImagePageCatalog

  val scrollModeController: ChatScrollModeController

  var imagePages: List<ChatImagePage>

  var greetingText: String

  var greetingSubtitle: String

  val clearPendingTask: Runnable

  val dismissTask: Runnable

  val selectionHost: FrameLayout

  val greetingContainer: LinearLayout

  val mascotView: QWOctopusMascotView

  val greetingView: TextView

  val descriptionView: TextView

  val hintView: TextView

  val messageListView: RecyclerView

  val composerContainer: View

  val scrollToBottomButton: View

  val timelineAdapter: ChatTimelineAdapter

  val layoutManager: ChatTimelineLayoutManager

  /**
   * Keeps a landing spacer under the message being landed on. While a user landing runs it does
   * nothing. A deferred call retries on the next animation frame, only if the same landing is
   * still pending and the list is still auto-following.
   */
  fun updateLandingSpacer(deferred: Boolean) {
    val landing = pendingLanding ?: return
    if (activeLanding != null) return
    if (deferred) {
      messageListView.postOnAnimation {
        if (pendingLanding == landing &&
            scrollModeController.mode == ChatScrollModeController.Mode.AUTO_FOLLOW) {
          updateLandingSpacer(false)
        }
      }
      return
    }
    val currentList = timelineAdapter.currentList
    val spacerIndex = currentList.indexOfLast {
      it is ChatRow.LandingSpacer && it.messageId == landing.messageId
    }
    if (spacerIndex < 0) {
      // No spacer yet: rebuild the timeline with one as tall as the viewport.
      val height = viewportHeight().takeIf { it > 0 } ?: return
      landingSpacerHeight = height
      submitTimelineRows()
      return
    }
    val visibleBottom = messageListView.height - messageListView.paddingBottom
    // With padding covering the whole list there is no visible area to test against.
    if (visibleBottom <= messageListView.paddingTop) return
    val holder = messageListView.findViewHolderForAdapterPosition(spacerIndex)
    if (holder != null) {
      // Spacer top still above the visible bottom means it is on screen, so the hold stays as it
      // is.
      if (holder.itemView.top < visibleBottom) return
    } else {
      val lastPosition = layoutManager.lastLaidOutPosition()
      // Without a view holder, act only when the spacer lies past the last laid-out row. An empty
      // layout (-1) or a spacer inside the laid-out range leaves things alone.
      if (lastPosition < 0 || lastPosition >= spacerIndex) return
    }
    // The spacer has moved below the visible area.
    refreshScrollHold()
  }

  fun showTextSelection(
    lines: List<TextView>,
    x: Int,
    y: Int
  ): Boolean {
    // The context menu and any banner are closed first, so the selection overlay is the only
    // popup.
    contextMenu.hide(true)
    dismissDialog()
    return textSelectionOverlay.show(
      lines,
      selectionHost,
      composerContainer,
      { updateScrollToBottomButton() },
      listOf(
        ChatTextSelectionOverlay.Item(
          context.getText(android.R.string.copy)
        ) { selected ->
          context.getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText(null, selected))
        }
      ),
      Point(x, y),
      true
    )
  }

  @ExperimentalApi2
  fun showUploadFailure(file: CharSequence, error: CharSequence) {
    if (!isAttachedToWindow) return
    closeWebsiteNotice()
    domainDropdown?.dismiss()
    domainDropdown = null
    // File and error joined are the dedup key. The same failure again only restarts the auto-hide
    // timer.
    val message = "$file\n$error"
    val currentDialog = dialog
    if (currentDialog?.isShowing == true) {
      if (pendingText != message) {
        currentDialog.findViewById<TextView>(id.upload_failure_title).text = file
        currentDialog.findViewById<TextView>(id.upload_failure_message).text = error
        pendingText = message
        bindUploadFailure(currentDialog)
      }
      scheduleAutoHide()
      return
    }
    dismissDialog()
    val newDialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
    newDialog.setContentView(layout.dialog_chat_upload_failure)
    newDialog.setCancelable(true)
    newDialog.setCanceledOnTouchOutside(false)
    newDialog.findViewById<TextView>(id.upload_failure_title).text = file
    newDialog.findViewById<TextView>(id.upload_failure_message).text = error
    newDialog.window?.let { window ->
      window.setBackgroundDrawableResource(android.R.color.transparent)
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // Not touch-modal and not focusable: touches outside the banner reach the screen below, and
      // input focus stays where it was.
      window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
      window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
      window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
      val statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android")
      // Falls back to 0 when the platform has no status_bar_height resource.
      val statusBarHeight = if (statusBarHeightResId > 0) resources.getDimensionPixelSize(statusBarHeightResId) else 0
      val topY = resources.getDimensionPixelSize(dimen.qw_toast_top_bar_clearance) + statusBarHeight
      val params = window.attributes
      params.y = topY
      window.attributes = params
    }
    newDialog.findViewById<View>(id.upload_failure_close).setOnClickListener { newDialog.dismiss() }
    // Runs for every way of closing (close button, back, auto-hide) and resets the banner state in
    // one place.
    newDialog.setOnDismissListener {
      dialog = null
      pendingText = null
      anchorRect = null
      removeCallbacks(dismissTask)
      contextMenu.updatePosition()
      textSelectionOverlay.updatePosition()
    }
    dialog = newDialog
    pendingText = message
    newDialog.show()
    bindUploadFailure(newDialog)
    scheduleAutoHide()
  }

  fun resolvePanelInsets(view: View, offset: Int): PanelInsets? {
    return computePanelInsets(view, offset)
  }

  /**
   * Whichever is larger: the stored maximum or the current inner height. Example: height 1000 with
   * padding 50 and 150 gives 800.
   */
  fun viewportHeight(): Int {
    return Math.max(
      maxViewportHeight,
      messageListView.height - messageListView.paddingTop - messageListView.paddingBottom
    )
  }

  /**
   * Cuts the header off the top of the visible bounds. The top is clamped to the bottom, so a
   * header reaching past it gives an empty rect and null. Example: bounds 0..800 with header
   * bottom 120 give 120..800; header bottom 900 gives null.
   */
  fun selectionBounds(): Rect? {
    val rect = visibleBounds() ?: return null
    val headerBounds = headerBoundsProvider()
    if (headerBounds != null && !headerBounds.isEmpty) {
      val headerBottom = headerBounds.bottom
      val bottom = rect.bottom
      rect.top = if (headerBottom > bottom) bottom else headerBottom
    }
    if (!rect.isEmpty) return rect
    return null
  }

  fun startGreetingReveal() {
    cancelPendingClear()
    val text = greetingText
    val subText = greetingSubtitle
    val textLength = text.length
    val subtextLength = subText.length
    greetingView.setText(SpannableStringBuilder(text), TextView.BufferType.SPANNABLE)
    descriptionView.setText(SpannableStringBuilder(subText), TextView.BufferType.SPANNABLE)
    val totalLength = textLength + subtextLength
    // Both texts empty: they are set as-is and no reveal animation starts.
    if (totalLength == 0) return
    greetingIndex = 0
    setGreetingRevealedCount(0)
    // The first reveal step runs 45 ms later; setting the count to 0 first hides everything until
    // then.
    postDelayed(clearPendingTask, 45L)
  }

  fun openWebsitePreview(cardId: String, focusPublication: Boolean) {
    val snapshot = websiteSnapshot ?: return
    // Opens only for the card of the current session that the caller named.
    if (snapshot.sessionId != uiState?.sessionId) return
    if (snapshot.card?.id != cardId) return
    val bridge = websitePreviewAdapter?.bridge ?: return
    websitePreviewLaunching = true
    closeWebsiteNotice()
    val latest = bridge.snapshot()
    // Launches only if the bridge still reports the same session and card as the cached snapshot.
    if (latest.sessionId == snapshot.sessionId && latest.card == snapshot.card) {
      context.startActivity(WebPreviewActivity.createIntent(context, latest, focusPublication))
      return
    }
    // The preview changed meanwhile: show the fresh notice instead of opening it.
    websitePreviewLaunching = false
    updateWebsiteNotice(latest)
  }

  fun startUserLanding(position: Int, animation: ScrollTarget) {
    layoutManager.resetLanding()
    activeLanding = animation
    layoutManager.startLanding(
      messageListView,
      position,
      { view: View ->
        resolvePanelInsets(view, animation.offset ?: defaultLandingOffset)?.top ?: 0
      },
      { value: Int -> LandingOffsetCalculator.compute(value, landingTopInset) }
    )
    messageListView.postDelayed({
      // Fallback finish after 600 ms, for when the list is idle and no scroll event ends the
      // landing. The identity check stops it from finishing a newer landing.
      if (activeLanding === animation && messageListView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        onLocateFinished(animation)
      }
    }, 600L)
    updateScrollToBottomButton()
  }

  /**
   * Holds one callback only; a second call before the next submit replaces the first.
   */
  fun runAfterNextSubmit(callback: () -> Unit) {
    afterSubmitCallback = callback
  }

  /**
   * The scroll anchor is taken before the diff and restored in the commit callback, after the new
   * rows are applied.
   */
  fun submitProjectedTimelineRows(rows: List<ChatRow>) {
    val anchor = captureScrollAnchor()
    val imageTitle = context.getString(string.chat_markdown_image_preview_title)
    imagePages = imagePageCatalog.build(rows, imageTitle, ChatImageUrlResolver::resolve)
    val input = committedInput
    timelineAdapter.submitList(rows) {
      val current = committedInput
      // Identity check: submittedInput advances only if no newer input was committed while the
      // diff ran.
      if (current === input) {
        submittedInput = input
      }
      val callback = afterSubmitCallback
      // Cleared before calling, so the callback runs once even if it submits again.
      if (callback != null) {
        afterSubmitCallback = null
        callback()
      }
      restoreScrollPosition(anchor)
      schedulePanelUpdate()
      updateScrollToBottomButton()
      if (rows.isEmpty()) {
        postScrollUpdate()
      }
    }
  }

  fun onVoiceInputToggled(enabled: Boolean) {
    val listening = voiceInputOwner.setListening(enabled)
    // The denial toast is shown only while attached and the host is resumed.
    if (VoicePermissionPolicy.shouldReportDenied(enabled, listening) && isAttachedToWindow && isHostResumed) {
      showErrorToast(context.getText(string.chat_voice_permission_denied))
    }
  }

  /**
   * pendingInput is set before projecting. A result is applied only if its input is still the
   * pending one and the view is attached, so stale projections are dropped.
   */
  fun submitTimelineRows() {
    val state = uiState ?: return
    val landing = pendingLanding
    // A disposed state releases the projector and every cached timeline input.
    if (state.isDisposed) {
      projectionStarted = false
      markdownProjector?.close()
      markdownProjector = null
      committedInput = null
      pendingInput = null
      imagePageCatalog.clear()
      imagePages = emptyList()
      return
    }
    val availability = ArtifactDirectoryAvailability.ENABLED
    // A snapshot from another session is ignored, so its card and title never reach this timeline.
    val snapshot = websiteSnapshot?.takeIf { it.sessionId == state.sessionId }
    val card = snapshot?.card
    val websiteTitle = snapshot?.websiteTitle
    val imageTitle = context.getString(string.chat_markdown_image_preview_title)
    val input = ChatTimelineRenderInput(
      state.sessionId,
      state.rows,
      state.messageTails,
      state.restartAcpState,
      landingSpacerHeight,
      landing?.messageId,
      state.runStatus,
      true,
      imageTitle,
      websiteTitle,
      card,
      snapshot?.publicationAction ?: WebsitePublicationAction.PUBLISH
    )
    // Skip inputs that are already shown or already being projected.
    if (input.matchesAny(committedInput, pendingInput)) return
    val trailingText = findTrailingAssistantText(state.rows)
    var rows: List<ChatRow> = buildChatTimelineRows(
      state.rows,
      state.messageTails,
      state.restartAcpState,
      landingSpacerHeight,
      state.runStatus,
      trailingText,
      websiteTitle,
      card,
      snapshot?.publicationAction ?: WebsitePublicationAction.PUBLISH
    )
    val spacerHeight = landingSpacerHeight
    // If the builder made no spacer but a landing is pending, one is appended at the end.
    if (landing != null && spacerHeight != null && rows.none { it is ChatRow.LandingSpacer }) {
      rows = rows + ChatRow.LandingSpacer(landing.messageId, spacerHeight)
    }
    // With no projector, nothing is submitted and pendingInput is left untouched.
    val projector = markdownProjector ?: return
    pendingInput = input
    projector.project(state.sessionId, rows) { projected ->
      if (isAttachedToWindow) {
        if (pendingInput === input) {
          pendingInput = null
          committedInput = input
          submitProjectedTimelineRows(projected)
        }
      }
    }
  }
}
