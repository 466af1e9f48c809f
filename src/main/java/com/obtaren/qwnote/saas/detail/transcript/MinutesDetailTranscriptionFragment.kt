/*
 * Decides how a recording's transcript page is laid out and drives its views. The top-level
 * functions turn a detail's incognito flags and a product-form switch into decisions: which
 * content mode applies, whether the audio player and the sticky chapter bar may appear, and when a
 * chapter list must be rebuilt or scrolled. The fragment observes the detail, the item status and
 * an audio view model. From these it swaps between a pending child and a transcript child, and
 * adds or removes an inline player child. It also renders a sticky chapter bar, which has a
 * collapsed single-chapter flipper and an expanded list with its own player child. It shows two
 * action dialogs, at most one at a time, and can delete the record and close the page.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.home.model.MinutesListStatus
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.detail.isTranscriptionUnfinished
import android.graphics.Paint
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.requireMinutesDetailChildViewModelFactory
import com.obtaren.qwnote.saas.detail.requireMinutesDetailViewModel
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioNotice
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioPendingAction
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioPlayClickAction
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioUiState
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioViewModel
import com.obtaren.qwnote.saas.detail.audio.MinutesDetailPlayerFragment
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioViewModelKt.playClickAction
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle

/**
 * A detail is standard unless isIncognitoMode is exactly true, so null counts as standard. In
 * incognito, only enableIncognitoTranscribe == true selects INCOGNITO_RETAINED; null or false
 * gives INCOGNITO_CHAPTERS_ONLY.
 */
internal fun transcriptContentMode(detail: MinutesDetail): MinutesTranscriptContentMode = when {
    detail.portalTaskModel.isIncognitoMode != true -> MinutesTranscriptContentMode.STANDARD
    detail.incognitoSetting?.enableIncognitoTranscribe == true -> MinutesTranscriptContentMode.INCOGNITO_RETAINED
    else -> MinutesTranscriptContentMode.INCOGNITO_CHAPTERS_ONLY
}

/**
 * All three conditions must hold. The fragment passes stickyChaptersAllowed as
 * showsTranscriptContent.
 */
internal fun shouldRenderTranscriptSticky(hasChapters: Boolean, showsTranscriptContent: Boolean, canShowSticky: Boolean): Boolean = hasChapters && showsTranscriptContent && canShowSticky

/**
 * The player needs a non-aggressive product form and a non-incognito detail. The default argument
 * reads the switch again on every call.
 */
internal fun allowsTranscriptPlayer(detail: MinutesDetail, aggressive: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()): Boolean = !aggressive &&
    detail.portalTaskModel.isIncognitoMode != true

/**
 * Unlike the player, sticky chapters are allowed in the aggressive form even for incognito
 * details.
 */
internal fun allowsTranscriptStickyChapters(detail: MinutesDetail, aggressive: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()): Boolean = aggressive ||
    detail.portalTaskModel.isIncognitoMode != true

internal fun shouldRenderTranscriptPlayer(canShowPlayer: Boolean): Boolean = canShowPlayer

internal fun shouldExpandTranscriptPlayerByDefault(listStatus: MinutesListStatus): Boolean = listStatus.isTranscriptionUnfinished()

/**
 * A blank chapterId falls back to start and title. For example, startMs 65000 with title Intro
 * gives 65000:Intro, so chapters without ids still get distinct keys when their start or title
 * differ.
 */
internal fun stickyChapterKey(chapter: MinutesChapter): String = chapter.chapterId.ifBlank { "${chapter.startMs}:${chapter.title}" }

/**
 * Rebuild when the chapter list differs or the active key changed, but scroll only when the key
 * changed. For example, the same list with a new active chapter renders and scrolls. A refreshed
 * list with the same active key renders and keeps the current scroll offset.
 */
internal fun stickyChapterRenderDecision(previousChapters: List<MinutesChapter>, previousStickyKey: String?, chapters: List<MinutesChapter>, sticky: MinutesChapter): StickyChapterRenderDecision {
    val stickyChanged = previousStickyKey != stickyChapterKey(sticky)
    return StickyChapterRenderDecision(
        shouldRender = previousChapters != chapters || stickyChanged,
        shouldScrollToActive = stickyChanged,
    )
}

/**
 * A null status gives false. Otherwise the transcription must be completed and the content mode
 * must show transcript content.
 */
