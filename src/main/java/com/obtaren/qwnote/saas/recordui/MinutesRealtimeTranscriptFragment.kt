/*
 * Shows the live transcript of a running realtime minutes session in a RecyclerView, with one
 * header row (title and incognito bar) placed before the transcript rows, plus a bottom bar with
 * note, pause and end controls. All state comes from the parent MinutesRealtimeRunningFragment's
 * view model through LiveData observers registered in onViewCreated. Session and creation-state
 * changes re-render the bottom bar and the list, while transcript changes re-render only the list.
 * Scroll events feed a follow controller, which decides whether new content auto-scrolls to the
 * bottom and whether the return-to-live button shows. Note operations are internal methods for the
 * note bottom sheet, which is a child found by tag, and view-model note events are passed on to
 * that sheet only while it is open.
 */
package com.obtaren.qwnote.saas.recordui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesState
import com.obtaren.qwnote.paas.record.RealtimeTranscript
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.toast.QNToast
import kotlin.LazyThreadSafetyMode
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeTranscriptFragmentKt.*
import com.obtaren.qwnote.saas.recordui.RealtimeTranscriptListPolicyKt.*

internal class MinutesRealtimeTranscriptFragment : Fragment() {
    // Resolved on first use by casting the parent fragment, so it may only be read once this
    // fragment is attached as a child of MinutesRealtimeRunningFragment. Any other parent makes
    // the cast throw.
    private val realtimeViewModel: MinutesRealtimeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (requireParentFragment() as MinutesRealtimeRunningFragment).realtimeViewModel
    }
    // Last observed session and creation state. Click handlers and render helpers read these
    // rather than the LiveData, which is why onViewCreated seeds them before any observer runs.
    private var latestSession: RealtimeMinutesSession? = null
    private var latestCreationState: MinutesRealtimeCreationState = MinutesRealtimeCreationState()
    private val transcriptFollowController = RealtimeTranscriptFollowController()
    // Set when the header row is bound and cleared when that holder is recycled or the view is
    // destroyed. Observers render the header only through it, so an update that arrives with no
    // bound header is applied on the next bind.
    private var headerViewHolder: AsrHeaderViewHolder? = null
    private var transcriptAdapter: AsrTranscriptAdapter? = null
    private var headerAdapter: AsrHeaderAdapter? = null
    // Pixel distance from the list bottom that the follow controller is given as its threshold. It
    // is loaded from a dimension resource in onViewCreated.
    private var followLatestThresholdPx = 0
    // True from a drag start until the next non-dragging scroll state. It gates forwarding scroll
    // deltas and the drag-finished call to the parent.
    private var userDragInProgress = false
    // Brings image-upload callbacks back onto the main thread. Its pending posts are dropped when
    // the view is destroyed.
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.fragment_minutes_realtime_transcript,
            container,
            false,
        )
    }

    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        // Detaching the adapter and clearing the adapter and holder references means this
        // fragment, which outlives its view, holds nothing from the destroyed hierarchy.
        view?.findViewById<RecyclerView>(R.id.minutes_realtime_transcript_list)?.adapter = null
        headerViewHolder = null
        headerAdapter = null
        transcriptAdapter = null
        // Reset so a drag that was still in progress when the view went away cannot report to the
        // parent later.
        userDragInProgress = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeded synchronously so the first header bind and click checks have data. A null
        // creation state falls back to a default instance.
        latestSession = realtimeViewModel.session.value
        latestCreationState = realtimeViewModel.creationState.value
            ?: MinutesRealtimeCreationState()
        followLatestThresholdPx = view.resources.getDimensionPixelSize(
            R.dimen.minutes_realtime_follow_latest_threshold,
        )
        val layoutManager = LinearLayoutManager(requireContext())
        val returnToLiveButton = view.findViewById<View>(R.id.minutes_realtime_return_to_live)
        returnToLiveButton.setOnClickListener { returnToLive() }
        // A note can be opened only while the session is RUNNING, and while paused only if the
        // switch config allows it. A null session fails the first test, which also lets the second
        // test read the session without a null check.
        view.findViewById<View>(R.id.minutes_realtime_mark).setOnClickListener {
            val session = latestSession
            if (
                session?.state != RealtimeMinutesState.RUNNING ||
                session.isPaused && !QNSwitchConfigs.INSTANCE.enableNotesWhilePaused()
            ) {
                QNToast.show(requireContext(), R.string.qwennote_realtime_note_unavailable, 0)
                return@setOnClickListener
            }
            showRealtimeNoteSheet()
        }
        view.findViewById<View>(R.id.minutes_realtime_pause).setOnClickListener {
            realtimeViewModel.togglePause()
        }
        // The button disables itself only when the parent confirms that finishing has started. If
        // there is no parent or it returns false, the button stays usable for another try.
        view.findViewById<View>(R.id.minutes_realtime_end).setOnClickListener { endButton ->
            DingerTraceUtils.i(TAG, "[endButton] clicked from ASR")
            val runningFragment = parentFragment as? MinutesRealtimeRunningFragment
            if (runningFragment?.finishSessionFromControl() == true) {
                endButton.setActionEnabled(false)
            }
        }

        // The header adapter has exactly one row. On recycle the listener is removed, and the
        // holder is forgotten only if it is the one remembered, so a late recycle of an old holder
        // cannot clear a newer binding.
        val newHeaderAdapter = AsrHeaderAdapter(
            onHeaderBound = { holder ->
                headerViewHolder = holder
                renderHeader(holder, latestSession)
                holder.incognitoClose.setOnClickListener {
                    (parentFragment as? MinutesRealtimeRunningFragment)
                        ?.onIncognitoCloseClicked()
                }
            },
            onHeaderRecycled = { holder ->
                holder.incognitoClose.setOnClickListener(null)
                if (headerViewHolder === holder) {
                    headerViewHolder = null
                }
            },
        )
        val newTranscriptAdapter = AsrTranscriptAdapter()
        headerAdapter = newHeaderAdapter
        transcriptAdapter = newTranscriptAdapter

        val transcriptList = view.findViewById<RecyclerView>(R.id.minutes_realtime_transcript_list)
        transcriptList.layoutManager = layoutManager
        // The header adapter comes first, so transcript rows sit after HEADER_ITEM_COUNT rows in
        // the combined list. With no item animator, changed rows are redrawn in place instead of
        // animating on each update.
        transcriptList.adapter = ConcatAdapter(newHeaderAdapter, newTranscriptAdapter)
        transcriptList.itemAnimator = null
        transcriptList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The distance to the bottom is measured fresh on every state change. The
                // controller gets it with the threshold when a drag starts and when scrolling
                // comes to rest.
                val bottomDistance = realtimeTranscriptBottomDistancePx(recyclerView)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userDragInProgress = true
                        transcriptFollowController.onUserScrollStarted(
                            bottomDistance,
                            followLatestThresholdPx,
                        )
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        transcriptFollowController.onUserScrollFinished(
                            bottomDistance,
                            followLatestThresholdPx,
                        )
                    }
                }
                // Any state other than dragging, whether settling or idle, ends the drag. The flag
                // is cleared first, so the parent hears of each drag ending only once.
                if (userDragInProgress && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    userDragInProgress = false
                    (parentFragment as? MinutesRealtimeRunningFragment)
                        ?.onTranscriptListDragFinished(this@MinutesRealtimeTranscriptFragment)
                }
                updateReturnToLiveVisibility(newTranscriptAdapter)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Deltas reach the parent only during a user drag with real movement. Scrolls made
                // while no drag is in progress, such as auto-follow or a fling settling, are not
                // forwarded, but the controller still sees every scroll.
                if (userDragInProgress && dy != 0) {
                    (parentFragment as? MinutesRealtimeRunningFragment)
                        ?.onTranscriptListScrolled(this@MinutesRealtimeTranscriptFragment, dy)
                }
                transcriptFollowController.onUserScrolled(
                    realtimeTranscriptBottomDistancePx(recyclerView),
                    followLatestThresholdPx,
                )
                updateReturnToLiveVisibility(newTranscriptAdapter)
            }
        })
        // Sets the initial button state while the transcript adapter is still empty.
        updateReturnToLiveVisibility(newTranscriptAdapter)

        // The list is re-rendered on session changes too, because whether the starting hint
        // replaces real rows depends on whether a session exists.
        realtimeViewModel.session.observe(viewLifecycleOwner) { session ->
            latestSession = session
            headerViewHolder?.let { renderHeader(viewHolder = it, session = session) }
            renderBottomBar(view, session)
            renderTranscripts(transcriptList, realtimeViewModel.transcripts.value ?: emptyList())
        }
        // Creation status controls both bottom-bar enabling and the starting hint, so both are
        // re-rendered.
        realtimeViewModel.creationState.observe(viewLifecycleOwner) { state ->
            latestCreationState = state
            renderBottomBar(view, latestSession)
            renderTranscripts(transcriptList, realtimeViewModel.transcripts.value ?: emptyList())
        }
        realtimeViewModel.incognitoBarDismissed.observe(viewLifecycleOwner) {
            headerViewHolder?.let { renderHeader(viewHolder = it, session = latestSession) }
        }
        realtimeViewModel.transcripts.observe(viewLifecycleOwner) { transcripts ->
            renderTranscripts(transcriptList, transcripts)
        }
        // A null value means nothing is pending. A result without a mark is a failure, toasted
        // with its message or, if that is blank, its error code. A successful MARK action is
        // passed to the open sheet. Every non-null result is then consumed, so it is not handled
        // twice.
        realtimeViewModel.markResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            val mark = result.mark
            if (mark == null) {
                showNoteFailure(result.errorMessage.ifBlank { result.errorCode })
            } else if (result.action == MinutesRealtimeNoteAction.MARK) {
                findRealtimeNoteContent()?.onMarkCreated(mark)
            }
            realtimeViewModel.consumeMarkResult()
        }
        // These note events reach the sheet only while it is open; otherwise they are dropped.
        // Opening the sheet refreshes the notes instead.
        realtimeViewModel.noteUpdate.observe(viewLifecycleOwner) { mark ->
            mark?.let { findRealtimeNoteContent()?.onNoteChanged(it) }
        }
        realtimeViewModel.notes.observe(viewLifecycleOwner) { notes ->
            findRealtimeNoteContent()?.onNoteListChanged(notes)
        }
    }

    // While creation is CREATING or FAILED, mark and pause are disabled but end is forced enabled.
    // For example, FAILED with a null session leaves only end usable. Otherwise end is enabled
    // only for a non-null session that is not ENDED.
    private fun renderBottomBar(view: View, session: RealtimeMinutesSession?) {
        val operationStatus = latestCreationState.status
        val operationAllowsActions = operationStatus != MinutesRealtimeCreationStatus.CREATING &&
                operationStatus != MinutesRealtimeCreationStatus.FAILED
        val running =
            session?.state == RealtimeMinutesState.RUNNING && operationAllowsActions
        val paused = session?.isPaused == true
        // Same pause rule as the mark click check, so the button's enabled look and the click
        // result agree.
        val canEditNote = running && (!paused || QNSwitchConfigs.INSTANCE.enableNotesWhilePaused())

        val mark = view.findViewById<View>(R.id.minutes_realtime_mark)
        mark.setActionEnabled(canEditNote)

        val pause = view.findViewById<View>(R.id.minutes_realtime_pause)
        val pauseIcon = view.findViewById<QNIconView>(R.id.minutes_realtime_pause_icon)
        pause.setActionEnabled(running)
        // When paused, the button shows the play icon at its own size with the resume description.
        // When running, it shows the pause icon.
        pauseIcon.setIconResource(
            if (paused) {
                R.drawable.qwennote_ic_play_2
            } else {
                R.drawable.qwennote_ic_pause_filled
            },
        )
        pauseIcon.setIconSize(
            resources.getDimensionPixelSize(
                if (paused) {
                    com.obtaren.qwnote.ui.R.dimen.qwennote_spacing_20
                } else {
                    com.obtaren.qwnote.ui.R.dimen.qwennote_spacing_l
                },
            ),
        )
        pause.contentDescription = getString(
            if (paused) {
                R.string.qwennote_realtime_resume
            } else {
                R.string.qwennote_realtime_pause
            },
        )

        view.findViewById<View>(R.id.minutes_realtime_end).setActionEnabled(
            !operationAllowsActions || (session != null && session.state != RealtimeMinutesState.ENDED),
        )
    }

    private fun renderHeader(viewHolder: AsrHeaderViewHolder, session: RealtimeMinutesSession?) {
        // The bar shows only for a non-null session whose incognito mode, with the current
        // dismissal flag, passes shouldExposeRealtimeIncognitoStatus.
        viewHolder.incognitoBar.isVisible = session != null && shouldExposeRealtimeIncognitoStatus(
            session.incognitoMode,
            realtimeViewModel.incognitoBarDismissed.value == true,
        )
        // With a null session the description is left unchanged; the bar is hidden in that case
        // anyway.
        session?.let {
            viewHolder.incognitoDescription.setText(
                realtimeIncognitoDescriptionRes(it.incognitoTranscriptRetained),
            )
        }
        val fallbackTitle = (parentFragment as? MinutesRealtimeRunningFragment)?.initialTitle()
        // The title falls back in order: a non-blank session title, then the parent's initial
        // title, then the default string. A title of only spaces counts as blank.
        viewHolder.titleView.text = session?.title?.takeIf { it.isNotBlank() }
            ?: fallbackTitle
            ?: getString(R.string.qwennote_realtime_title_default)
    }

    private fun renderTranscripts(view: RecyclerView, transcripts: List<RealtimeTranscript>) {
        // Returns early when no adapter exists, before the view is set up or after it is
        // destroyed.
        val adapter = transcriptAdapter ?: return
        val starting = shouldShowRealtimeTranscriptionStartingHint(
            latestSession != null,
            latestCreationState.status,
        )
        // While the starting hint applies, real transcripts are hidden. Otherwise rows with blank
        // text are dropped.
        val dataTranscripts = if (starting) {
            emptyList()
        } else {
            transcripts.filterNot { it.text.isBlank() }
        }
        val displayTranscripts = dataTranscripts.ifEmpty {
            // 空态时用一条 sequence 为 EMPTY_TRANSCRIPT_SEQUENCE 的占位转写行展示提示文本。
            val text = getString(
                if (starting) {
                    R.string.qwennote_realtime_transcription_starting
                } else {
                    R.string.qwennote_realtime_transcript_empty_hint
                },
            )
            // The hint row sets stableText equal to text and dynamicText to empty, so
            // styledOriginal draws the whole hint in the stable colour. Its startMs of 0 gives a
            // zero timestamp.
            listOf(
                RealtimeTranscript(
                    sequence = EMPTY_TRANSCRIPT_SEQUENCE,
                    text = text,
                    final = false,
                    startMs = 0L,
                    stableText = text,
                    dynamicText = "",
                ),
            )
        }
        // 在提交新列表前判断是否需要跟随最新内容。
        val shouldFollowContentUpdate = transcriptFollowController.shouldFollowContentUpdate(
            adapter.itemCount,
        )
        // The callback runs after the diff is applied. Auto-scroll happens only for real rows,
        // never for the placeholder. The lambda gives the scroll helper the controller's current
        // follow flag, not a copy taken at submit time.
        adapter.submitList(displayTranscripts) {
            if (shouldFollowContentUpdate && dataTranscripts.isNotEmpty()) {
                scrollRealtimeTranscriptToBottom(view) {
                    transcriptFollowController.isFollowingLatest
                }
            } else {
                updateReturnToLiveVisibility(adapter)
            }
        }
    }

    private fun returnToLive() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.minutes_realtime_transcript_list) ?: return
        val adapter = transcriptAdapter ?: return
        // Counts only transcript rows, not the header. After any render the count is at least one
        // because of the placeholder, so zero means nothing has been submitted yet.
        val latestPosition = adapter.itemCount - 1
        if (latestPosition >= 0) {
            // 回到实时：恢复跟随最新内容并平滑滚动到底部。
            transcriptFollowController.restoreFollowing()
            updateReturnToLiveVisibility(adapter)
            smoothScrollRealtimeTranscriptToBottom(recyclerView)
        } else {
            updateReturnToLiveVisibility(adapter)
        }
    }

    private fun updateReturnToLiveVisibility(adapter: AsrTranscriptAdapter) {
        // Scroll events and commit callbacks go through here, so it does nothing when the fragment
        // has no view.
        if (view == null) return
        // “回到实时”按钮是否显示由 follow controller 决定。
        val shouldShow = transcriptFollowController.shouldShowReturnToLatest(adapter.itemCount)
        val returnToLiveButton =
            view?.findViewById<View>(R.id.minutes_realtime_return_to_live) ?: return
        returnToLiveButton.isVisible = shouldShow
    }

    // Disabled controls are dimmed to 0.38 alpha as well as made unclickable.
    private fun View.setActionEnabled(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
    }

    // A false return means the view model refused the mark. A created mark is passed on by the
    // markResult observer.
    internal fun addMarkFromNoteDialog() {
        if (!realtimeViewModel.addMark()) {
            QNToast.show(requireContext(), R.string.qwennote_realtime_note_unavailable, 0)
        }
    }

    // Returns false after a toast when the view model refuses the text note.
    internal fun addTextNote(text: String): Boolean {
        if (!realtimeViewModel.addTextNote(text)) {
            showNoteFailure(getString(R.string.qwennote_realtime_note_unavailable))
            return false
        }
        return true
    }

    // There are two failure paths. A false return shows the generic unavailable message at once. A
    // later failed callback shows its own message, or the default error if that message is blank.
    internal fun updateTextNote(noteId: String, text: String): Boolean {
        if (!realtimeViewModel.updateTextNote(noteId, text) { success, message ->
                if (!success) showNoteFailure(message)
            }
        ) {
            showNoteFailure(getString(R.string.qwennote_realtime_note_unavailable))
            return false
        }
        return true
    }

    internal fun deleteTextNote(noteId: String): Boolean {
        if (!realtimeViewModel.deleteNote(noteId) { success, message ->
                if (!success) showNoteFailure(message)
            }
        ) {
            showNoteFailure(getString(R.string.qwennote_realtime_note_unavailable))
            return false
        }
        return true
    }

    // Without a configured uploader this fails at once. Both upload outcomes are posted to the
    // main thread and dropped if the fragment is no longer added. On failure the code and message
    // are ignored and a generic request-error toast shows.
    internal fun addImageNote(uri: Uri) {
        val uploader = QNSaaS.realtimeNoteImageUploader
        if (uploader == null) {
            showNoteFailure(getString(R.string.qwennote_realtime_note_uploader_unavailable))
            return
        }
        uploader.upload(uri, object : RealtimeNoteImageUploadCallback {
            override fun onSuccess(fullUrl: String) {
                mainHandler.post {
                    if (!isAdded) return@post
                    // The uploaded URL becomes a note only if the view model accepts it; otherwise
                    // the unavailable message is toasted.
                    if (!realtimeViewModel.addImageNote(fullUrl)) {
                        showNoteFailure(getString(R.string.qwennote_realtime_note_unavailable))
                    }
                }
            }

            override fun onFailure(code: String, message: String) {
                mainHandler.post {
                    if (isAdded) {
                        QNToast.show(requireContext(), R.string.qwennote_rpc_request_error_default, 0)
                    }
                }
            }
        })
    }

    // Same two failure paths as deleteTextNote, but nothing is returned to the caller.
    internal fun deleteImageNote(noteId: String) {
        if (!realtimeViewModel.deleteNote(noteId) { success, message ->
                if (!success) showNoteFailure(message)
            }
        ) {
            showNoteFailure(getString(R.string.qwennote_realtime_note_unavailable))
        }
    }

    // Returns 0 when there is no session.
    internal fun currentElapsedDurationMs(): Long {
        return latestSession?.currentElapsedDurationMs() ?: 0L
    }

    // Reads the view model's current notes, or an empty list if none have been posted.
    internal fun currentNotes(): List<RealtimeMinutesMark> = realtimeViewModel.notes.value ?: emptyList()

    // A blank message falls back to the default request-error string.
    private fun showNoteFailure(message: String) {
        QNToast.show(
            requireContext(),
            message.ifBlank { getString(R.string.qwennote_rpc_request_error_default) },
            0,
        )
    }

    private fun showRealtimeNoteSheet() {
        // The tag check stops a second sheet from opening while one is already showing or waiting
        // to be added.
        if (childFragmentManager.findFragmentByTag(TAG_REALTIME_NOTE_SHEET) != null) return
        // 每次打开笔记弹层前刷新一次笔记列表。
        realtimeViewModel.refreshNotes()
        QNBottomSheetDialogFragment.newInstance(MinutesRealtimeNoteFragment::class.java, null, false)
            .show(childFragmentManager, TAG_REALTIME_NOTE_SHEET)
    }

    // Returns null when the sheet is not open or its content is a different fragment type.
    private fun findRealtimeNoteContent(): MinutesRealtimeNoteFragment? {
        val sheet = childFragmentManager.findFragmentByTag(TAG_REALTIME_NOTE_SHEET)
                as? QNBottomSheetDialogFragment ?: return null
        return sheet.getContentFragment() as? MinutesRealtimeNoteFragment
    }

    // Rows are diffed with TranscriptDiffCallback, so a transcript whose text grows under the same
    // sequence is rebound in place rather than inserted again.
    class AsrTranscriptAdapter :
        ListAdapter<RealtimeTranscript, AsrTranscriptViewHolder>(TranscriptDiffCallback) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): AsrTranscriptViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_minutes_realtime_transcript, parent, false)
            return AsrTranscriptViewHolder(view)
        }

        override fun onBindViewHolder(holder: AsrTranscriptViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    // Always reports one item. All binding work is left to the fragment's callbacks.
    class AsrHeaderAdapter(
        private val onHeaderBound: (AsrHeaderViewHolder) -> Unit,
        private val onHeaderRecycled: (AsrHeaderViewHolder) -> Unit,
    ) : RecyclerView.Adapter<AsrHeaderViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): AsrHeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_minutes_realtime_transcript_header, parent, false)
            return AsrHeaderViewHolder(view)
        }

        override fun onBindViewHolder(holder: AsrHeaderViewHolder, position: Int) {
            onHeaderBound(holder)
        }

        override fun onViewRecycled(holder: AsrHeaderViewHolder) {
            // The fragment callback runs before the framework's recycle handling.
            onHeaderRecycled(holder)
            super.onViewRecycled(holder)
        }

        override fun getItemCount(): Int = HEADER_ITEM_COUNT
    }

    class AsrHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val incognitoBar: View = view.findViewById(R.id.minutes_realtime_incognito_chip)
        val incognitoClose: View = incognitoBar.findViewById(R.id.minutes_realtime_incognito_close)
        val incognitoDescription: TextView =
            incognitoBar.findViewById<TextView>(R.id.minutes_realtime_incognito_description).apply {
                isSelected = true
            }
        val titleView: TextView = view.findViewById(R.id.minutes_realtime_title)
    }

    class AsrTranscriptViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        private val timestamp: TextView =
            view.findViewById(R.id.minutes_realtime_transcript_timestamp)
        private val content: TextView =
            view.findViewById(R.id.minutes_realtime_transcript_content)
        private val translation: TextView =
            view.findViewById(R.id.minutes_realtime_transcript_translation)
        private val divider: View = view.findViewById(R.id.minutes_realtime_transcript_divider)

        fun bind(transcript: RealtimeTranscript) {
            // startMs is split into hours, minutes and seconds for the timestamp format string.
            // The translation and divider are always hidden, and only the original text is shown.
            val elapsed = RealtimeElapsedTime.fromDurationMs(transcript.startMs)
            timestamp.text = itemView.resources.getString(
                R.string.qwennote_realtime_transcript_timestamp,
                elapsed.hours,
                elapsed.minutes,
                elapsed.seconds,
            )
            timestamp.isVisible = true
            content.isVisible = true
            content.text = transcript.styledOriginal(itemView)
            divider.isGone = true
            translation.isGone = true
        }

    }

    private companion object {
        const val TAG = "MinutesRealtimeTranscriptFragment"
        const val TAG_REALTIME_NOTE_SHEET = "minutes_realtime_note_sheet"
        const val HEADER_ITEM_COUNT = 1
        const val ENABLED_ALPHA = 1f
        const val DISABLED_ALPHA = 0.38f
        /**
         * Gives the placeholder row its own identity. When real rows arrive, the diff treats it as
         * removed rather than changed, unless a real row has the same sequence.
         */
        const val EMPTY_TRANSCRIPT_SEQUENCE = Long.MIN_VALUE
        /**
         * Identity is the sequence number and content equality uses equals, so a partial
         * transcript updated under the same sequence counts as the same item with changed
         * contents.
         */
        val TranscriptDiffCallback = object : DiffUtil.ItemCallback<RealtimeTranscript>() {
            override fun areItemsTheSame(
                oldItem: RealtimeTranscript,
                newItem: RealtimeTranscript,
            ): Boolean {
                return oldItem.sequence == newItem.sequence
            }

            override fun areContentsTheSame(
                oldItem: RealtimeTranscript,
                newItem: RealtimeTranscript,
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * The first stableText.length characters get the level-one colour and the rest get the
         * level-three colour. Only the length of stableText is used. For example, text "hello
         * world" with stableText "hello " colours 0 to 6 and then 6 to 11. A stableText longer
         * than text is clamped, which leaves the second span empty.
         */
        fun RealtimeTranscript.styledOriginal(view: View): SpannableString {
            val spannable = SpannableString(text)
            val stableEnd = stableText.length.coerceAtMost(spannable.length)
            spannable.setSpan(
                ForegroundColorSpan(view.context.getColor(R.color.qwennote_common_level1_base_color)),
                0,
                stableEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannable.setSpan(
                ForegroundColorSpan(view.context.getColor(R.color.qwennote_common_level3_base_color)),
                stableEnd,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            return spannable
        }
    }
}
