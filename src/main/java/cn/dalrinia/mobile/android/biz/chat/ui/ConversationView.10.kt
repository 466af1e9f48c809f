package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.artifacts.ui.ArtifactDirectoryLauncher
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPublishingNotice
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatArtifactListEntry
import com.alibaba.dalrinia.core.ChatVoiceError
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import com.alibaba.dalrinia.core.HomeRecommendationsBridge
import unnamed.BoundsMath
import unnamed.ComposerHeightPolicy
import unnamed.ComposerLayoutPolicy
import unnamed.Greeting
import unnamed.HeroLayoutPolicy
import unnamed.HomeRecommendationsViewState
import unnamed.ThemeRefreshable
import unnamed.VoiceInputPresentation
import unnamed.toLogAttributes

class ConversationView(context: Context) : FrameLayout(context), ThemeRefreshable {

    companion object {
        /** Schemes a tapped markdown link may be handed to the system with. */
        @JvmField
        val SAFE_SCHEMES: Set<String> = setOf("http", "https", "mailto")
    }

    private var timelineProjector: ChatMarkdownTimelineProjector? = null
    private var overlayComposer: ChatComposerView? = null
    private var anchorRect: Rect? = null
    private var uiState: ChatUiState? = null
    private var homeRecommendations: HomeRecommendationsBridge? = null
    private var recommendationsViewState: HomeRecommendationsViewState? = null
    private var scrollLocked: Boolean = false
    private var landingHold: LandingHold? = null
    private var focusTarget: ScrollTarget? = null
    private var pendingRestore: PendingRestore? = null
    private var contentReadyListener: ((String) -> Unit)? = null
    private var greetingRefreshListener: (() -> Unit)? = null
    private var initialized: Boolean = false
    private var sidebarExpanded: Boolean = false
    private var keyboardAwareHeight: Boolean = false
    private var voiceErrorShown: Boolean = false
    private var composerMaxHeightDp: Int? = null
    private var dialog: Dialog? = null
    private val stateHolder: ConversationStateHolder
    private val headerBoundsProvider: () -> Rect?
    private val analyticsBridge: ChatAnalyticsBridge?
    private val onAttachmentsPicked: (List<Uri>) -> Unit
    private var voiceInputPhase: ChatVoiceInputPhase
    private val contextMenu: ChatMessageContextMenu
    private val textSelectionOverlay: ChatTextSelectionOverlay
    private val filePreviewNavigation: FilePreviewNavigation
    private val linkViewer: ChatLinkViewer
    private val publishingNotice: WebPublishingNotice
    private val scrollModeController: ChatScrollModeController
    private var greetingTitle: String
    private var greetingSubtitle: String
    private val headerView: View
    private val topSpacer: View
    private val heroColumn: LinearLayout
    private val mascotView: QWOctopusMascotView
    private val mascotSlot: View
    private val greetingTitleView: TextView
    private val subtitleView: TextView
    private val footnoteView: TextView
    private val messageList: RecyclerView
    private val composerContainer: View
    private val recommendationRow: HomeRecommendationRowView
    private val composerArea: View
    private val windowLocation: IntArray

    class ScrollTarget(
        val messageId: String,
        val subtitle: String?,
        val enabled: Boolean = false,
        val offset: Int? = null,
    )