internal fun shouldPreloadTranscriptContent(detail: MinutesDetail, listStatus: MinutesListStatus?): Boolean =
    listStatus?.isTranscriptionCompleted() == true && transcriptContentMode(detail).showsTranscriptContent

/**
 * Both incognito modes show the banner; only its text differs.
 */
internal fun shouldShowTranscriptIncognitoBanner(mode: MinutesTranscriptContentMode): Boolean = mode != MinutesTranscriptContentMode.STANDARD

internal class MinutesDetailTranscriptionFragment : Fragment() {

    /**
     * The result of allowsTranscriptPlayer for the latest detail.
     */
    private var playerAllowed = false
    /**
     * Tracks whether the player child should be shown. renderAudioState adds or removes the child
     * and notifies the transcript child only when this value changes.
     */
    private var playerAvailable = false
    /**
     * Null until the first detail arrives and fixed afterwards, so later status changes do not
     * alter how a newly added player starts.
     */
    private var playerExpandedByDefault: Boolean? = null
    private var stickyChaptersAllowed = false
    private var stickyChapters: List<MinutesChapter> = emptyList()
    private var activeStickyChapter: MinutesChapter? = null
    /**
     * Set by the owner through updateStickyTranscript. While it is false the sticky bar stays
     * hidden.
     */
    private var stickyRequested = false
    private var stickyExpanded = false
    /**
     * The chapter bound into the flipper's shown child. Null makes the next render bind without a
     * slide.
     */
    private var displayedCollapsedChapter: MinutesChapter? = null
    /**
     * The last chapter list and active key drawn in the expanded list, compared to skip rebuilding
     * the rows.
     */
    private var renderedExpandedChapters: List<MinutesChapter> = emptyList()
    private var renderedExpandedActiveChapterKey: String? = null
    /**
     * At most one of these two dialogs is open, since showing either one dismisses the other.
     */
    private var deviceSyncDialog: QNAlertDialog? = null
    private var missingDeviceFileDialog: QNAlertDialog? = null
    /**
     * Created on first use with the detail's child factory. The NONE mode is an unsynchronised
     * lazy, so it relies on access from a single thread.
     */
    private val audioViewModel: MinutesAudioViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, requireMinutesDetailChildViewModelFactory(this))
            .get(MinutesAudioViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_minutes_detail_transcription, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindStickyControls(view)
        audioViewModel.state.observe(viewLifecycleOwner) { state ->
            renderAudioState(view, state)
        }
        audioViewModel.pendingAction.observe(viewLifecycleOwner) { pendingAction ->
            renderPendingAudioAction(pendingAction)
        }
        audioViewModel.notice.observe(viewLifecycleOwner) { notice ->
            notice.consume()?.let { showAudioNotice(it) }
        }
        val viewModel = requireMinutesDetailViewModel(this)
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            if (detail == null) {
                return@observe
            }
            // The switch is read once here, so the player decision and the sticky decision for
            // this detail agree.
            val isAggressiveProductForm = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
            playerAllowed = allowsTranscriptPlayer(detail, isAggressiveProductForm)
            stickyChaptersAllowed = allowsTranscriptStickyChapters(detail, isAggressiveProductForm)
            // Only the first detail fixes the default expansion, taken from the item status at
            // that moment.
            if (playerExpandedByDefault == null) {
                playerExpandedByDefault = shouldExpandTranscriptPlayerByDefault(
                    viewModel.itemViewModel.currentStatus()
                )
            }
            // When the player is not allowed, the audio view model is paused instead of receiving
            // the detail.
            if (playerAllowed) {
                audioViewModel.onDetailChanged(detail)
            } else {
                audioViewModel.pause()
            }
            renderIncognitoBanner(view, detail)
            // Before the audio state has a value, Unavailable is rendered so that availability and
            // the sticky views still update.
            renderAudioState(view, audioViewModel.state.value ?: MinutesAudioUiState.Unavailable)
            renderContent(shouldShowTranscriptPendingContent(detail, viewModel.itemViewModel, isAggressiveProductForm))
        }
        // A status change can move the transcript out of the pending state, so the content child
        // is re-evaluated against the latest detail. Without a detail nothing happens.
        viewModel.itemViewModel.status.observe(viewLifecycleOwner) {
            val detail = viewModel.currentDetail ?: return@observe
            // This call reads the product-form switch afresh through the default argument.
            if (allowsTranscriptPlayer(detail)) {
                audioViewModel.onDetailChanged(detail)
            }
            renderContent(
                shouldShowTranscriptPendingContent(
                    detail,
                    viewModel.itemViewModel,
                    QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
                )
            )
        }
    }

    /**
     * The active chapter is currentChapter if given. Otherwise it is the previous active chapter
     * if its id is still in the list, then the first chapter, and null for an empty list.
     */
    internal fun updateStickyTranscript(
        chapters: List<MinutesChapter>,
        currentChapter: MinutesChapter?,
        requested: Boolean,
    ) {
        val previousActiveChapter = activeStickyChapter?.takeIf { activeChapter ->
            chapters.any { chapter -> chapter.chapterId == activeChapter.chapterId }
        }
        stickyChapters = chapters
        activeStickyChapter = currentChapter ?: previousActiveChapter ?: chapters.firstOrNull()
        stickyRequested = requested
        // Withdrawing the request collapses the bar and forgets the shown chapter, so when the bar
        // next appears the chapter is bound without a slide.
        if (!requested) {
            stickyExpanded = false
            displayedCollapsedChapter = null
            view?.findViewById<ViewFlipper>(R.id.minutes_detail_sticky_chapter_flipper)
                ?.let(::clearChapterAnimations)
        }
        view?.let(::renderSticky)
    }

    internal fun onTranscriptScrollStarted() {
        updateStickyExpanded(false)
    }

    /**
     * Audio pauses whenever the fragment stops.
     */
    override fun onStop() {
        audioViewModel.pause()
        super.onStop()
    }

    override fun onDestroyView() {
        // Action dialogs are dismissed with the view, so none stays open after the view is gone.
        dismissAudioActionDialogs()
        super.onDestroyView()
    }

    internal fun collapseStickyPlayer() {
        updateStickyExpanded(false)
    }

    internal val isTranscriptPlayerAvailable: Boolean
        get() = playerAvailable

    internal fun exitTranscriptSearch() {
        transcriptFragment()?.exitSearch()
    }

    private fun bindStickyControls(view: View) {
        view.findViewById<QNIconView>(R.id.minutes_detail_sticky_play).setOnClickListener {
            audioViewModel.onPlayClicked()
        }
        view.findViewById<View>(R.id.minutes_detail_sticky_collapsed).setOnClickListener {
            expandStickyPlayer()
        }
        view.findViewById<View>(R.id.minutes_detail_sticky_expand).setOnClickListener {
            expandStickyPlayer()
        }
    }

    private fun expandStickyPlayer() {
        updateStickyExpanded(true)
    }

    /**
     * Returns early when the state is unchanged; otherwise re-renders with the animated state
     * transition.
     */
    private fun updateStickyExpanded(expanded: Boolean) {
        if (stickyExpanded == expanded) {
            return
        }
        stickyExpanded = expanded
        view?.let { renderSticky(it, animated = true) }
    }

    /**
     * Visibility is computed once, and the two containers are derived from stickyExpanded, so at
     * most one of the collapsed and expanded views is visible.
     */
    private fun renderSticky(view: View, animated: Boolean = false) {
        val visible = shouldRenderTranscriptSticky(
            hasChapters = stickyChapters.isNotEmpty(),
            showsTranscriptContent = stickyChaptersAllowed,
            canShowSticky = stickyRequested,
        )
        val collapsed = view.findViewById<View>(R.id.minutes_detail_sticky_collapsed)
        val expanded = view.findViewById<View>(R.id.minutes_detail_sticky_expanded)
        // Read before the visibilities change. A chapter switch slides only when the collapsed
        // view was already on screen and stays collapsed.
        val wasVisible = collapsed.visibility == View.VISIBLE
        val expandedVisibility = if (visible && stickyExpanded) View.VISIBLE else View.GONE
        val collapsedVisibility = if (visible && !stickyExpanded) View.VISIBLE else View.GONE
        // The transition starts before the visibility writes so it captures the start state. It
        // runs only when one of the visibilities actually changes.
        if (
            animated &&
            visible &&
            (collapsed.visibility != collapsedVisibility || expanded.visibility != expandedVisibility)
        ) {
            (view as? ViewGroup)?.let { container ->
                beginStickyStateTransition(container, collapsed, expanded)
            }
        }
        collapsed.visibility = collapsedVisibility
        expanded.visibility = expandedVisibility
        // When the bar is hidden, the shown chapter is reset and slides are stopped, so a
        // reappearing bar binds its chapter directly.
        if (!visible) {
            displayedCollapsedChapter = null
            view.findViewById<ViewFlipper>(R.id.minutes_detail_sticky_chapter_flipper)
                .let(::clearChapterAnimations)
            return
        }
        // first() is reached only while visible, and visibility requires a non-empty list.
        val currentChapter = activeStickyChapter ?: stickyChapters.first()
        renderCollapsedChapter(
            view = view,
            chapter = currentChapter,
            movingLater = !stickyExpanded && wasVisible,
        )
        if (stickyExpanded) {
            // The sticky player child is added only once the bar is expanded and audio is
            // available.
            if (playerAvailable) {
                ensureStickyPlayer()
            }
            renderStickyChapters(view, currentChapter)
        }
    }

    /**
     * playerAvailable mirrors playerAllowed. The player child and the transcript child are touched
     * only when it changes, while the sticky controls are refreshed on every state.
     */
    private fun renderAudioState(view: View, state: MinutesAudioUiState) {
        val nextAvailable = shouldRenderTranscriptPlayer(playerAllowed)
        if (playerAvailable != nextAvailable) {
            // The flag is updated before the player is rendered and the transcript child is
            // notified. A null default, before any detail, starts the player expanded.
            playerAvailable = nextAvailable
            // 默认展开状态只在首次收到详情时确定。
            renderPlayer(nextAvailable, playerExpandedByDefault ?: true)
            transcriptFragment()?.onTranscriptPlayerAvailabilityChanged(nextAvailable)
        }
        renderStickyAudioAvailability(view, nextAvailable)
        renderStickyAudioState(view, state)
        renderSticky(view)
    }

    private fun renderIncognitoBanner(view: View, detail: MinutesDetail) {
        val banner = view.findViewById<View>(R.id.minutes_detail_incognito_banner)
        val contentMode = transcriptContentMode(detail)
        banner.visibility = if (shouldShowTranscriptIncognitoBanner(contentMode)) View.VISIBLE else View.GONE
        // Retained incognito gets one message; chapters-only falls to the else branch.
        if (banner.visibility == View.VISIBLE) {
            view.findViewById<TextView>(R.id.minutes_detail_incognito_banner_text).setText(
                when (contentMode) {
                    MinutesTranscriptContentMode.INCOGNITO_RETAINED -> {
                        R.string.qwennote_detail_incognito_audio_not_retained
                    }

                    else -> {
                        R.string.qwennote_detail_incognito_audio_transcript_not_retained
                    }
                }
            )
        }
    }

    private fun renderStickyAudioAvailability(view: View, available: Boolean) {
        view.findViewById<View>(R.id.minutes_detail_sticky_play).visibility = if (available) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.minutes_detail_sticky_player).visibility = if (available) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.minutes_detail_sticky_expand).contentDescription = getString(
            if (available) R.string.qwennote_detail_sticky_expand else R.string.qwennote_detail_outline_expand_all
        )
        // Removing the sticky player is skipped once state is saved, because committing then
        // throws. The container was already hidden above.
        if (!available && !childFragmentManager.isStateSaved) {
            childFragmentManager.findFragmentByTag(TAG_STICKY_PLAYER)?.let { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    /**
     * Enablement follows playClickAction: NONE disables the button and dims it to DISABLED_ALPHA.
     * The pause icon requires a Ready state that is playing. For the label, RETRY_SOURCE takes
     * precedence over play and pause.
     */
    private fun renderStickyAudioState(view: View, state: MinutesAudioUiState) {
        val playButton = view.findViewById<QNIconView>(R.id.minutes_detail_sticky_play)
        val ready = state as? MinutesAudioUiState.Ready
        val action = playClickAction(state)
        playButton.isEnabled = action != MinutesAudioPlayClickAction.NONE
        playButton.alpha = if (playButton.isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
        playButton.setIconResource(
            if (ready?.playing == true) R.drawable.qwennote_ic_pause_filled else R.drawable.qwennote_ic_play_2
        )
        playButton.contentDescription = getString(
            when {
                action == MinutesAudioPlayClickAction.RETRY_SOURCE -> R.string.qwennote_common_retry
                ready?.playing == true -> R.string.qwennote_detail_audio_pause
                else -> R.string.qwennote_audio_play
            }
        )
    }

    /**
     * A null action means nothing is pending, so any open action dialog is closed.
     */
    private fun renderPendingAudioAction(action: MinutesAudioPendingAction?) {
        when (action) {
            MinutesAudioPendingAction.DEVICE_SYNC -> showDeviceSyncDialog()
            MinutesAudioPendingAction.DELETE_MISSING_DEVICE_FILE -> showMissingDeviceFileDialog()
            null -> dismissAudioActionDialogs()
        }
    }

    private fun showAudioNotice(notice: MinutesAudioNotice) {
        // A detached fragment drops the notice.
        val context = context ?: return
        val message = when (notice) {
            MinutesAudioNotice.DEVICE_DISCONNECTED -> R.string.qwennote_detail_audio_device_disconnected
            MinutesAudioNotice.SYNC_FAILED -> R.string.qwennote_detail_audio_sync_failed
        }
        QNToast.show(context, message, Toast.LENGTH_SHORT)
    }

    private fun showDeviceSyncDialog() {
        // Repeated DEVICE_SYNC emissions do not stack dialogs.
        if (deviceSyncDialog?.isShowing == true) {
            return
        }
        if (context == null) {
            return
        }
        // Dismissing the other dialog first keeps only one action dialog on screen.
        missingDeviceFileDialog?.dismiss()
        // Built non-cancelable, so it closes through one of its buttons. Cancel clears the pending
        // action, and the positive button starts a sync of the current file from the device.
        val dialog = QNAlertDialog.builder(requireContext())
            .setIcon(R.drawable.qwennote_ic_info)
            .setIconColor(R.color.qwennote_common_accent1_normal_color)
            .setTitle(R.string.qwennote_detail_audio_resync_title)
            .setMessage(R.string.qwennote_detail_audio_resync_message)
            .setNegativeButton(R.string.qwennote_common_cancel) { _, _ ->
                audioViewModel.dismissPendingAction()
            }
            .setPositiveButton(R.string.qwennote_detail_audio_resync_action) { _, _ ->
                audioViewModel.syncCurrentFileFromDevice()
            }
            .setCancelable(false)
            .create()
        deviceSyncDialog = dialog
        // The field is cleared only if it still points at this dialog, so dismissing an older
        // dialog cannot erase the reference to a newer one.
        dialog.setOnDismissListener {
            if (deviceSyncDialog === dialog) {
                deviceSyncDialog = null
            }
        }
        dialog.show()
    }

    private fun showMissingDeviceFileDialog() {
        if (missingDeviceFileDialog?.isShowing == true) {
            return
        }
        if (context == null) {
            return
        }
        deviceSyncDialog?.dismiss()
        // Cancel clears the pending action. Delete clears it too and then removes the record.
        val dialog = QNAlertDialog.builder(requireContext())
            .setTitle(R.string.qwennote_detail_audio_device_file_missing_title)
            .setMessage(R.string.qwennote_detail_audio_device_file_missing_message)
            .setNegativeButton(R.string.qwennote_common_cancel) { _, _ ->
                audioViewModel.dismissPendingAction()
            }
            .setFatalPositiveButton(R.string.qwennote_common_delete) { _, _ ->
                audioViewModel.dismissPendingAction()
                deleteMissingDeviceFileRecord()
            }
            .setCancelable(false)
            .create()
        missingDeviceFileDialog = dialog
        dialog.setOnDismissListener {
            if (missingDeviceFileDialog === dialog) {
                missingDeviceFileDialog = null
            }
        }
        dialog.show()
    }

    /**
     * The fields are cleared directly here as well as through the dismiss listeners.
     */
    private fun dismissAudioActionDialogs() {
        deviceSyncDialog?.dismiss()
        deviceSyncDialog = null
        missingDeviceFileDialog?.dismiss()
        missingDeviceFileDialog = null
    }

    private fun deleteMissingDeviceFileRecord() {
        // On success the minutes list is told to change, a toast shows while the fragment is
        // attached, and the page closes. On failure an error tip is shown, falling back to the
        // delete-failed text.
        requireMinutesDetailViewModel(this).deleteMinutes(object : QNCallback<Unit> {
            override fun onSuccess(result: Unit) {
                QNPaaS.notifyMinutesListChanged()
                context?.let { context ->
                    QNToast.show(context, R.string.qwennote_common_deleted, Toast.LENGTH_SHORT, QNToastStyle.SUCCESS)
                }
                closeDetailPage()
            }

            override fun onException(e: QNError) {
                val context = context ?: return
                QNToast.show(
                    context,
                    StringHelper.getErrorTips(e, context.getString(R.string.qwennote_common_delete_failed)),
                    Toast.LENGTH_SHORT
                )
            }
        })
    }

    private fun closeDetailPage() {
        // Pops the parent's back stack. If there was nothing to pop, the hosting activity finishes
        // instead.
        if (!parentFragmentManager.popBackStackImmediate()) {
            activity?.finish()
        }
    }

    /**
     * Adds the sticky player once. The tag check prevents a second instance, and saved state skips
     * the commit.
     */
    private fun ensureStickyPlayer() {
        if (
            playerAvailable &&
            childFragmentManager.findFragmentByTag(TAG_STICKY_PLAYER) == null &&
            !childFragmentManager.isStateSaved
        ) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.minutes_detail_sticky_player,
                    MinutesDetailPlayerFragment.newStickyInstance(),
                    TAG_STICKY_PLAYER,
                )
                .commit()
        }
    }

    /**
     * Follows one of three paths. The same chapterId rebinds the shown child in place, which picks
     * up title or time edits. A change with movingLater false, or with no previous chapter,
     * rebinds the shown child without animation. Otherwise the hidden child gets the new chapter
     * and the flipper slides to it.
     */
    private fun renderCollapsedChapter(
        view: View,
        chapter: MinutesChapter,
        movingLater: Boolean,
    ) {
        val chapterFlipper = view.findViewById<ViewFlipper>(R.id.minutes_detail_sticky_chapter_flipper)
        val previous = displayedCollapsedChapter
        val itemChanged = previous?.chapterId != chapter.chapterId
        if (!itemChanged) {
            bindCollapsedChapter(
                view = chapterFlipper.currentView,
                isPrimaryChapterChild = chapterFlipper.displayedChild == PRIMARY_CHAPTER_CHILD,
                chapter = chapter,
            )
            displayedCollapsedChapter = chapter
            return
        }
        if (!movingLater || previous == null) {
            clearChapterAnimations(chapterFlipper)
            bindCollapsedChapter(
                view = chapterFlipper.currentView,
                isPrimaryChapterChild = chapterFlipper.displayedChild == PRIMARY_CHAPTER_CHILD,
                chapter = chapter,
            )
            displayedCollapsedChapter = chapter
            return
        }
        clearChapterAnimations(chapterFlipper)
        // Wraps to the other child; for example, displayed child 1 of 2 gives 0.
        val nextChild = (chapterFlipper.displayedChild + 1) % chapterFlipper.childCount
        val nextChapter = chapterFlipper.getChildAt(nextChild)
        bindCollapsedChapter(nextChapter, nextChild == PRIMARY_CHAPTER_CHILD, chapter)
        // Forward: the new child enters from one height below and the old child leaves upward.
        // Backward mirrors both movements.
        val useForwardAnimation = isMovingToLaterChapter(previous, chapter)
        chapterFlipper.inAnimation = chapterTranslateAnimation(
            fromYDelta = if (useForwardAnimation) CHAPTER_OFFSET_FULL else -CHAPTER_OFFSET_FULL,
            toYDelta = CHAPTER_OFFSET_NONE,
        )
        chapterFlipper.outAnimation = chapterTranslateAnimation(
            fromYDelta = CHAPTER_OFFSET_NONE,
            toYDelta = if (useForwardAnimation) -CHAPTER_OFFSET_FULL else CHAPTER_OFFSET_FULL,
        )
        chapterFlipper.showNext()
        displayedCollapsedChapter = chapter
    }

    private fun bindCollapsedChapter(
        view: View,
        isPrimaryChapterChild: Boolean,
        chapter: MinutesChapter,
    ) {
        // Each flipper child has its own view ids, chosen by whether it is child 0.
        val timeId = if (isPrimaryChapterChild) {
            R.id.minutes_detail_sticky_chapter_time
        } else {
            R.id.minutes_detail_sticky_next_chapter_time
        }
        val titleId = if (isPrimaryChapterChild) {
            R.id.minutes_detail_sticky_chapter_title
        } else {
            R.id.minutes_detail_sticky_next_chapter_title
        }
        view.findViewById<TextView>(timeId).text = formatTranscriptTime(chapter.startMs)
        view.findViewById<TextView>(titleId).text = chapter.title
    }

    private fun beginStickyStateTransition(
        container: ViewGroup,
        collapsed: View,
        expanded: View,
    ) {
        // ChangeBounds and Fade run together, limited to the two containers, so the container's
        // other children are not animated by this transition.
        val targets = listOf(collapsed, expanded)
        val transition = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            duration = STICKY_STATE_TRANSITION_DURATION_MS
            interpolator = DecelerateInterpolator()
            addTransition(ChangeBounds().apply {
                targets.forEach { addTarget(it) }
            })
            addTransition(Fade().apply {
                targets.forEach { addTarget(it) }
            })
        }
        TransitionManager.beginDelayedTransition(container, transition)
    }

    /**
     * X stays fixed and Y moves in fractions of the view's own height, so 1f is one full height.
     */
    private fun chapterTranslateAnimation(
        fromYDelta: Float,
        toYDelta: Float,
    ): TranslateAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF,
        0f,
        Animation.RELATIVE_TO_SELF,
        0f,
        Animation.RELATIVE_TO_SELF,
        fromYDelta,
        Animation.RELATIVE_TO_SELF,
        toYDelta,
    ).apply {
        duration = CHAPTER_SWITCH_DURATION_MS
        interpolator = DecelerateInterpolator()
    }

    /**
     * Also stops running animations on each child, so an interrupted slide does not leave a child
     * mid-transform.
     */
    private fun clearChapterAnimations(chapterFlipper: ViewFlipper) {
        chapterFlipper.inAnimation = null
        chapterFlipper.outAnimation = null
        for (index in 0 until chapterFlipper.childCount) {
            chapterFlipper.getChildAt(index).clearAnimation()
        }
    }

    /**
     * Start times decide first; for example, 30000 after 60000 counts as earlier and slides
     * backward. On equal starts the list order by chapterId decides, and a chapter missing from
     * the list counts as later.
     */
    private fun isMovingToLaterChapter(
        previous: MinutesChapter,
        next: MinutesChapter,
    ): Boolean {
        if (previous.startMs != next.startMs) {
            return next.startMs > previous.startMs
        }
        val previousIndex = stickyChapters.indexOfFirst { it.chapterId == previous.chapterId }
        val nextIndex = stickyChapters.indexOfFirst { it.chapterId == next.chapterId }
        return previousIndex < 0 || nextIndex < 0 || nextIndex > previousIndex
    }

    /**
     * The container's visibility is set even when state is saved; only the fragment transaction is
     * skipped then. The expanded flag applies only when a new player child is created.
     */
    private fun renderPlayer(visible: Boolean, expanded: Boolean) {
        view?.findViewById<View>(R.id.minutes_detail_transcription_player)?.visibility =
            if (visible) View.VISIBLE else View.GONE
        if (childFragmentManager.isStateSaved) {
            return
        }
        val existing = childFragmentManager.findFragmentByTag(TAG_PLAYER)
        when {
            visible && existing == null -> {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.minutes_detail_transcription_player,
                        MinutesDetailPlayerFragment.newInstance(expanded),
                        TAG_PLAYER,
                    )
                    .commit()
            }

            !visible && existing != null -> {
                childFragmentManager.beginTransaction()
                    .remove(existing)
                    .commit()
            }
        }
    }

    /**
     * Returns early when the wanted child is already attached, so repeated emissions do not
     * recreate it. replace swaps the pending and transcript children within the one container.
     */
    private fun renderContent(showPending: Boolean) {
        val tag = if (showPending) TAG_TRANSCRIPT_PENDING else TAG_TRANSCRIPT_CONTENT
        if (childFragmentManager.findFragmentByTag(tag) != null || childFragmentManager.isStateSaved) {
            return
        }
        val fragment: Fragment = if (showPending) {
            MinutesTranscriptPendingFragment()
        } else {
            MinutesTranscriptFragment()
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.minutes_detail_transcription_content, fragment, tag)
            .commit()
    }

    /**
     * Rows are rebuilt only when the decision asks for it. The scroll offset is read before the
     * rows are removed so it can be restored afterwards.
     */
    private fun renderStickyChapters(view: View, activeChapter: MinutesChapter) {
        val activeChapterKey = stickyChapterKey(activeChapter)
        val renderDecision = stickyChapterRenderDecision(
            previousChapters = renderedExpandedChapters,
            previousStickyKey = renderedExpandedActiveChapterKey,
            chapters = stickyChapters,
            sticky = activeChapter,
        )
        if (!renderDecision.shouldRender) {
            return
        }
        val chapterScroll = view.findViewById<ScrollView>(R.id.minutes_detail_sticky_chapters_scroll)
        val previousScrollY = chapterScroll.scrollY
        val rows = view.findViewById<LinearLayout>(R.id.minutes_detail_sticky_chapter_rows)
        rows.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        var activeRow: View? = null
        stickyChapters.forEachIndexed { index, chapter ->
            val isActive = stickyChapterKey(chapter) == activeChapterKey
            // Inflated against the rows parent so that LinearLayout params exist for the margin
            // below. Every row except the last gets the 12-spacing bottom margin.
            val row = inflater.inflate(R.layout.item_minutes_detail_outline, rows, false)
            (row.layoutParams as LinearLayout.LayoutParams).bottomMargin = if (index == stickyChapters.lastIndex) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.qwennote_spacing_12)
            }
            row.findViewById<TextView>(R.id.minutes_detail_outline_time).apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                text = formatTranscriptTime(chapter.startMs)
            }
            row.findViewById<TextView>(R.id.minutes_detail_outline_item_title).apply {
                text = chapter.title
                setTextColor(
                    context.getColor(
                        if (isActive) R.color.qwennote_common_accent1_normal_color
                        else R.color.qwennote_common_level2_base_color
                    )
                )
            }
            row.setOnClickListener {
                transcriptFragment()?.onStickyChapterClicked(chapter)
            }
            rows.addView(row)
            if (isActive) {
                activeRow = row
            }
        }
        // A copy of the list is cached, so later comparisons see the list as it was drawn.
        renderedExpandedChapters = stickyChapters.toList()
        renderedExpandedActiveChapterKey = activeChapterKey
        // Posting waits for the new rows to be laid out, so their top and bottom are known when
        // scrolling.
        chapterScroll.post {
            scrollToActiveChapter(renderDecision, activeRow, chapterScroll, previousScrollY)
        }
    }

    private fun scrollToActiveChapter(
        renderDecision: StickyChapterRenderDecision,
        activeRow: View?,
        chapterScroll: ScrollView,
        previousScrollY: Int,
    ) {
        // Without a key change the old offset is restored, clamped to the new maximum. For
        // example, a previous offset of 800 with content 900 and viewport 300 gives a maximum of
        // 600, so the offset becomes 600.
        if (!renderDecision.shouldScrollToActive) {
            val contentHeight = chapterScroll.getChildAt(0)?.height ?: 0
            val maxScrollY = (contentHeight - chapterScroll.height).coerceAtLeast(0)
            chapterScroll.scrollTo(0, previousScrollY.coerceAtMost(maxScrollY))
            return
        }
        // An active key that matches no row leaves the scroll unchanged. A row already fully in
        // view also needs no scroll.
        activeRow ?: return
        when {
            // 当前章节位于视口上方时，平滑滚动到章节顶部。
            activeRow.top < chapterScroll.scrollY -> {
                chapterScroll.smoothScrollTo(0, activeRow.top)
            }
            // 当前章节位于视口下方时，将章节底部贴近视口底部展示。
            activeRow.bottom > chapterScroll.scrollY + chapterScroll.height -> {
                chapterScroll.smoothScrollTo(
                    0,
                    activeRow.bottom - chapterScroll.height,
                )
            }
        }
    }

    /**
     * Null while the pending child is shown or before the transcript child is attached.
     */
    private fun transcriptFragment(): MinutesTranscriptFragment? {
        return childFragmentManager.findFragmentByTag(TAG_TRANSCRIPT_CONTENT) as? MinutesTranscriptFragment
    }

    private companion object {
        /**
         * The inline player and the sticky player use separate tags, so each can be added and
         * removed on its own.
         */
        const val TAG_PLAYER = "minutes_detail_player"
        const val ENABLED_ALPHA = 1f
        const val DISABLED_ALPHA = 0.45f
        /**
         * ViewFlipper 中主章节子视图的下标。
         */
        const val PRIMARY_CHAPTER_CHILD = 0

        /**
         * 章节切换时的完整竖向位移（相对自身高度）。
         */
        const val CHAPTER_OFFSET_FULL = 1f

        /**
         * 入场动画结束后的最终位置偏移量。
         */
        const val CHAPTER_OFFSET_NONE = 0f

        /**
         * 章节切换动画时长。
         */
        const val CHAPTER_SWITCH_DURATION_MS = 220L

        /**
         * 折叠与展开容器切换的过渡动画时长。
         */
        const val STICKY_STATE_TRANSITION_DURATION_MS = 220L
        /**
         * Distinct tags let renderContent tell which content child is attached.
         */
        const val TAG_TRANSCRIPT_CONTENT = "minutes_detail_transcription_content"
        const val TAG_TRANSCRIPT_PENDING = "minutes_detail_transcript_pending"
        const val TAG_STICKY_PLAYER = "minutes_detail_sticky_player"
    }
}
