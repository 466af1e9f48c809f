/*
 * Displays a meeting transcript in a RecyclerView and links it with playback, search, edit mode,
 * sticky chapter headers and feedback. The view model's state LiveData drives render, which either
 * shows a status panel or submits content to the adapter and may auto-scroll to the current
 * paragraph; render does nothing while editing. A follow-scroll tracker records manual drags, so a
 * follow button can offer a jump back, with its arrow pointing up or down relative to the anchor
 * row. Edit mode is requested through the detail view model, and the edit service's editing
 * LiveData switches the adapter. Counter LiveData are compared with their last seen values, so
 * each increment shows one toast and re-subscribing shows none.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.saas.QNSwitchConfigs
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.requireMinutesDetailViewModel
import com.obtaren.qwnote.saas.detail.requireMinutesTranscriptViewModel
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.ui.widget.QNCircularProgressView

/**
 * When the aggressive product form switch is on, no playback highlights are shown; otherwise the
 * given ids pass through. The default argument reads the switch on every call.
 */
fun displayedTranscriptPlaybackHighlights(
    highlights: Set<String>,
    aggressiveProductForm: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
): Set<String> = if (aggressiveProductForm) emptySet() else highlights

/**
 * True once the outline's bottom edge is at or above the viewport line. Example: an outline bottom
 * at 40 px with a top padding of 40 px counts as having left the viewport.
 */
fun hasTranscriptOutlineLeftViewport(
    outlinePosition: Int,
    viewportPosition: Int
): Boolean = outlinePosition <= viewportPosition

/**
 * A given outline scroll position decides on its own: DOWN if it is greater than outlinePosition,
 * otherwise UP. Without one, the result is DOWN only when playback moved forward. Example:
 * previous 5 and current 7 give DOWN; equal values give UP.
 */
internal fun resolveTranscriptFollowDirection(
    previousPlaybackPosition: Int,
    currentPlaybackPosition: Int,
    outlinePosition: Int,
    lastOutlineScrolledPosition: Int?
): MinutesTranscriptFollowDirection = when {
    lastOutlineScrolledPosition != null && lastOutlineScrolledPosition > outlinePosition -> {
        MinutesTranscriptFollowDirection.DOWN
    }
    lastOutlineScrolledPosition != null -> MinutesTranscriptFollowDirection.UP
    currentPlaybackPosition > previousPlaybackPosition -> MinutesTranscriptFollowDirection.DOWN
    else -> MinutesTranscriptFollowDirection.UP
}

/**
 * All six conditions must hold. The fragment passes isLoading false and detailVisible true, so the
 * other four decide.
 */
internal fun shouldShowTranscriptFollowButton(
    hasPlaybackTarget: Boolean,
    readOnly: Boolean,
    isLoading: Boolean,
    isEditing: Boolean,
    detailVisible: Boolean,
    userScrollingDetail: Boolean
): Boolean = hasPlaybackTarget &&
        !readOnly &&
        !isLoading &&
        !isEditing &&
        detailVisible &&
        userScrollingDetail

/**
 * The parent fragment's view must contain the transcription app bar and the search panel, because
 * onViewCreated looks up the panel with a non-null assertion.
 */
