package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPublishingNotice
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import com.google.android.material.card.MaterialCardView
import java.io.File
import kotlin.math.abs
import unnamed.ChatTimelineRenderInput
import unnamed.DisplayedFactTracker
import unnamed.MainThreadOnly
import unnamed.ThemeRefreshable
import unnamed.TimelineSelectionGesture
import unnamed.WebsiteSnapshot
import unnamed.computeLandingTarget

class ConversationView
    @JvmOverloads
    constructor(
        context: Context,
    ) : FrameLayout(context),
        ThemeRefreshable {
        var viewCallback: ((View) -> Unit)? = null
        private var overlayView: View? = null
        private var composerView: ChatComposerView? = null
        private var composerFocusAllowed: Boolean = false
        private var animating: Boolean = false
        private var dialogAnchorKey: String? = null
        private var composerCallback: (() -> Unit)? = null
        private var dialogAnchorRect: Rect? = null
        private var uiState: ChatUiState? = null

        // While set, question panel placement is deferred instead of scrolling the list.
        private var panelPlacementPaused: Boolean = false
        private var scrollEpoch: Long = 0
        private var padAnchorPending: Boolean = false
        private var landedAnchor: LandedAnchor? = null
        private var pendingFollow: FollowRequest? = null
        private var reservedBottomPx: Int? = null
        private var onLayoutSettled: (() -> Unit)? = null
        private var isThemeRefreshed: Boolean = false
        private var landingHold: LandingHold? = null
        private var fileOpener: CachedExternalFileOpener? = null
        private var attached: Boolean = false

        // Question whose panel has already been placed in the viewport.
        private var placedQuestion: QuestionKey? = null
        private var overlayShown: Boolean = false

        // Question that a scroll has been started for and not yet settled.
        private var scrollingQuestion: QuestionKey? = null
        private var inputFocused: Boolean = false
        private var lastPanelPlacement: PanelPlacement? = null
        private var autoFollowPending: Boolean = false
        private var websitePreviewAdapter: WebsitePreviewAdapter? = null
        private var attachmentSheet: ChatTimelineRenderInput? = null
        private var bottomSheet: WebsiteSnapshot? = null
        private var cachedWidth: Int? = null
        private var dialog: Dialog? = null
        private val stateHolder: ConversationStateHolder
        private val contextMenu: ChatMessageContextMenu
        private val textSelectionOverlay: ChatTextSelectionOverlay
        private val websiteNoticeObservation: WebsiteNoticeObservation
        private val publishingNotice: WebPublishingNotice
        private val displayedFactTracker: DisplayedFactTracker
        private val scrollModeController: ChatScrollModeController
        private val padLandingState: ChatPadUserLandingState
        private val deferredUpdate: Runnable
        private val dialogTask: Runnable
        private val mascotView: QWOctopusMascotView
        private val greetingView: TextView
        private val subtitleView: TextView
        private val messageList: RecyclerView
        private val composerContainer: View
        private val timelineAdapter: ChatTimelineAdapter
        private val timelineLayoutManager: ChatTimelineLayoutManager
        private val gestureHandler: TimelineSelectionGesture

        class LandingHold(
            val messageId: String,
            val subtitle: String?,
            val enabled: Boolean = false,
            val offset: Int? = null,
        )

        fun captureScrollAnchor(): ScrollAnchor? {
            /**
             * No anchor is captured when auto-scroll is off, nothing is visible, or the row or
             * view cannot be found.
             */
            if (!shouldAutoScroll()) return null
            val position = timelineLayoutManager.findFirstVisiblePosition()
            if (position == RecyclerView.NO_POSITION) return null
            val row = timelineAdapter.currentList.getOrNull(position) ?: return null
            val view = timelineLayoutManager.findViewByPosition(position) ?: return null
            val top = timelineLayoutManager.getDecoratedTop(view) - messageList.paddingTop
            val segment = row as? ChatRow.Segment
            /**
             * The epoch current at capture is stored with the anchor, together with the segment's
             * message and text index when the row is a segment.
             */
            return ScrollAnchor(row.stableId(), top, scrollEpoch, segment?.messageId, segment?.textIndex)
        }

        // Keeps the question panel bottom-aligned in the viewport instead of tracking its top edge.
        fun placePanelOnCurrentQuestion(question: ChatUiState.PendingQuestion) {
            if (panelPlacementPaused) return
            val draft = question.draft ?: return
            val index = timelineAdapter.currentList.indexOfLast { it is ChatRow.Question }
            if (index < 0) return
            // Only rows that are currently bound have a holder, so an off-screen question is left
            // for a later call.
            val holder = messageList.findViewHolderForAdapterPosition(index) ?: return
            val viewportHeight = scrollViewportHeight()
            val panelHeight = timelineLayoutManager.getDecoratedMeasuredHeight(holder.itemView)
            // Zero heights mean the list or the row has not been measured yet, and an offset
            // computed from them would be meaningless.
            if (viewportHeight <= 0 || panelHeight <= 0) return
            val maxHeight = getVisibleListHeight()
            // A panel taller than the visible list is capped rather than scrolled. The placement
            // is retried on the next posted update only if updateMaxHeight reports a change.
            if (maxHeight > 0 && panelHeight > maxHeight) {
                val panel = holder.itemView as? ChatQuestionPanelView
                if (panel != null && panel.updateMaxHeight(maxHeight)) {
                    schedulePanelUpdate()
                }
                return
            }
            val placement =
                PanelPlacement(
                    QuestionKey(question.question.itemId, draft.currentPageIndex),
                    viewportHeight,
                    panelHeight,
                )
            // The same question, page and heights as last time means the list is already in place,
            // so repeated calls issue no scroll.
            if (placement == lastPanelPlacement) return
            // Bottom-aligns the panel: with a 1000 px viewport and a 300 px panel the row's top
            // goes to 700, so its bottom meets the viewport's bottom.
            timelineLayoutManager.scrollToPositionWithOffset(index, viewportHeight - panelHeight)
            lastPanelPlacement = placement
        }

        fun hasDraft(): Boolean = getComposer().hasDraft()

        fun scrollToCurrentQuestion(question: ChatUiState.PendingQuestion) {
            val draft = question.draft ?: return
            val key = QuestionKey(question.question.itemId, draft.currentPageIndex)
            if (key == placedQuestion) {
                onQuestionPanelPlaced()
                return
            }
            if (key == scrollingQuestion) return
            // While placement is paused the question counts as placed without scrolling, so
            // onQuestionPanelPlaced still fires.
            if (panelPlacementPaused) {
                placedQuestion = key
                onQuestionPanelPlaced()
                return
            }
            val index = timelineAdapter.currentList.indexOfLast { it is ChatRow.Question }
            if (index < 0) return
            // Set before scrolling so repeated calls return at the check above until the posted
            // step runs.
            scrollingQuestion = key
            timelineLayoutManager.scrollToPosition(index)
            // Once the scroll has been laid out, align the panel's bottom with the list's content area.
            messageList.postOnAnimation {
                // Cleared first so that every early return below still lets a later call start
                // over.
                scrollingQuestion = null
                // The current question or page may have changed while the scroll was pending, and
                // a stale key must not be placed.
                if (currentQuestionPair() != key) return@postOnAnimation
                if (panelPlacementPaused) {
                    placedQuestion = key
                    onQuestionPanelPlaced()
                    return@postOnAnimation
                }
                val rowIndex = timelineAdapter.currentList.indexOfLast { it is ChatRow.Question }
                if (rowIndex < 0) return@postOnAnimation
                val holder = messageList.findViewHolderForAdapterPosition(rowIndex) ?: return@postOnAnimation
                val available = messageList.height - messageList.paddingTop - messageList.paddingBottom
                val panelHeight = timelineLayoutManager.getDecoratedMeasuredHeight(holder.itemView)
                if (available > 0 && panelHeight > 0) {
                    val panel = holder.itemView as? ChatQuestionPanelView
                    // If the panel's size changed, its height is stale. placedQuestion stays unset
                    // so the panel is placed again after the update.
                    if (panel != null && panel.updateMaxHeight(0)) {
                        schedulePanelUpdate()
                        return@postOnAnimation
                    }
                    // With a content height of 1200 px and a 400 px panel, the row's top goes to
                    // 800, putting its bottom at the content edge.
                    timelineLayoutManager.scrollToPositionWithOffset(rowIndex, available - panelHeight)
                    placedQuestion = key
                    onQuestionPanelPlaced()
                }
            }
        }

        fun handleSelectionDismiss(view: View) {
            val textView = view as? TextView
            if (textView != null) {
                contextMenu.detach(textView)
            }
            // If the overlay belonged to this text view, the gesture is cancelled. Otherwise it is
            // reset for the view, which always happens for non-text views.
            if (textView != null && textSelectionOverlay.dismissIfSource(textView)) {
                gestureHandler.cancelGesture()
                return
            }
            gestureHandler.resetFor(view)
        }

        // Top of the row relative to the list's content area, not counting the row's own top margin.
        fun rowTopOffset(view: View): Int {
            // Rows without RecyclerView layout params count as having no top margin.
            val topMargin = (view.layoutParams as? RecyclerView.LayoutParams)?.topMargin ?: 0
            return timelineLayoutManager.getDecoratedTop(view) - topMargin - messageList.paddingTop
        }

        @MainThreadOnly
        fun dismissUploadFailureDialog() {
            // Drops any queued dialogTask so it cannot run after this dismissal. Safe to call when
            // no dialog is shown.
            removeCallbacks(dialogTask)
            dialog?.dismiss()
            dialog = null
            dialogAnchorKey = null
            dialogAnchorRect = null
        }

        fun schedulePanelUpdate() {
            // Removing first merges several calls before the next loop pass into a single run.
            removeCallbacks(deferredUpdate)
            post(deferredUpdate)
        }

        fun closeWebsiteNotice() {
            websiteNoticeObservation.close()
            publishingNotice.hide()
            syncNoticeVisibility()
        }

        fun positionUploadFailureCard(dialog: Dialog) {
            // Posted on the card so alignment runs after the queued layout work.
            dialog
                .findViewById<MaterialCardView>(R.id.upload_failure_card)
                .post { alignUploadFailureCard(dialog) }
        }

        fun scrollToLatestMessage() {
            val rows = timelineAdapter.currentList
            // Trailing footer rows are skipped so the latest real message is targeted.
            val index = rows.indexOfLast { it !is ChatRow.Footer }
            if (index < 0) return
            val rowKey = rows[index].stableId()
            timelineLayoutManager.scrollToPosition(index)
            // On tablets the prompt waits for the next pre-draw. A scroll that changes scrollEpoch
            // in between cancels it.
            if (isTablet() && padAnchorPending) {
                val epoch = scrollEpoch
                messageList.doOnPreDraw {
                    if (scrollEpoch == epoch) {
                        showPromptAt(index, rows[index].stableId())
                    }
                }
            } else {
                messageList.post { showPromptAt(index, rowKey) }
            }
            updateScrollToBottomButton()
        }

        // Created on first use and then reused through fileOpener.
        val externalFileOpener: CachedExternalFileOpener
            get() =
                fileOpener
                    ?: CachedExternalFileOpener(
                        this,
                        stateHolder::setFilePreviewLoading,
                        "chat-file-preview",
                        R.string.chat_file_preview_download_failed,
                        R.string.chat_file_preview_native_viewer_unavailable,
                        R.string.common_file_open_with,
                        stateHolder::showFilePreviewMessage,
                    ) { file: File, uri: Uri ->
                        val app = context.applicationContext as? DalriNiaApplication
                        // False unless the app is a DalriNiaApplication with dependencies and the
                        // native viewer accepts the file.
                        app?.dependencies?.openWithNativeViewer(file, uri) == true
                    }.also { fileOpener = it }

        fun setGreetingVisible(
            visible: Boolean,
            animate: Boolean,
        ) {
            if (!visible) {
                cancelGreetingAnimation()
                greetingView.visibility = View.GONE
                subtitleView.visibility = View.GONE
                return
            }
            // Already visible means the reveal is not restarted.
            if (greetingView.visibility == View.VISIBLE) return
            greetingView.visibility = View.VISIBLE
            subtitleView.visibility = View.VISIBLE
            if (animate) {
                startGreetingReveal()
                return
            }
            renderGreeting()
        }

        fun completeLanding(hold: LandingHold) {
            // Identity check: a hold that has been replaced, or already completed, is ignored.
            if (landingHold !== hold) return
            landingHold = null
            if (isTablet()) {
                // On tablets the landing is only recorded, and the offset is not corrected.
                hold.subtitle?.let { padLandingState.markLanded(it) }
                updateScrollToBottomButton()
                schedulePanelUpdate()
                return
            }
            // Outside auto-follow the user controls the position, so the list is not moved.
            if (scrollModeController.mode != ChatScrollModeController.Mode.AUTO_FOLLOW) {
                updateScrollToBottomButton()
                return
            }
            val index =
                timelineAdapter.currentList.indexOfFirst {
                    it is ChatRow.User && it.messageId == hold.messageId
                }
            val view = if (index >= 0) timelineLayoutManager.findViewByPosition(index) else null
            val inset = keyboardOffset()
            val target = if (view != null) computeLandingTarget(view, inset) else null
            if (view != null && target != null) {
                // A 1 px tolerance absorbs rounding, so only a real mismatch triggers a
                // correction.
                if (abs(rowTopOffset(view) - target.offset) > 1) {
                    // Retry once through the regular scroll path before forcing the offset.
                    if (!hold.enabled) {
                        scrollToRow(index, LandingHold(hold.messageId, hold.subtitle, true))
                        return
                    }
                    timelineLayoutManager.scrollToPositionWithOffset(index, target.offset)
                }
                // Recorded only when a subtitle key exists. A missing reserved bottom counts as 0.
                hold.subtitle?.let { key ->
                    landedAnchor = LandedAnchor(key, target.anchorTop, inset, reservedBottomPx ?: 0)
                }
            }
            // Following resumes only if a follow request was waiting for the landing.
            if (pendingFollow != null) {
                timelineLayoutManager.resumeFollow()
            }
            updateScrollToBottomButton()
            schedulePanelUpdate()
            onQuestionPanelPlaced()
        }

        /**
         * Sets or removes the external composer overlay.
         */
        fun setComposer(
            overlay: View?,
            focusAllowed: Boolean,
            animated: Boolean,
            callback: (() -> Unit)?,
        ) {
            // Without a ViewGroup container nothing is stored, so the previous overlay settings
            // remain.
            val container = composerContainer as? ViewGroup ?: return
            val previous = overlayView
            overlayView = overlay
            composerFocusAllowed = focusAllowed
            animating = animated
            composerCallback = callback
            // Swapping views and syncing visibility happens only when the overlay instance
            // changes.
            if (overlay !== previous) {
                composerView = overlay?.findViewById(R.id.chat_composer)
                refreshComposerHost()
                previous?.let(container::removeView)
                overlay?.let {
                    // Inserted at the built-in composer's index, so the overlay comes directly
                    // before it in the container.
                    container.addView(
                        it,
                        container.indexOfChild(getComposer()),
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                }
                composerView?.setMaximumHeightDp(cachedWidth)
                // The callback receives whichever composer is now in use.
                viewCallback?.invoke(overlay ?: getComposer())
                val active = isActiveAndAttached()
                timelineAdapter.setForegroundActive(active)
                websitePreviewAdapter?.setVisible(active)
                if (active) {
                    bottomSheet?.let(::updateWebsiteNotice)
                } else {
                    closeWebsiteNotice()
                }
                displayedFactTracker.notifyDismissed()
                // After the overlay is removed, the built-in composer is brought back in line with
                // the latest state.
                if (overlay == null) {
                    uiState?.let { state ->
                        getComposer().applyUiState(state)
                        updatePlanProgress(state.rows)
                        syncPresence(state)
                    }
                }
            }
            // These refreshes run on every call, so changes to focus, animation or callback take
            // effect even when the overlay is unchanged.
            refreshComposerHost()
            refreshComposerState()
            refreshPresentation()
            refreshLayoutState()
        }

        fun isComposerFocused(): Boolean {
            val overlay = overlayView
            // While an overlay is set, focus is taken from the flag passed to setComposer, not
            // from the view.
            return if (overlay != null) composerFocusAllowed else getComposer().editText.hasFocus()
        }
    }