    /**
     * Hands a tapped markdown link to the system, but only for `http(s)` / `mailto`
     * addresses that the in-app link viewer did not take.
     */
    fun openExternalLink(uri: Uri) {
        /**
         * A URI with no scheme gives null, which is not in the set, so relative or scheme-less
         * links are dropped here. Lowercasing lets "HTTPS" or "Mailto" pass, since URI schemes are
         * case-insensitive.
         */
        if (uri.scheme?.lowercase() !in SAFE_SCHEMES) return
        /**
         * The in-app viewer gets the first chance. The system is asked only when openLink returns
         * false.
         */
        if (linkViewer.openLink(uri)) return
        /**
         * startActivity throws when no installed app handles the intent. The failure is logged and
         * swallowed so a tap cannot crash the chat screen.
         */
        runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
            )
        }.onFailure { error ->
            Log.warn(
                "markdown link could not be opened outside the app",
                "chat_ui",
                toLogAttributes(
                    "scheme" to (uri.scheme ?: ""),
                    "cause" to error::class.java.name,
                    "impact" to "the tapped link did not open",
                    "recovery" to "install an app that handles the scheme, or copy the address manually",
                ),
            )
        }
    }

    // Brings the message context menu and the text selection overlay up to date with the current layout.
    fun clearSelections() {
        contextMenu.onGlobalLayoutUpdate()
        textSelectionOverlay.onLayoutPass()
    }

    fun openArtifactDirectory() {
        val sessionId = uiState?.sessionId?.takeIf { it.isNotEmpty() } ?: return
        analyticsBridge?.onArtifactListOpened(ChatArtifactListEntry.INLINE_CARD, sessionId)
        ArtifactDirectoryLauncher.open(this, sessionId)
    }

    /** Visible message area on screen, below any open nested dialog or publishing notice. */
    fun visibleContentBounds(): Rect? {
        // Before both views are attached, their global rects would be meaningless.
        if (!messageList.isAttachedToWindow || !composerContainer.isAttachedToWindow) return null
        val bounds = Rect()
        if (!messageList.getGlobalVisibleRect(bounds)) return null
        // Top moves below the list's top padding but is capped at bottom, so the rect never
        // inverts.
        bounds.top = (bounds.top + messageList.paddingTop).coerceAtMost(bounds.bottom)
        val footerRect = Rect()
        // The composer trims the bottom only while it is visible and has an on-screen rect.
        if (composerContainer.visibility == View.VISIBLE && composerContainer.getGlobalVisibleRect(footerRect)) {
            bounds.bottom = minOf(bounds.bottom, footerRect.top)
        }
        // The nested dialog counts only while it is showing. Its anchor's bottom then becomes a
        // lower bound for top.
        val nestedTop = if (dialog?.isShowing == true) anchorRect?.bottom else null
        val noticeBottom = publishingNotice.bounds?.takeIf { publishingNotice.isShowing() }?.bottom
        bounds.top = BoundsMath.clampTop(bounds.top, bounds.bottom, listOfNotNull(nestedTop, noticeBottom))
        // A fully covered area yields null rather than an empty rect.
        return bounds.takeIf { !it.isEmpty }
    }

    fun previewWebsite(url: String) {
        openWebsitePreview(url, false)
    }

    fun scrollViewportHeight(): Int {
        // This is the list height minus its vertical padding, which is zero before layout.
        return messageList.height - messageList.paddingTop - messageList.paddingBottom
    }

    // Only the first voice error is reported.
    fun showVoiceError(error: ChatVoiceError) {
        if (voiceErrorShown) return
        voiceErrorShown = true
        val text = context.getText(VoiceInputPresentation.errorMessageRes(error))
        showErrorToast(text)
    }

    fun updateComposerMaxHeight() {
        // Before attach or the first layout there is nothing to measure. The call must be repeated
        // once height is known.
        if (!isAttachedToWindow || height <= 0) return
        getLocationInWindow(windowLocation)
        val viewTop = windowLocation[1]
        val viewBottom = height + viewTop
        // Without header bounds, the header is treated as ending at this view's own top.
        val headerBottom = headerBoundsProvider()?.bottom ?: windowLocation[1]
        val imeBottom = ViewCompat.getRootWindowInsets(this)
            ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        val maxHeightDp = ComposerHeightPolicy.maxHeightDp(
            resources.configuration.smallestScreenWidthDp,
            keyboardAwareHeight && imeBottom > 0,
            headerBottom,
            viewBottom,
            resources.displayMetrics.density,
        )
        // The cached value avoids pushing an unchanged limit to both composers. The inline and
        // overlay composers always receive the same cap.
        if (maxHeightDp != composerMaxHeightDp) {
            composerMaxHeightDp = maxHeightDp
            getComposer().setMaximumHeightDp(maxHeightDp)
            overlayComposer?.setMaximumHeightDp(maxHeightDp)
        }
    }

    fun setContentReadyListener(listener: ((String) -> Unit)?) {
        contentReadyListener = listener
    }

    // The display name is not shown by this view.
    fun setDisplayName(name: String?) {}

    fun setGreeting(greeting: Greeting) {
        // Change is measured against the old texts before they are overwritten.
        val changed = !(greetingTitle == greeting.title && greetingSubtitle == greeting.subtitle)
        greetingTitle = greeting.title
        greetingSubtitle = greeting.subtitle
        if (changed) {
            // A visible title is updated through the reveal animation. The early return keeps
            // renderGreeting from drawing the new text immediately over it.
            if (greetingTitleView.visibility == View.VISIBLE) {
                startGreetingReveal()
                return
            }
            renderGreeting()
        }
    }

    fun setGreetingRefreshListener(listener: (() -> Unit)?) {
        greetingRefreshListener = listener
    }

    fun setHomeRecommendations(recommendations: HomeRecommendationsBridge?) {
        homeRecommendations = recommendations
        val row = recommendationRow
        // A null bridge detaches both the row and quote-bar listeners before clearing the row, so
        // no stale callbacks fire.
        if (recommendations == null) {
            row.setListener(null)
            recommendationsViewState = null
            getComposer().setQuoteBarCloseListener(null)
            clearRecommendations()
            return
        }
        // The listener reads the homeRecommendations field, not the captured parameter. Events
        // therefore reach whichever bridge is current, and after a later null they are dropped by
        // the ?. calls.
        row.setListener(object : HomeRecommendationRowView.Listener {
            override fun onCardVisibilityChanged(cardId: String, visible: Boolean) {
                if (visible) {
                    homeRecommendations?.onCardShown(cardId)
                } else {
                    homeRecommendations?.onCardHidden(cardId)
                }
            }

            override fun onPromptVisibilityChanged(cardId: String, promptId: String, visible: Boolean) {
                if (visible) {
                    homeRecommendations?.onPromptShown(cardId, promptId)
                } else {
                    homeRecommendations?.onPromptHidden(cardId, promptId)
                }
            }

            override fun onPromptClicked(cardId: String, promptId: String, promptText: String) {
                // The prompt text reaches the composer before the selection is reported.
                stateHolder.applyPromptText(promptText)
                homeRecommendations?.onPromptSelected(cardId, promptId)
            }

            override fun onCardClicked(cardId: String) {
                homeRecommendations?.onCardOpened(cardId)
            }
        })
        getComposer().setQuoteBarCloseListener { homeRecommendations?.refresh() }
        // Refreshing is requested only while home is showing, but the bridge's current state is
        // applied either way.
        if (stateHolder.isHomeShowing()) {
            recommendations.refresh()
        }
        applyRecommendationState(recommendations.currentViewState())
    }

    fun setSidebarExpanded(expanded: Boolean) {
        // An unchanged state returns early, so no layout pass is triggered.
        if (sidebarExpanded == expanded) return
        sidebarExpanded = expanded
        updateLayoutMetrics()
    }

    fun shouldAutoScroll(): Boolean {
        // && binds tighter than ||. Auto-scroll is on when the list is not locked and either the
        // mode is MANUAL, or auto-scroll is off with no landing hold and no focus target.
        if (!scrollLocked) {
            val controller = scrollModeController
            if (controller.mode == ChatScrollModeController.Mode.MANUAL ||
                !controller.autoScroll && landingHold == null && focusTarget == null
            ) {
                return true
            }
        }
        return false
    }

    /** Sizes the composer, recommendation row, message list, hero column and mascot for the current width. */
    fun updateLayoutMetrics() {
        val viewWidth = width
        // Zero width means no layout yet. Every size below derives from the width.
        if (viewWidth <= 0) return
        val density = resources.displayMetrics.density
        val composerLayout = ComposerLayoutPolicy.compute(
            viewWidth,
            density,
            sidebarExpanded,
            headerView.visibility == View.VISIBLE,
            resources.configuration.smallestScreenWidthDp,
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
        )
        val composerParams = getComposer().layoutParams as LinearLayout.LayoutParams
        // Layout params are reassigned only on a real change, because each assignment requests a
        // new layout. The same guard is used for every block below.
        if (composerParams.width != composerLayout.width || composerParams.gravity != Gravity.CENTER_HORIZONTAL) {
            composerParams.width = composerLayout.width
            composerParams.gravity = Gravity.CENTER_HORIZONTAL
            getComposer().layoutParams = composerParams
        }

        val rowParams = recommendationRow.layoutParams as LinearLayout.LayoutParams
        // Only a tablet in landscape centres the row, capped at the composer width. Otherwise the
        // row spans the parent and its content is inset by 20dp.
        val centered = isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val rowWidth = if (centered) minOf(viewWidth, composerLayout.width) else ViewGroup.LayoutParams.MATCH_PARENT
        // -1 is LinearLayout.LayoutParams' default gravity, meaning no gravity set.
        val rowGravity = if (centered) Gravity.CENTER_HORIZONTAL else -1
        val rowInset = if (centered) 0 else dpToPx(20)
        if (rowParams.width != rowWidth || rowParams.gravity != rowGravity ||
            rowParams.marginStart != 0 || rowParams.marginEnd != 0
        ) {
            rowParams.width = rowWidth
            rowParams.gravity = rowGravity
            // Side margins are always zero. Horizontal spacing comes only from the content inset.
            rowParams.marginStart = 0
            rowParams.marginEnd = 0
            recommendationRow.layoutParams = rowParams
        }
        recommendationRow.setContentInset(rowInset)

        overlayComposer?.let { composer ->
            val params = composer.layoutParams
            if (params.width != composerLayout.width) {
                params.width = composerLayout.width
                composer.layoutParams = params
            }
        }

        // On screens of at least 600dp, the list is padded so messages line up with the composer
        // column. With width 1200 and composer 801, the start padding is 199 and the end padding
        // is 200, so an odd remainder goes to the end.
        if (resources.configuration.smallestScreenWidthDp >= 600) {
            val startPadding = (viewWidth - composerLayout.width) / 2
            val endPadding = viewWidth - composerLayout.width - startPadding
            if (messageList.paddingLeft != startPadding || messageList.paddingRight != endPadding) {
                messageList.setPadding(startPadding, messageList.paddingTop, endPadding, messageList.paddingBottom)
            }
        }

        val areaParams = composerArea.layoutParams as LinearLayout.LayoutParams
        if (areaParams.bottomMargin != composerLayout.bottomMargin) {
            areaParams.bottomMargin = composerLayout.bottomMargin
            composerArea.layoutParams = areaParams
        }

        val voiceActive = VoiceInputPresentation.isListening(voiceInputPhase)
        // While voice input is listening, the composer does not count as focused for hero layout.
        val composerFocused = isComposerFocused() && !voiceActive
        val heroLayout = HeroLayoutPolicy.compute(
            viewWidth,
            composerContainer.height,
            density,
            sidebarExpanded,
            composerFocused,
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
        )

        val spacerParams = topSpacer.layoutParams as LinearLayout.LayoutParams
        // A collapsed hero drops the spacer's weight so the column sits at the top.
        val spacerWeight = if (heroLayout.collapsed) 0f else 1f
        if (spacerParams.weight != spacerWeight) {
            spacerParams.weight = spacerWeight
            topSpacer.layoutParams = spacerParams
        }

        val columnParams = heroColumn.layoutParams as LinearLayout.LayoutParams
        // A null column height from the policy means wrap content.
        val columnHeight = heroLayout.columnHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
        if (columnParams.width != heroLayout.columnWidth || columnParams.height != columnHeight ||
            columnParams.gravity != Gravity.CENTER_HORIZONTAL
        ) {
            columnParams.width = heroLayout.columnWidth
            columnParams.height = columnHeight
            columnParams.gravity = Gravity.CENTER_HORIZONTAL
            heroColumn.layoutParams = columnParams
        }
        if (heroColumn.paddingBottom != heroLayout.columnBottomPadding) {
            heroColumn.setPadding(
                heroColumn.paddingLeft,
                heroColumn.paddingTop,
                heroColumn.paddingRight,
                heroLayout.columnBottomPadding,
            )
        }

        val mascotParams = mascotView.layoutParams
        if (mascotParams.width != heroLayout.mascotSize || mascotParams.height != heroLayout.mascotSize) {
            mascotParams.width = heroLayout.mascotSize
            mascotParams.height = heroLayout.mascotSize
            mascotView.layoutParams = mascotParams
        }

        val slotParams = mascotSlot.layoutParams as LinearLayout.LayoutParams
        val slotWeight = when {
            // Listening with an expanded hero enlarges the mascot slot. A focused composer with an
            // expanded hero gives the slot no weight.
            voiceActive && !heroLayout.collapsed -> 1.25f
            !composerFocused || heroLayout.collapsed -> heroLayout.mascotSlotWeight
            else -> 0f
        }
        // A focused composer with an expanded hero derives the header's bottom padding from the
        // header height, mascot size, bottom inset and slot gap. Otherwise the policy's value is
        // used.
        val headerBottomPadding = if (composerFocused && !heroLayout.collapsed) {
            HeroLayoutPolicy.headerBottomPadding(
                headerView.height,
                heroLayout.headerTopPadding,
                heroLayout.mascotSize,
                computeBottomInset(),
                getMascotSlotGapPx(),
            )
        } else {
            heroLayout.headerBottomPadding
        }
        if (slotParams.weight != slotWeight) {
            slotParams.weight = slotWeight
            mascotSlot.layoutParams = slotParams
        }
        if (headerView.paddingTop != heroLayout.headerTopPadding || headerView.paddingBottom != headerBottomPadding) {
            headerView.setPadding(
                headerView.paddingLeft,
                heroLayout.headerTopPadding,
                headerView.paddingRight,
                headerBottomPadding,
            )
        }
    }

    fun previewPublishedWebsite(url: String) {
        openWebsitePreview(url, true)
    }
}