class MinutesTranscriptFragment : Fragment(R.layout.fragment_minutes_transcript) {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        requireMinutesTranscriptViewModel()
    }
    /**
     * In edit mode, typing goes straight to the edit service and does not pass through the
     * fragment.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        MinutesTranscriptAdapter(
            onWordClicked = viewModel::onWordClicked,
            onChapterClicked = ::onChapterClicked,
            onSpeakerClicked = ::onSpeakerClicked,
            onParagraphTextChanged = viewModel.editService::onParagraphTextChanged,
            onContentDoubleTap = ::onContentDoubleTap,
            onFeedbackClicked = ::onFeedbackClicked
        )
    }

    /**
     * Paragraph id from the last rendered content. render compares it with the previous id to
     * decide on auto-follow, and a null id keeps the follow button hidden.
     */
    private var currentParagraphId: String? = null
    private var searchPanel: MinutesTranscriptSearchPanel? = null
    private var editing = false
    /**
     * Set when search is requested during loading. render enters search once loading ends, or
     * shows the unavailable toast if a state other than Loading or Content arrives.
     */
    private var pendingSearchEnter = false
    /**
     * The keyboard closing ends editing only if it opened at least once in this edit session, so
     * the initially hidden keyboard doesn't exit edit mode at once.
     */
    private var keyboardShownInEditSession = false
    private var contentMode = MinutesTranscriptContentMode.STANDARD
    private var followDirection = MinutesTranscriptFollowDirection.UP
    /**
     * Paragraph start time and click offset from a double tap, passed to the adapter when editing
     * turns on.
     */
    private var pendingEditFocus: Pair<Long, Int>? = null
    private var locateDecoration: MinutesTranscriptLocateDecoration? = null
    /**
     * Incremented by each manual locate and by onDestroyView. A layout callback shows the locate
     * highlight only if the id it captured is still current.
     */
    private var locateFeedbackRequestId = 0L
    /**
     * Prevents an auto-follow scroll on the first content render after a state without content.
     */
    private var hasPresentedInitialContent = false
    private lateinit var followScrollTracker: MinutesTranscriptFollowScrollTracker
    private var lastTranslateDisplayForSearch: MinutesTranslateSelection? = null
    /**
     * These last-seen counters let the observers below toast only when the value differs, so the
     * current value replayed on subscription is ignored.
     */
    private var lastTranslateDataVersion = 0
    private var lastTranslateFailed = 0
    private var lastTranslateEditBlocked = 0
    private var lastLoadingOperationBlocked = 0
    private var lastEditEnterFailed = 0
    private var lastResumeAutoFollowRequest = 0
    private var transcriptionAppBar: com.google.android.material.appbar.AppBarLayout? = null
    /**
     * Chapter waiting for the app bar to collapse. The two fields below keep the listener and the
     * app bar so the listener can be removed.
     */
    private var pendingChapterLocate: MinutesChapter? = null
    private var chapterLocateAppBar: com.google.android.material.appbar.AppBarLayout? = null
    private var chapterLocateOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private var statusCenterAppBar: com.google.android.material.appbar.AppBarLayout? = null
    private var statusCenterOffsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as lifecycle owner, so the result from the
        // sheet shown on parentFragmentManager reaches onFeedbackDialogResult.
        parentFragmentManager.setFragmentResultListener(
            "minutes_detail_feedback_result",
            this
        ) { requestKey, bundle ->
            onFeedbackDialogResult(requestKey, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val detail = requireMinutesDetailViewModel()
        val list = view.findViewById<RecyclerView>(R.id.minutes_detail_transcript_list)
        val followButton = view.findViewById<MaterialButton>(R.id.minutes_detail_transcript_follow)
        // Reset on each view creation, because the fragment instance can outlive its view.
        followDirection = MinutesTranscriptFollowDirection.UP
        followScrollTracker = MinutesTranscriptFollowScrollTracker(
            resources.getDimensionPixelSize(R.dimen.minutes_detail_transcript_follow_scroll_threshold)
        )
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // With no item animator, the changes from each submit appear without animation.
        list.itemAnimator = null
        val decoration = MinutesTranscriptLocateDecoration(list, adapter)
        list.addItemDecoration(decoration)
        locateDecoration = decoration
        // IME visibility from the insets drives onImeVisibilityChanged, and the insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view, ::onImeInsetsChanged)
        centerTranscriptStatusInVisibleArea(view)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any state other than idle notifies the parent. A drag starts threshold tracking
                // only when a player is available.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    (parentFragment as? MinutesDetailTranscriptionFragment)
                        ?.onTranscriptScrollStarted()
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isTranscriptPlayerAvailable()) {
                        followScrollTracker.start()
                    } else {
                        followScrollTracker.reset()
                    }
                    updateFollowVisibility(followButton)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                dispatchStickyState(recyclerView)
                // Scrolls are counted only outside search and while the tracker doesn't report
                // autoFollowPlayback.
                if (searchPanel?.isShowing != true && !followScrollTracker.autoFollowPlayback && dy != 0) {
                    followScrollTracker.onScrolled(dy)
                    updateFollowVisibility(followButton)
                }
                if (dx != 0 || dy != 0) {
                    (parentFragment as? MinutesDetailTranscriptionFragment)
                        ?.onTranscriptScrollStarted()
                }
            }
        })
        followButton.setOnClickListener { onFollowButtonClicked(followButton, list, it) }
        // Seeding from the current value ignores the replay on subscription. A later change resets
        // tracking and hides the button.
        lastResumeAutoFollowRequest = viewModel.resumeAutoFollowRequest.value ?: 0
        viewModel.resumeAutoFollowRequest.observe(viewLifecycleOwner) { request ->
            val value = request ?: 0
            if (value != lastResumeAutoFollowRequest) {
                lastResumeAutoFollowRequest = value
                followScrollTracker.reset()
                followButton.visibility = View.GONE
            }
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            render(view, state)
        }
        val lifecycle = viewLifecycleOwner.lifecycle
        // The request is checked on delivery and again inside post, because it may be consumed, or
        // the view destroyed, before the post runs. A request without a paragraphId counts as
        // handled, while one whose paragraph isn't in the adapter stays unconsumed.
        viewModel.locateRequest.observe(viewLifecycleOwner) { request ->
            if (viewModel.isLocateRequestConsumed(request.requestId)) return@observe
            followScrollTracker.reset()
            followButton.visibility = View.GONE
            list.post {
                if (lifecycle.currentState == Lifecycle.State.DESTROYED ||
                    viewModel.isLocateRequestConsumed(request.requestId)
                ) {
                    return@post
                }
                val positioned = request.paragraphId?.let { paragraphId ->
                    scrollToParagraph(list, paragraphId, isAutoFollow = false)
                } ?: true
                if (positioned) viewModel.consumeLocateRequest(request.requestId)
            }
        }
        view.findViewById<Button>(R.id.minutes_detail_transcript_retry).setOnClickListener(::onRetryButtonClicked)
        // contentMode is updated before render, so chapter navigation and submit use the new mode.
        // render runs even when the detail is null.
        detail.detail.observe(viewLifecycleOwner) {
            it?.let { detail ->
                contentMode = transcriptContentMode(detail)
                viewModel.onDetailChanged(detail)
            }
            viewModel.state.value?.let { state -> render(view, state) }
        }
        detail.itemViewModel.status.observe(viewLifecycleOwner) {
            viewModel.onItemStateChanged()
            viewModel.state.value?.let { state -> render(view, state) }
        }
        viewModel.editService.editing.observe(viewLifecycleOwner) {
            onEditingChanged(view, it == true)
        }
        val parentView = requireParentFragment().requireView()
        transcriptionAppBar = parentView.findViewById(R.id.minutes_detail_transcription_app_bar)
        searchPanel = MinutesTranscriptSearchPanel(
            view = parentView.findViewById(R.id.minutes_transcript_search_panel)!!,
            list = list,
            adapter = adapter,
            viewModel = viewModel,
            onSearchingChanged = { _ -> updateFollowVisibility(followButton) }
        )
        // The detail view model consumes the request first, so each request enters search at most
        // once.
        detail.transcriptSearchRequest.observe(viewLifecycleOwner) {
            if (detail.consumeTranscriptSearchRequest()) tryEnterSearch()
        }
        viewModel.translateDisplay.observe(viewLifecycleOwner) {
            // Changing the translation selection while search is open closes search. The first
            // value received only records the selection.
            val selection = it ?: MinutesTranslateSelection()
            if (searchPanel?.isShowing == true &&
                lastTranslateDisplayForSearch != null &&
                lastTranslateDisplayForSearch != selection
            ) {
                searchPanel?.exit()
            }
            lastTranslateDisplayForSearch = selection
            adapter.setTranslateDisplay(selection)
        }
        lastTranslateDataVersion = viewModel.translateDataVersion.value ?: 0
        viewModel.translateDataVersion.observe(viewLifecycleOwner) {
            val value = it ?: 0
            if (value != lastTranslateDataVersion) {
                lastTranslateDataVersion = value
                adapter.notifyTranslateDataChanged()
            }
        }
        lastTranslateFailed = viewModel.translateFailed.value ?: 0
        viewModel.translateFailed.observe(viewLifecycleOwner) {
            val value = it ?: 0
            if (value != lastTranslateFailed) {
                lastTranslateFailed = value
                QNToast.show(requireContext(), R.string.qwennote_detail_translate_failed, 0)
            }
        }
        lastTranslateEditBlocked = viewModel.translateEditBlocked.value ?: 0
        viewModel.translateEditBlocked.observe(viewLifecycleOwner) {
            val value = it ?: 0
            if (value != lastTranslateEditBlocked) {
                lastTranslateEditBlocked = value
                QNToast.show(requireContext(), R.string.qwennote_detail_translate_not_support_edit, 0)
            }
        }
        lastLoadingOperationBlocked = viewModel.loadingOperationBlocked.value ?: 0
        viewModel.loadingOperationBlocked.observe(viewLifecycleOwner) {
            val value = it ?: 0
            if (value != lastLoadingOperationBlocked) {
                lastLoadingOperationBlocked = value
                QNToast.show(
                    requireContext(),
                    R.string.qwennote_detail_transcript_loading_not_support_operate,
                    0
                )
            }
        }
        lastEditEnterFailed = viewModel.editEnterFailed.value ?: 0
        viewModel.editEnterFailed.observe(viewLifecycleOwner) {
            val value = it ?: 0
            if (value != lastEditEnterFailed) {
                lastEditEnterFailed = value
                QNToast.show(requireContext(), R.string.qwennote_detail_edit_enter_failed, 0)
            }
        }
        viewModel.feedbackState.observe(viewLifecycleOwner) { state ->
            val ready = state as? MinutesTranscriptFeedbackUiState.Ready
            adapter.updateFeedback(ready?.items ?: emptyMap())
        }
    }

    override fun onDestroy() {
        // Skipped during configuration changes, so the view model is told only about a real close.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.onTranscriptPageClosed()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The increment invalidates layout listeners still waiting to show locate feedback.
        locateFeedbackRequestId += 1L
        locateDecoration?.clear()
        locateDecoration = null
        viewModel.cancelPendingSpeakerDialog()
        (parentFragment as? MinutesDetailTranscriptionFragment)?.updateStickyTranscript(
            chapters = emptyList(),
            currentChapter = null,
            requested = false
        )
        statusCenterOffsetListener?.let { listener -> statusCenterAppBar?.removeOnOffsetChangedListener(listener) }
        statusCenterOffsetListener = null
        statusCenterAppBar = null
        chapterLocateOffsetListener?.let { listener -> chapterLocateAppBar?.removeOnOffsetChangedListener(listener) }
        chapterLocateOffsetListener = null
        chapterLocateAppBar = null
        pendingChapterLocate = null
        transcriptionAppBar = null
        searchPanel?.exit()
        searchPanel?.release()
        searchPanel = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            viewModel.cancelPendingSpeakerDialog()
            pendingSearchEnter = false
            searchPanel?.exit()
        }
    }

    override fun onPause() {
        viewModel.cancelPendingSpeakerDialog()
        // Pausing flushes edits, and save also cancels the pending debounced save.
        if (editing) viewModel.editService.save(null)
        super.onPause()
    }

    internal fun onStickyChapterClicked(chapter: MinutesChapter) {
        onChapterClicked(chapter)
    }

    internal fun onTranscriptPlayerAvailabilityChanged(available: Boolean) {
        // Losing the player resets tracking, so the follow button hides.
        if (!available) followScrollTracker.reset()
        view?.findViewById<MaterialButton>(R.id.minutes_detail_transcript_follow)
            ?.let(::updateFollowVisibility)
    }

    /**
     * Loading, or content that is still loading more, defers entry through pendingSearchEnter. Any
     * other state without content shows the unavailable toast.
     */
    private fun tryEnterSearch() {
        if (!viewModel.supportsTranscriptContent()) {
            showSearchUnavailableToast()
            return
        }
        val state = viewModel.state.value
        if (state is MinutesTranscriptUiState.Content) {
            if (state.loadingMore) { pendingSearchEnter = true }
            else enterSearchNow()
        } else if (state == MinutesTranscriptUiState.Loading) {
            pendingSearchEnter = true
        } else showSearchUnavailableToast()
    }

    private fun enterSearchNow() {
        // Search and edit don't run together, so entering search first asks the detail view model
        // to end editing.
        if (editing) requireMinutesDetailViewModel().requestTranscriptEditExit()
        searchPanel?.enter(replaceSupported = viewModel.canReplace())
    }

    /**
     * The collapse path is taken while the app bar can still collapse, that is, it has a scroll
     * range and its bottom is above its minimum height. Repeated clicks reuse one listener and
     * replace the stored chapter.
     */
    private fun onChapterClicked(chapter: MinutesChapter) {
        if (!contentMode.allowsChapterNavigation) return
        val appBar = transcriptionAppBar
        if (appBar != null && appBar.totalScrollRange > 0 && appBar.bottom > appBar.minimumHeight) {
            // Collapse the app bar first; the chapter is located once it is fully collapsed.
            pendingChapterLocate = chapter
            if (chapterLocateOffsetListener == null) {
                val listener = AppBarLayout.OnOffsetChangedListener { layout, offset ->
                    onChapterLocateScrolled(layout, offset)
                }
                chapterLocateOffsetListener = listener
                chapterLocateAppBar = appBar
                appBar.addOnOffsetChangedListener(listener)
            }
            appBar.setExpanded(false, false)
            return
        }
        viewModel.onChapterClicked(chapter)
    }

    private fun onChapterLocateScrolled(layout: AppBarLayout, offset: Int) {
        // AppBarLayout reports negative offsets as it collapses.
        if (offset > -layout.totalScrollRange) return
        // Example: with a 300 px scroll range, offsets from 0 to -299 return early, and -300
        // removes the listener and locates the chapter once.
        layout.removeOnOffsetChangedListener(chapterLocateOffsetListener)
        chapterLocateOffsetListener = null
        chapterLocateAppBar = null
        val chapter = pendingChapterLocate ?: return
        pendingChapterLocate = null
        viewModel.onChapterClicked(chapter)
    }

    private fun onTranscriptListLayoutChanged(list: RecyclerView) {
        dispatchStickyState(list)
    }

    private fun onImeInsetsChanged(ignored: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        onImeVisibilityChanged(insets.isVisible(WindowInsetsCompat.Type.ime()))
        return insets
    }

    /**
     * Tracking is reset and the button hidden before a manual locate, which also shows the locate
     * highlight.
     */
    private fun onFollowButtonClicked(button: MaterialButton, list: RecyclerView, ignored: View) {
        followScrollTracker.reset()
        button.visibility = View.GONE
        scrollToCurrent(list, isAutoFollow = false)
    }

    /**
     * A missing or unknown target name returns without submitting. Missing tag keys, remarks and
     * share flag fall back to empty values and false.
     */
    private fun onFeedbackDialogResult(requestKey: String, bundle: Bundle) {
        val target = bundle.getString("minutes_detail_feedback_target")
            ?.let { name -> MinutesFeedbackTarget.values().firstOrNull { it.name == name } }
            ?: return
        viewModel.submitDislikeFeedback(
            target,
            bundle.getStringArrayList(
                "minutes_detail_feedback_selected_tag_keys"
            ).orEmpty().toSet(),
            bundle.getString("minutes_detail_feedback_remarks").orEmpty(),
            bundle.getBoolean("minutes_detail_feedback_share_checked")
        )
    }

    /**
     * Keeps the status container centred in the visible area below the app bar. The listener is
     * stored so onDestroyView can remove it.
     */
    private fun centerTranscriptStatusInVisibleArea(root: View) {
        val container = root.findViewById<View>(
            R.id.minutes_detail_transcript_status_container
        ) ?: return
        val parent = parentFragment as? MinutesDetailTranscriptionFragment ?: return
        val appBar = parent.view?.findViewById<AppBarLayout>(
            R.id.minutes_detail_transcription_app_bar
        ) ?: return
        val listener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            updateStatusCenterOffset(container, layout, verticalOffset)
        }
        appBar.addOnOffsetChangedListener(listener)
        val total = appBar.totalScrollRange
        // The initial value uses appBar.top in place of an offset. Example: top 0 and a range of
        // 400 give -200.
        container.translationY = -(appBar.top + total) / 2f
        statusCenterAppBar = appBar
        statusCenterOffsetListener = listener
    }

    private fun onRetryButtonClicked(ignored: View) {
        viewModel.retry()
    }

    /**
     * Clears the sticky bar when there is no content, there are no chapters, or chapter navigation
     * is off. Until the header's outline has scrolled above the top padding, it shows the chapters
     * with none active. After that it marks the chapter of the row at the anchor line.
     */
    private fun dispatchStickyState(list: RecyclerView) {
        val parent = parentFragment as? MinutesDetailTranscriptionFragment ?: return
        val state = viewModel.state.value as? MinutesTranscriptUiState.Content
        val layout = list.layoutManager as? LinearLayoutManager
        if (state == null || layout == null || state.chapters.isEmpty() || !contentMode.allowsChapterNavigation) {
            parent.updateStickyTranscript(emptyList(), null, false)
            return
        }
        val first = layout.findFirstVisibleItemPosition()
        val last = layout.findLastVisibleItemPosition()
        val header = list.findViewHolderForAdapterPosition(HEADER_ADAPTER_POSITION)
        val outline = header?.itemView?.findViewById<View>(R.id.minutes_detail_outline_section)
        val headerLeftViewport = when {
            // If the header row isn't laid out, it counts as gone once the first visible row is
            // past position 0.
            header == null -> first > 0
            // A hidden or missing outline never counts as having left the viewport.
            outline == null || outline.visibility != View.VISIBLE -> false
            else -> hasTranscriptOutlineLeftViewport(
                outlinePosition = header.itemView.top + outline.bottom,
                viewportPosition = list.paddingTop
            )
        }
        if (!headerLeftViewport || last < first) {
            parent.updateStickyTranscript(state.chapters, null, false)
            return
        }
        val anchorPosition = findAnchorListPosition(list, layout, first)
        val activeId = adapter.activeChapterForVisibleRange(anchorPosition, last)
        parent.updateStickyTranscript(state.chapters, activeId, requested = true)
    }

    private fun updateStatusCenterOffset(
        container: View,
        appBar: AppBarLayout,
        verticalOffset: Int
    ) {
        val total = appBar.totalScrollRange
        // Shifts the container up by half of the app bar's remaining expanded height. Example: a
        // range of 400 at offset -100 gives -150.
        container.translationY = -(total + verticalOffset) / 2f
    }

    private fun onFeedbackClicked(
        target: MinutesFeedbackTarget,
        feedback: MinutesTranscriptFeedback
    ) {
        val request = viewModel.onFeedbackClicked(target, feedback) ?: return
        MinutesTranscriptFeedbackDialog.show(parentFragmentManager, request.target, request.tags)
    }

    /**
     * Picks the topmost child whose decorated bottom lies below the anchor line, which is the top
     * padding plus the collapsed sticky height, and falls back when no child qualifies. Example:
     * with an anchor of 120 and child bottoms of 100, 260 and 400, the second child is chosen.
     */
    private fun findAnchorListPosition(
        list: RecyclerView,
        layout: LinearLayoutManager,
        fallback: Int
    ): Int {
        val anchor = list.paddingTop + transcriptAnchorOffset(list)
        var bestPosition = RecyclerView.NO_POSITION
        var bestTop = Int.MAX_VALUE
        for (index in 0 until list.childCount) {
            val child = list.getChildAt(index)
            if (layout.getDecoratedBottom(child) <= anchor) continue
            val position = list.getChildAdapterPosition(child)
            val top = layout.getDecoratedTop(child)
            if (position == RecyclerView.NO_POSITION || top >= bestTop) continue
            bestPosition = position
            bestTop = top
        }
        return if (bestPosition == RecyclerView.NO_POSITION) fallback else bestPosition
    }

    /**
     * Double taps are ignored while editing or searching. The paragraph start time and tap offset
     * wait in pendingEditFocus until editing turns true.
     */
    private fun onContentDoubleTap(paragraph: MinutesParagraph, clickIndex: Int) {
        if (editing || searchPanel?.isShowing == true) return
        if (!viewModel.canEdit()) return
        pendingEditFocus = paragraph.startMs to clickIndex
        requireMinutesDetailViewModel().requestTranscriptEdit()
    }

    /**
     * On leaving edit mode, the latest state is rendered again, because render skipped every
     * update that arrived during editing.
     */
    private fun onEditingChanged(root: View, value: Boolean) {
        editing = value
        val list = root.findViewById<RecyclerView>(R.id.minutes_detail_transcript_list)
        val follow = root.findViewById<MaterialButton>(R.id.minutes_detail_transcript_follow)
        if (value) {
            follow.visibility = View.GONE
            list.visibility = View.VISIBLE
            keyboardShownInEditSession = false
            pendingEditFocus?.let { (paragraphId, clickIndex) ->
                adapter.setPendingEditFocus(paragraphId, clickIndex)
            }
            pendingEditFocus = null
            adapter.isEditing = true
        } else {
            keyboardShownInEditSession = false
            pendingEditFocus = null
            hideKeyboard(root)
            adapter.isEditing = false
            viewModel.state.value?.let { render(root, it) }
        }
    }

    private fun onImeVisibilityChanged(visible: Boolean) {
        if (!editing) return
        if (visible) {
            keyboardShownInEditSession = true
        } else if (keyboardShownInEditSession) {
            keyboardShownInEditSession = false
            requireMinutesDetailViewModel().requestTranscriptEditExit()
        }
    }

    private fun isTranscriptPlayerAvailable(): Boolean {
        return (parentFragment as? MinutesDetailTranscriptionFragment)
            ?.isTranscriptPlayerAvailable ?: false
    }

    /**
     * Returns early while editing, so an incoming state can't replace the list being edited.
     */
    private fun render(root: View, state: MinutesTranscriptUiState) {
        if (editing) return
        val list = root.findViewById<RecyclerView>(R.id.minutes_detail_transcript_list)
        val status = root.findViewById<View>(R.id.minutes_detail_transcript_status_container)
        val progress = root.findViewById<QNCircularProgressView>(R.id.minutes_detail_transcript_progress)
        val text = root.findViewById<TextView>(R.id.minutes_detail_transcript_status)
        val retry = root.findViewById<Button>(R.id.minutes_detail_transcript_retry)
        val follow = root.findViewById<MaterialButton>(R.id.minutes_detail_transcript_follow)
        val content = state as? MinutesTranscriptUiState.Content
        list.visibility = if (content == null) View.GONE else View.VISIBLE
        status.visibility = if (content == null) View.VISIBLE else View.GONE
        progress.visibility = if (state == MinutesTranscriptUiState.Loading ||
            state == MinutesTranscriptUiState.WaitingTranscript
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        retry.visibility = if (state is MinutesTranscriptUiState.Error) View.VISIBLE else View.GONE
        text.text = when (state) {
            MinutesTranscriptUiState.Loading -> getString(R.string.qwennote_detail_transcript_loading)
            MinutesTranscriptUiState.WaitingTranscript -> getString(R.string.qwennote_detail_transcript_waiting)
            MinutesTranscriptUiState.Empty -> getString(R.string.qwennote_detail_transcript_empty)
            is MinutesTranscriptUiState.Error -> StringHelper.getErrorTips(
                state.error,
                getString(R.string.qwennote_detail_transcript_error)
            )
            is MinutesTranscriptUiState.Content -> getString(R.string.qwennote_detail_transcript_loading)
        }
        if (content == null) {
            (parentFragment as? MinutesDetailTranscriptionFragment)
                ?.updateStickyTranscript(emptyList(), null, false)
            followScrollTracker.reset()
            currentParagraphId = null
            hasPresentedInitialContent = false
            follow.visibility = View.GONE
            if (pendingSearchEnter) {
                if (state is MinutesTranscriptUiState.Loading) {
                    // Keep user action pending while loading.
                } else {
                    pendingSearchEnter = false
                    showSearchUnavailableToast()
                }
            }
            return
        }
        val previousParagraphId = currentParagraphId
        currentParagraphId = content.currentParagraphId
        adapter.submit(
            content.chapters,
            content.paragraphs,
            content.currentWordId,
            displayedTranscriptPlaybackHighlights(content.highlightedWordIds),
            contentMode,
            content.loadingMore
        )
        updateFollowVisibility(follow)
        // Auto-scrolls only when the paragraph changed after the first content render and the
        // tracker reports autoFollowPlayback.
        if (followScrollTracker.autoFollowPlayback &&
            hasPresentedInitialContent &&
            previousParagraphId != currentParagraphId
        ) {
            scrollToCurrent(list, isAutoFollow = true)
        }
        hasPresentedInitialContent = true
        // Sticky state is recomputed once the list has laid out the submitted items.
        list.post { onTranscriptListLayoutChanged(list) }
        if (pendingSearchEnter && !content.loadingMore) {
            pendingSearchEnter = false
            enterSearchNow()
        }
    }

    private fun scrollToCurrent(list: RecyclerView, isAutoFollow: Boolean) {
        scrollToParagraph(list, currentParagraphId, isAutoFollow)
    }

    /**
     * Returns false if the id isn't in the adapter or the layout manager isn't linear. The
     * one-shot layout listener removes itself and ignores layouts after the view was recreated.
     * For manual locates, it shows the highlight only if no newer locate has changed the id.
     */
    private fun scrollToParagraph(
        list: RecyclerView,
        paragraphId: String?,
        isAutoFollow: Boolean
    ): Boolean {
        val position = adapter.positionOf(paragraphId)
        val layout = list.layoutManager as? LinearLayoutManager
        if (position < 0 || layout == null) return false
        if (!isAutoFollow) {
            locateFeedbackRequestId += 1L
            locateDecoration?.clear()
        }
        val requestId = locateFeedbackRequestId
        list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                if (view?.findViewById<RecyclerView>(R.id.minutes_detail_transcript_list) !== list) return
                dispatchStickyState(list)
                if (!isAutoFollow && requestId == locateFeedbackRequestId) {
                    locateDecoration?.show(paragraphId)
                }
            }
        })
        // The row's top lands just below the collapsed sticky height, the same anchor line used by
        // findAnchorListPosition.
        layout.scrollToPositionWithOffset(position, transcriptAnchorOffset(list))
        return true
    }

    private fun showSearchUnavailableToast() {
        QNToast.show(requireContext(), R.string.qwennote_detail_search_unavailable, 0)
    }

    /**
     * The dialog opens only if the fragment is still added, resumed and visible when the view
     * model calls back.
     */
    private fun onSpeakerClicked(anchor: MinutesParagraph) {
        viewModel.onSpeakerClicked(anchor) { paragraph, preview, names ->
            if (isAdded && view != null && isResumed && !isHidden) {
                showSpeakerDialog(paragraph, preview, names)
            }
        }
    }

    private fun showSpeakerDialog(
        paragraph: MinutesParagraph,
        preview: MinutesSpeakerAudioPreview?,
        speakerNames: List<String>
    ) {
        // The change is made by paragraph start time, which is captured before the dialog opens.
        val startTime = paragraph.startMs
        MinutesChangeSpeakerDialog.show(
            requireContext(),
            paragraph.speakerName,
            preview,
            speakerNames
        ) { targetSpeaker, applyToSame ->
            viewModel.changeSpeaker(startTime, targetSpeaker, applyToSame) { success, ids ->
                val appContext = context ?: return@changeSpeaker
                if (success) {
                    adapter.notifyParagraphsChanged(ids)
                }
                QNToast.show(
                    appContext,
                    if (success) R.string.qwennote_detail_speaker_update_success else R.string.qwennote_detail_speaker_update_failed,
                    0,
                    if (success) QNToastStyle.SUCCESS else QNToastStyle.DANGER
                )
            }
        }
    }

    private fun transcriptAnchorOffset(list: RecyclerView): Int {
        return list.resources.getDimensionPixelSize(R.dimen.minutes_detail_sticky_collapsed_height)
    }

    /**
     * A current paragraph later than the anchor row gives DOWN. On the anchor row itself, pixels
     * are compared instead: with an anchor line at 120 and a word centre at 180, the result is
     * DOWN. The icon is swapped only when the direction actually changes.
     */
    private fun updateFollowDirection(button: MaterialButton) {
        val list = view?.findViewById<RecyclerView>(R.id.minutes_detail_transcript_list) ?: return
        val layout = list.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layout.findFirstVisibleItemPosition()
        val currentPosition = adapter.positionOf(currentParagraphId)
        if (firstVisiblePosition == RecyclerView.NO_POSITION || currentPosition < 0) return
        val anchor = list.paddingTop + transcriptAnchorOffset(list)
        val anchorPosition = findAnchorListPosition(list, layout, firstVisiblePosition)
        // On the anchor row itself the current word's centre against the anchor line decides.
        val wordCenter = playbackWordCenterY(list, layout, currentPosition).takeIf { currentPosition == anchorPosition }
        val direction = resolveTranscriptFollowDirection(
            previousPlaybackPosition = if (wordCenter != null) anchor else anchorPosition,
            currentPlaybackPosition = wordCenter ?: currentPosition,
            outlinePosition = anchorPosition,
            lastOutlineScrolledPosition = null
        )
        if (direction == followDirection) return
        followDirection = direction
        button.setIconResource(
            if (direction == MinutesTranscriptFollowDirection.DOWN) {
                R.drawable.qwennote_ic_arrow_down
            } else {
                R.drawable.qwennote_ic_arrow_up
            }
        )
    }

    /**
     * Maps the adapter's current word offset to the vertical centre of its text line in list
     * coordinates. It returns null when the row isn't laid out or the text layout or text is
     * missing. The offset is clamped into the text, so offset 50 in 40 characters uses 39.
     */
    private fun playbackWordCenterY(
        list: RecyclerView,
        layout: LinearLayoutManager,
        position: Int
    ): Int? {
        val highlightOffset = adapter.currentPlaybackWordOffset(position) ?: return null
        val holder = list.findViewHolderForAdapterPosition(position) ?: return null
        val content = holder.itemView.findViewById<TextView>(R.id.minutes_transcript_content)
            ?: return null
        val textLayout = content.layout ?: return null
        if (content.text.isEmpty()) return null
        val wordOffset = highlightOffset.coerceIn(0, content.text.length - 1)
        val lineIndex = textLayout.getLineForOffset(wordOffset)
        val lineTopInContent = textLayout.getLineTop(lineIndex)
        val lineCenterInContent = (lineTopInContent + textLayout.getLineBottom(lineIndex)) / 2
        // Adding the row's decorated top, content.top and the top padding turns the text layout's
        // line coordinates into list pixels.
        val itemTop = layout.getDecoratedTop(holder.itemView) + content.top
        return itemTop + content.totalPaddingTop + lineCenterInContent
    }

    /**
     * An open search counts as read-only. The button shows only with a player and a current
     * paragraph, outside editing and search, once the tracker's threshold has been reached without
     * auto-follow. The direction is refreshed just before the button is shown.
     */
    private fun updateFollowVisibility(button: MaterialButton) {
        val visible = shouldShowTranscriptFollowButton(
            hasPlaybackTarget = isTranscriptPlayerAvailable() && currentParagraphId != null,
            readOnly = searchPanel?.isShowing == true,
            isLoading = false,
            isEditing = editing,
            detailVisible = true,
            userScrollingDetail = !followScrollTracker.autoFollowPlayback && followScrollTracker.thresholdReached
        )
        if (visible) updateFollowDirection(button)
        button.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun hideKeyboard(root: View) {
        val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(root.windowToken, 0)
    }

    internal fun exitSearch() {
        pendingSearchEnter = false
        searchPanel?.exit()
    }

    private companion object {
        /**
         * Adapter position of the header row that holds the outline section.
         */
        const val HEADER_ADAPTER_POSITION = 0
    }
}
