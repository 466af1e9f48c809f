/*
 * Drives a RecyclerView that shows a transcript: one header row with the chapter outline and
 * feedback buttons, then paragraph rows, and optionally a trailing loading row. Paragraph rows are
 * either read-only with tappable words or inline-editable. Callers push data through submit, which
 * stores the state, rebuilds the item list with buildTranscriptItems, diffs it against the old
 * list and rebinds the rows that the diff cannot see, such as the header and the playback-word
 * rows. Binding reads the adapter's live fields (chapters, feedback, translate display, search
 * highlights, speaker palette), so setters that change those fields must notify the rows they
 * touch. Edit focus is handed over through pendingFocus: setPendingEditFocus stores it and the
 * next matching EditHolder bind consumes it.
 */
package com.obtaren.qwnote.saas.detail.transcript

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback
import com.obtaren.qwnote.paas.detail.model.MinutesWord
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.widget.QNAvatarView

/**
 * Every user action is reported through the constructor callbacks and no data is changed here.
 * onParagraphTextChanged receives the paragraph's startMs plus TextWatcher.onTextChanged's text,
 * start, before and count. onContentDoubleTap receives the paragraph and the character offset
 * under the tap.
 */
class MinutesTranscriptAdapter(
    private val onWordClicked: (MinutesWord) -> Unit,
    private val onChapterClicked: (MinutesChapter) -> Unit,
    private val onSpeakerClicked: (MinutesParagraph) -> Unit = {},
    private val onParagraphTextChanged: (Long, CharSequence, Int, Int, Int) -> Unit = { _, _, _, _, _ -> },
    private val onContentDoubleTap: (MinutesParagraph, Int) -> Unit = { _, _ -> },
    private val onFeedbackClicked: (MinutesFeedbackTarget, MinutesTranscriptFeedback) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Read only when the header binds, so any change to it must be followed by a header rebind, as
    // submit does.
    private var chapters: List<MinutesChapter> = emptyList()
    // The source of the paragraph rows. It is kept so that rebuildItems can rerun without new
    // input.
    private var paragraphs: List<MinutesParagraph> = emptyList()
    // Affects both the item list (through buildTranscriptItems) and the header's outline, toggle
    // and chapter-click behaviour.
    private var contentMode: MinutesTranscriptContentMode = MinutesTranscriptContentMode.STANDARD
    private var loadingMore: Boolean = false
    // Starts with just the header so that position 0 is a header before the first submit.
    // Positions reported by this adapter count this header row.
    private var items: List<TranscriptItem> = listOf(HeaderItem.INSTANCE)
    // Not passed to any holder. It only picks which rows to rebind in submit and which word
    // currentPlaybackWordOffset looks up.
    private var currentWordId: String? = null
    // Words whose ids are in this set get the select-word foreground colour in read-only rows.
    // EditHolder ignores it.
    private var highlightedWordIds: Set<String> = emptySet()
    private var translateDisplay: MinutesTranslateSelection = MinutesTranslateSelection()
    // Flipped by the header's toggle button and reset to false by submit whenever the chapters or
    // the content mode change.
    private var outlineExpanded: Boolean = false
    // A target missing from this map hides that section's like and dislike buttons.
    private var feedbackItems: Map<MinutesFeedbackTarget, MinutesFeedbackItemUiState> = emptyMap()
    /** Per-paragraph speaker palette indices, recomputed on each [submit]. */
    private var speakerPaletteIndexByParagraphId: Map<String, Int> = emptyMap()

    /** Search highlight spans per paragraph, keyed by [MinutesParagraph.startMs]. */
    private var searchHighlights: Map<Long, List<MinutesSearchHighlightSpan>> = emptyMap()

    /**
     * EDIT mode flag: when true, every PARAGRAPH row renders the inline-editable
     * variant ([EditHolder]); when false every row renders the read-only [Holder].
     */
    var isEditing: Boolean = false
        // Returns early when the value is unchanged. A change calls notifyDataSetChanged because
        // getItemViewType reads this flag, so every paragraph row must be recreated as the other
        // holder type.
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) return
            field = value
            // ViewType changes for every PARAGRAPH row → full rebind.
            notifyDataSetChanged()
        }

    /**
     * Paragraph start and caret offset to focus on the next matching [EditHolder] bind.
     * Cleared once consumed.
     */
    private var pendingFocus: Pair<Long, Int>? = null

    /**
     * Pushes chapters, paragraphs and playback state into the adapter.
     *
     * Rebuilds [items] via [buildTranscriptItems], diff-dispatches the change, refreshes the
     * header when chapters or content mode change, and rebinds the previous/current playback
     * rows.
     */
    internal fun submit(
        chapters: List<MinutesChapter>,
        paragraphs: List<MinutesParagraph>,
        currentWordId: String?,
        highlightedWordIds: Set<String>,
        contentMode: MinutesTranscriptContentMode = MinutesTranscriptContentMode.STANDARD,
        loadingMore: Boolean = false,
    ) {
        // The old values are captured before any field is overwritten, because the diff, the
        // header refresh and the playback-row rebind below all compare old with new.
        val oldChapters = this.chapters
        val oldContentMode = this.contentMode
        val oldItems = this.items
        val oldWordId = this.currentWordId
        // Collapse the outline when the chapters or the content mode change.
        if (oldChapters != chapters || oldContentMode != contentMode) {
            this.outlineExpanded = false
        }
        this.chapters = chapters
        this.paragraphs = paragraphs
        // Recomputed from the full paragraph list on every submit, so each paragraph's colour is
        // decided over the whole list rather than per row.
        speakerPaletteIndexByParagraphId = assignSpeakerPaletteIndices(paragraphs)
        this.contentMode = contentMode
        this.loadingMore = loadingMore
        // Item list is built from paragraphs, content mode and loadingMore; chapters /
        // outlineExpanded are read at bind time via notifyItemChanged.
        rebuildItems()
        // Stored after rebuildItems. The item list does not depend on the playback word, so a word
        // change alone never produces a diff.
        this.currentWordId = currentWordId
        this.highlightedWordIds = highlightedWordIds
        // Skips DiffUtil entirely when the rebuilt list compares equal to the old one.
        if (oldItems != items) {
            // Rows are matched by item kind and paragraphId (see TranscriptItemDiffCallback). An
            // edited paragraph with the same id is therefore reported as a change, not as a remove
            // plus an insert.
            DiffUtil.calculateDiff(TranscriptItemDiffCallback(oldItems, items)).dispatchUpdatesTo(this)
        }
        // The header binds from live state, so the diff above doesn't see chapter changes.
        if (oldChapters != chapters || oldContentMode != contentMode) {
            // Uses the fixed header position 0, unlike updateFeedback, which searches for the
            // header item.
            notifyItemChanged(HEADER_POSITION)
        }
        // Rebinds the rows holding the previous and the new playback word. Both are looked up in
        // the new items. For example, old word at row 4 and new word at row 4 gives one notify.
        // Old word missing (-1) and new word at row 7 notifies only row 7.
        listOf(positionOfWord(oldWordId), positionOfWord(currentWordId))
            .filter { it >= 0 }
            .distinct()
            .forEach { notifyItemChanged(it) }
    }

    // Only the header shows feedback, so only that row is rebound, and only when the map actually
    // changed.
    fun updateFeedback(feedbackItems: Map<MinutesFeedbackTarget, MinutesFeedbackItemUiState>) {
        if (this.feedbackItems == feedbackItems) {
            return
        }
        this.feedbackItems = feedbackItems
        // Returns -1 when no header item is in the list, in which case nothing is notified.
        val headerPosition = items.indexOf(HeaderItem.INSTANCE)
        if (headerPosition >= 0) {
            notifyItemChanged(headerPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The expand callback writes outlineExpanded and rebinds the header. Because bind
            // hands the toggle the current value, each tap requests the opposite state.
            VIEW_TYPE_HEADER -> OutlineHolder(
                inflater.inflate(R.layout.item_minutes_detail_transcription_header, parent, false),
                onChapterClicked,
                onFeedbackClicked,
                { expanded ->
                    outlineExpanded = expanded
                    notifyItemChanged(HEADER_POSITION)
                },
            )
            VIEW_TYPE_LOADING_MORE -> LoadingMoreHolder(
                inflater.inflate(R.layout.item_minutes_transcript_loading_more, parent, false),
            )
            // Passes consumePendingFocus as the focus lookup. Each EditHolder bind therefore
            // reads, and clears on a match, the single adapter-wide pending focus.
            VIEW_TYPE_PARAGRAPH_EDIT -> EditHolder(
                inflater.inflate(R.layout.item_minutes_transcript_paragraph_edit, parent, false),
                onParagraphTextChanged,
                onSpeakerClicked,
                ::consumePendingFocus,
            )
            else -> Holder(
                inflater.inflate(R.layout.item_minutes_transcript_paragraph, parent, false),
                onContentDoubleTap,
            )
        }
    }

    // In EDIT mode every PARAGRAPH row is the editable variant; otherwise the read-only
    // [Holder].
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is HeaderItem -> VIEW_TYPE_HEADER
        is LoadingMoreItem -> VIEW_TYPE_LOADING_MORE
        is ParagraphItem -> if (isEditing) VIEW_TYPE_PARAGRAPH_EDIT else VIEW_TYPE_PARAGRAPH
        else -> throw IllegalArgumentException("unknown transcript item $item")
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the [items] position of the paragraph whose [MinutesParagraph.paragraphId]
     * equals [paragraphId], or `-1` if absent.
     */
    fun positionOf(paragraphId: String?): Int {
        // The result is an adapter position: it counts the header row, and it is -1 when no
        // paragraph row matches.
        return items.indexOfFirst { item ->
            item is ParagraphItem && item.paragraph.paragraphId == paragraphId
        }
    }

    /**
     * Returns the [items] position of the paragraph whose [MinutesParagraph.startMs]
     * equals [paragraphStartMs], or `-1` if absent.
     */
    fun positionOfParagraphStart(paragraphStartMs: Long): Int {
        // When several paragraphs share a start time, the first one in list order wins.
        return items.indexOfFirst { item ->
            item is ParagraphItem && item.paragraph.startMs == paragraphStartMs
        }
    }

    /** Marks [paragraphStartMs] so the next [EditHolder] bind of that paragraph focuses
     *  the editor at [offset]. */
    fun setPendingEditFocus(paragraphStartMs: Long, offset: Int) {
        // Only one pending focus exists at a time. A second call replaces the first even when it
        // targets a different paragraph.
        pendingFocus = paragraphStartMs to offset
    }

    // Clears the pending focus only on a matching start. For example, with pending (12000, 5), a
    // bind of paragraph 9000 gets null and leaves it set, and a later bind of 12000 gets 5 and
    // clears it.
    fun consumePendingFocus(paragraphStartMs: Long): Int? {
        val pending = pendingFocus ?: return null
        if (pending.first != paragraphStartMs) return null
        pendingFocus = null
        return pending.second
    }

    /** Pushes a fresh per-paragraph highlight map, keyed by paragraph start millis, into the
     *  adapter. No-op when the new map equals the cached one; otherwise rebinds every
     *  paragraph keyed in either the old or the new map. */
    internal fun setSearchHighlights(highlights: Map<Long, List<MinutesSearchHighlightSpan>>) {
        if (searchHighlights == highlights) return
        // Takes the union of the old and new keys so that paragraphs losing all their hits are
        // also redrawn. For example, old {1000, 2000} and new {2000, 3000} rebinds 1000, 2000 and
        // 3000.
        val changedKeys = (searchHighlights.keys + highlights.keys)
        searchHighlights = highlights
        notifyParagraphsChanged(changedKeys.toList())
    }

    /** Changes the translate display. Triggers a full-list rebind because every paragraph
     *  row may switch its text and translate view visibility. */
    @SuppressLint("NotifyDataSetChanged")
    fun setTranslateDisplay(display: MinutesTranslateSelection) {
        if (translateDisplay == display) return
        translateDisplay = display
        // Every row is rebound because both holders read translateDisplay to choose the main text
        // and the visibility of the translate view.
        notifyDataSetChanged()
    }

    /** Rebinds all rows after translate data changed; no-op while not translating. */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyTranslateDataChanged() {
        // When not translating, no row shows translate data, so there is nothing to refresh.
        if (!translateDisplay.translating()) return
        notifyDataSetChanged()
    }

    // The paragraph branch chooses by holder type rather than by isEditing, matching whichever
    // holder getItemViewType produced for this row.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is HeaderItem -> (holder as OutlineHolder).bind(chapters, feedbackItems, outlineExpanded, contentMode)
            is LoadingMoreItem -> Unit
            is ParagraphItem -> if (holder is EditHolder) {
                // A paragraph missing from the palette map falls back to index 0. The edit row
                // takes no word or search highlights.
                holder.bind(
                    item.paragraph,
                    translateDisplay,
                    speakerPaletteIndexByParagraphId[item.paragraph.paragraphId] ?: 0,
                )
            } else {
                (holder as Holder).bind(
                    paragraph = item.paragraph,
                    highlightedWordIds = highlightedWordIds,
                    translateDisplay = translateDisplay,
                    searchHighlights = searchHighlights[item.paragraph.startMs] ?: emptyList(),
                    speakerPaletteIndex = speakerPaletteIndexByParagraphId[item.paragraph.paragraphId] ?: 0,
                    onWordClicked = onWordClicked,
                    onSpeakerClicked = onSpeakerClicked,
                )
            }
        }
    }

    private fun rebuildItems() {
        items = buildTranscriptItems(paragraphs, contentMode, loadingMore)
    }

    // Delegates to the same-named four-argument function, passing the current chapters and items,
    // so the positions must be adapter positions that include the header.
    internal fun activeChapterForVisibleRange(
        firstVisibleItemPosition: Int,
        lastVisibleItemPosition: Int,
    ): MinutesChapter? = activeChapterForVisibleRange(
        chapters,
        items,
        firstVisibleItemPosition,
        lastVisibleItemPosition,
    )

    // Returns the character index of the current playback word within the text that the chosen
    // word list belongs to. It returns null when there is no current word, when the position is
    // not a paragraph row, or when the word is absent from that list.
    fun currentPlaybackWordOffset(position: Int): Int? {
        val targetWordId = currentWordId ?: return null
        val paragraph = (items.getOrNull(position) as? ParagraphItem)?.paragraph ?: return null
        // Uses the translated words only when translating in non-bilingual mode, the same case in
        // which the read-only row shows translated text in its main view.
        val targetWords = when {
            translateDisplay.translating() && !translateDisplay.bilingual ->
                paragraph.translateWords?.values ?: emptyList()
            else -> paragraph.words?.values ?: emptyList()
        }
        return targetWords.firstOrNull { it.wordId == targetWordId }?.index
    }

    // Searches both the original and the translated words, so a playback word is found whichever
    // text it belongs to. A null id yields -1.
    private fun positionOfWord(wordId: String?): Int {
        wordId ?: return -1
        return items.indexOfFirst { item ->
            item is ParagraphItem && (
                (item.paragraph.words?.values ?: emptyList()).any { it.wordId == wordId } ||
                    (item.paragraph.translateWords?.values ?: emptyList()).any { it.wordId == wordId }
                )
        }
    }

    // Binds the header row: the chapter outline (rebuilt on each bind), its expand/collapse
    // toggle, and the like/dislike controls for the chapter and transcript targets. Click
    // listeners for the four feedback buttons are set once, because their target and value never
    // change.
    class OutlineHolder(
        view: View,
        private val onChapterClicked: (MinutesChapter) -> Unit,
        private val onFeedbackClicked: (MinutesFeedbackTarget, MinutesTranscriptFeedback) -> Unit,
        private val onOutlineExpandedChanged: (Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val outlineSection: View = view.findViewById(R.id.minutes_detail_outline_section)
        private val outlineDivider: View = view.findViewById(R.id.minutes_detail_outline_divider)
        private val outlineItems: LinearLayout = view.findViewById(R.id.minutes_detail_outline_items)
        private val outlineToggle: TextView = view.findViewById(R.id.minutes_detail_outline_toggle)
        private val outlineLike: View = view.findViewById(R.id.minutes_detail_outline_feedback_like)
        private val outlineDislike: View = view.findViewById(R.id.minutes_detail_outline_feedback_dislike)
        private val outlineLikeIcon: QNIconView = view.findViewById(R.id.minutes_detail_outline_feedback_like_icon)
        private val outlineDislikeIcon: QNIconView = view.findViewById(R.id.minutes_detail_outline_feedback_dislike_icon)
        private val transcriptHeader: View = view.findViewById(R.id.minutes_detail_transcript_section_header)
        private val transcriptLike: View = view.findViewById(R.id.minutes_detail_transcript_feedback_like)
        private val transcriptDislike: View = view.findViewById(R.id.minutes_detail_transcript_feedback_dislike)
        private val transcriptLikeIcon: QNIconView = view.findViewById(R.id.minutes_detail_transcript_feedback_like_icon)
        private val transcriptDislikeIcon: QNIconView = view.findViewById(R.id.minutes_detail_transcript_feedback_dislike_icon)

        init {
            outlineLike.setOnClickListener {
                onFeedbackClicked(MinutesFeedbackTarget.CHAPTER, MinutesTranscriptFeedback.LIKE)
            }
            outlineDislike.setOnClickListener {
                onFeedbackClicked(MinutesFeedbackTarget.CHAPTER, MinutesTranscriptFeedback.DISLIKE)
            }
            transcriptLike.setOnClickListener {
                onFeedbackClicked(MinutesFeedbackTarget.TRANSCRIPT, MinutesTranscriptFeedback.LIKE)
            }
            transcriptDislike.setOnClickListener {
                onFeedbackClicked(MinutesFeedbackTarget.TRANSCRIPT, MinutesTranscriptFeedback.DISLIKE)
            }
        }

        fun bind(
            chapters: List<MinutesChapter>,
            feedbackItems: Map<MinutesFeedbackTarget, MinutesFeedbackItemUiState>,
            expanded: Boolean,
            contentMode: MinutesTranscriptContentMode,
        ) {
            val chapterFeedback = feedbackItems[MinutesFeedbackTarget.CHAPTER]
            val transcriptFeedback = feedbackItems[MinutesFeedbackTarget.TRANSCRIPT]
            // Hides the whole outline when there are no chapters. In that case the transcript
            // header below also loses its top margin.
            outlineSection.visibility = if (chapters.isEmpty()) View.GONE else View.VISIBLE
            transcriptHeader.visibility = if (contentMode.showsTranscriptContent) View.VISIBLE else View.GONE
            // The divider always follows the transcript header's visibility.
            outlineDivider.visibility = transcriptHeader.visibility
            (transcriptHeader.layoutParams as LinearLayout.LayoutParams).topMargin =
                if (chapters.isEmpty()) 0 else itemView.resources.getDimensionPixelSize(R.dimen.qwennote_spacing_l)
            // The holder is reused, so old chapter rows are removed before the outline is inflated
            // again for the current state.
            outlineItems.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)
            // Which chapters appear depends on the expanded flag and on whether the mode shows all
            // chapters. The selection itself happens in visibleOutlineChapters.
            val visibleChapters = visibleOutlineChapters(chapters, expanded, contentMode.showsAllChapters)
            // Rows are inflated into a list first, then added. Each row gets a bottom margin
            // except the last one.
            buildList {
                visibleChapters.forEachIndexed { index, chapter ->
                    add(
                        inflater.inflate(R.layout.item_minutes_detail_outline, outlineItems, false).apply {
                            (layoutParams as LinearLayout.LayoutParams).bottomMargin =
                                if (index == visibleChapters.lastIndex) 0 else itemView.resources.getDimensionPixelSize(R.dimen.qwennote_spacing_12)
                            // Chapters are tappable only in modes that allow navigation. Otherwise
                            // the row's listener is set to null.
                            bindChapterRow(this, chapter, contentMode.allowsChapterNavigation)
                            setOnClickListener(
                                if (contentMode.allowsChapterNavigation) View.OnClickListener { onChapterClicked(chapter) } else null,
                            )
                        },
                    )
                }
            }.forEach(outlineItems::addView)
            // The toggle appears only when the mode does not show every chapter and there are more
            // than 3 chapters. For example, 5 chapters in such a mode shows it, and 3 chapters
            // hides it.
            outlineToggle.visibility = if (contentMode.showsAllChapters || chapters.size <= 3) View.GONE else View.VISIBLE
            outlineToggle.setText(
                if (expanded) R.string.qwennote_detail_outline_collapse else R.string.qwennote_detail_outline_expand_all,
            )
            // Captures this bind's expanded value. The click asks for the opposite, and the
            // adapter rebinds the header to apply it.
            outlineToggle.setOnClickListener { onOutlineExpandedChanged(!expanded) }
            bindFeedback(
                feedbackItem = chapterFeedback,
                likeButton = outlineLike,
                dislikeButton = outlineDislike,
                likeIcon = outlineLikeIcon,
                dislikeIcon = outlineDislikeIcon,
            )
            bindFeedback(
                feedbackItem = transcriptFeedback,
                likeButton = transcriptLike,
                dislikeButton = transcriptDislike,
                likeIcon = transcriptLikeIcon,
                dislikeIcon = transcriptDislikeIcon,
            )
        }

        /**
         * A null state hides both buttons. A present state shows both and marks the selection by a
         * filled icon. While submitting, both buttons stay visible but are disabled.
         */
        private fun bindFeedback(
            feedbackItem: MinutesFeedbackItemUiState?,
            likeButton: View,
            dislikeButton: View,
            likeIcon: QNIconView,
            dislikeIcon: QNIconView,
        ) {
            val context = itemView.context
            val iconDefaultColor = context.getColor(R.color.qwennote_common_level3_base_color)
            val likeActiveColor = context.getColor(R.color.qwennote_common_accent1_normal_color)
            // A null state counts as not submitting.
            val submitting = feedbackItem?.submitting == true
            // Both buttons are shown only when there is a feedback state; selection is rendered
            // by icon shape (fill vs line).
            val showButtons = feedbackItem != null
            likeButton.visibility = if (showButtons) View.VISIBLE else View.GONE
            dislikeButton.visibility = if (showButtons) View.VISIBLE else View.GONE
            val selection = feedbackItem?.selection
            likeIcon.setIconResource(
                if (selection == MinutesTranscriptFeedback.LIKE) {
                    R.drawable.qwennote_ic_thumbs_up_fill
                } else {
                    R.drawable.qwennote_ic_thumbs_up
                },
            )
            // The dislike icon keeps the default colour in both states.
            likeIcon.setIconColor(
                if (selection == MinutesTranscriptFeedback.LIKE) likeActiveColor else iconDefaultColor,
            )
            dislikeIcon.setIconResource(
                if (selection == MinutesTranscriptFeedback.DISLIKE) {
                    R.drawable.qwennote_ic_thumbs_down_fill
                } else {
                    R.drawable.qwennote_ic_thumbs_down
                },
            )
            dislikeIcon.setIconColor(iconDefaultColor)
            // Disabled while a submission is in flight so that a second vote cannot be sent. They
            // are also disabled when no state exists.
            likeButton.isEnabled = feedbackItem != null && !submitting
            dislikeButton.isEnabled = feedbackItem != null && !submitting
            // Alpha stays fully opaque in both states.
            likeButton.alpha = if (!submitting) 1f else 1f
            dislikeButton.alpha = if (!submitting) 1f else 1f
        }
    }

    // Read-only paragraph row. Single taps on words go through ClickableSpans, and a double-tap on
    // the content reports the character offset under the finger.
    @SuppressLint("ClickableViewAccessibility")
    class Holder(
        view: View,
        onContentDoubleTap: (MinutesParagraph, Int) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val avatar: QNAvatarView = view.findViewById(R.id.minutes_transcript_speaker_avatar)
        private val speaker: TextView = view.findViewById(R.id.minutes_transcript_speaker_name)
        private val time: TextView = view.findViewById(R.id.minutes_transcript_start_time)
        /**
         * LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpans set in
         * buildClickableText.
         */
        private val content: TextView = view.findViewById<TextView>(R.id.minutes_transcript_content).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
        private val translateContent: TextView = view.findViewById(R.id.minutes_transcript_content_translate)

        /**
         * Read by the double-tap detector. It is null before the first bind, in which case the
         * double-tap is not consumed.
         */
        private var boundParagraph: MinutesParagraph? = null

        private val doubleTapDetector = GestureDetector(content.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val paragraph = boundParagraph ?: return false
                // Maps the touch point to a character index in the laid-out text. A negative
                // result is clamped to 0 before the callback.
                val offset = content.getOffsetForPosition(e.x, e.y)
                onContentDoubleTap(paragraph, if (offset >= 0) offset else 0)
                return true
            }
        })

        init {
            // 拦截双击手势交给 onContentDoubleTap；单击仍由 ClickableSpan 处理。
            content.setOnTouchListener { _, event ->
                doubleTapDetector.onTouchEvent(event)
                // 始终返回 false，让后续 MovementMethod 链路继续处理 click → ClickableSpan
                false
            }
        }

        internal fun bind(
            paragraph: MinutesParagraph,
            highlightedWordIds: Set<String>,
            translateDisplay: MinutesTranslateSelection,
            searchHighlights: List<MinutesSearchHighlightSpan>,
            speakerPaletteIndex: Int,
            onWordClicked: (MinutesWord) -> Unit,
            onSpeakerClicked: (MinutesParagraph) -> Unit,
        ) {
            boundParagraph = paragraph
            bindSpeakerAvatar(avatar, paragraph, speakerPaletteIndex)
            speaker.text = paragraph.speakerName
            time.text = formatTranscriptTime(paragraph.startMs)
            // Listeners are set again on each bind so they capture the current paragraph rather
            // than one from an earlier bind of this recycled holder.
            avatar.setOnClickListener { onSpeakerClicked(paragraph) }
            speaker.setOnClickListener { onSpeakerClicked(paragraph) }
            val translateText = paragraph.translateContent
            // True only when translating and translated text exists. With null or empty translated
            // text the row shows the original text alone.
            val shouldShowTranslate =
                translateDisplay.translating() && !translateText.isNullOrEmpty()
            // Non-bilingual: show translateContent in the main TextView; bilingual: keep the
            // original in the main TextView and show translateContent in the secondary one.
            // Word taps follow whichever text the main TextView hosts. Without translate
            // text the original words are used.
            val useTranslateMain = shouldShowTranslate && !translateDisplay.bilingual
            when {
                useTranslateMain -> {
                    // Cannot be null here because shouldShowTranslate checked it. The fallback
                    // only satisfies the type.
                    val text = translateText ?: ""
                    content.text = buildClickableText(
                        text = text,
                        words = paragraph.translateWords?.values ?: emptyList(),
                        highlightedWordIds = highlightedWordIds,
                        searchHighlights = searchHighlights,
                        onWordClicked = onWordClicked,
                    )
                    // In this mode the translation is already in the main view, so the secondary
                    // view is hidden.
                    translateContent.visibility = View.GONE
                }
                else -> {
                    translateContent.visibility = if (shouldShowTranslate) View.VISIBLE else View.GONE
                    // Text is written only when the view is shown. A hidden view may keep text
                    // from an earlier bind.
                    if (shouldShowTranslate) translateContent.text = translateText
                    // Search highlights are applied to whichever text the main view holds: the
                    // original here, the translation above.
                    content.text = buildClickableText(
                        text = paragraph.content,
                        words = paragraph.words?.values ?: emptyList(),
                        highlightedWordIds = highlightedWordIds,
                        searchHighlights = searchHighlights,
                        onWordClicked = onWordClicked,
                    )
                }
            }
        }

        /**
         * Each word's index is treated as its character offset into text. Words with empty
         * content, or whose range is empty, starts below 0 or runs past the text, get no spans.
         */
        private fun buildClickableText(
            text: String,
            words: Collection<MinutesWord>,
            highlightedWordIds: Set<String>,
            searchHighlights: List<MinutesSearchHighlightSpan>,
            onWordClicked: (MinutesWord) -> Unit,
        ): SpannableString {
            val spannable = SpannableString(text)
            val currentColor = content.context.getColor(R.color.minutes_detail_select_word_color)
            words.forEach { word ->
                if (word.content.isEmpty()) return@forEach
                val start = word.index
                val end = start + word.content.length
                // For example, with text "hello world" (length 11), a word "world" at index 6
                // spans 6..11 and is kept. At index 8 its end would be 13 > 11, so it is skipped.
                if (start !in 0..<end || end > text.length) return@forEach
                // Every word in range gets a ClickableSpan; highlighted words also get a
                // ForegroundColorSpan. Underline is stripped in updateDrawState.
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onWordClicked(word)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // Only highlighted words get the colour span. Every word in range is still
                // clickable.
                if (highlightedWordIds.contains(word.wordId)) {
                    spannable.setSpan(
                        ForegroundColorSpan(currentColor),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
            // Search hit background spans, applied after the word spans.
            applySearchHighlights(spannable, searchHighlights)
            // Background spans were added last and sit alongside the word spans, so one range can
            // be clickable, coloured and highlighted at once.
            return spannable
        }

        /** Sets a background span for each [MinutesSearchHighlightSpan] on [spannable], with a
         *  distinct colour for the current hit. Out-of-bounds ranges are skipped so a stale
         *  map can't crash the bind. No-op when [highlights] is empty. */
        private fun applySearchHighlights(
            spannable: SpannableString,
            highlights: List<MinutesSearchHighlightSpan>,
        ) {
            // Colours are resolved only when there is at least one hit.
            if (highlights.isEmpty()) return
            val start = content.context.getColor(R.color.minutes_transcript_search_hit_color)
            val current = content.context.getColor(R.color.qwennote_common_orange1_color)
            highlights.forEach { hl ->
                val s = hl.start
                val e = hl.end
                // Empty or reversed ranges are skipped as well: for example, s = 3 and e = 3 gives
                // no span.
                if (s < 0 || s >= e || e > spannable.length) return@forEach
                spannable.setSpan(
                    BackgroundColorSpan(if (hl.current) current else start),
                    s,
                    e,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    /**
     * EDIT-mode holder with an inline [EditText] for the paragraph content.
     *
     * **State**: the [TextWatcher] is added once at construction; on each [bind] we set
     * [binding] = true while replacing the text via [EditText.setText], then clear it so
     * only user-typed edits flow through to [onParagraphTextChanged].
     */
    class EditHolder(
        view: View,
        private val onParagraphTextChanged: (Long, CharSequence, Int, Int, Int) -> Unit,
        private val onSpeakerClicked: (MinutesParagraph) -> Unit,
        private val focusOffsetFor: (Long) -> Int?,
    ) : RecyclerView.ViewHolder(view) {
        private val avatar: QNAvatarView = view.findViewById(R.id.minutes_transcript_speaker_avatar)
        private val speaker: TextView = view.findViewById(R.id.minutes_transcript_speaker_name)
        private val time: TextView = view.findViewById(R.id.minutes_transcript_start_time)
        private val editText: EditText = view.findViewById(R.id.minutes_transcript_content_edit)
        private val translateContent: TextView = view.findViewById(R.id.minutes_transcript_content_edit_translate)

        /**
         * Read by the TextWatcher to tag each edit with the paragraph's startMs. It is null until
         * the first bind, and edits are dropped until then.
         */
        private var boundParagraph: MinutesParagraph? = null
        /**
         * True only inside bind while text is written programmatically, so those writes do not
         * reach onParagraphTextChanged.
         */
        private var binding: Boolean = false

        /**
         * Appends to the existing filters rather than replacing them, so filters set in the layout
         * stay active.
         */
        init {
            // Block CR / LF input.
            editText.filters = editText.filters + NEWLINE_INPUT_FILTER
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Drops changes made during bind, so only user edits are forwarded.
                    if (binding) return
                    val p = boundParagraph ?: return
                    // Edits are keyed by startMs, not paragraphId. A null text is passed on as an
                    // empty string.
                    onParagraphTextChanged(p.startMs, s ?: "", start, before, count)
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })
        }

        fun bind(
            paragraph: MinutesParagraph,
            translateDisplay: MinutesTranslateSelection,
            speakerPaletteIndex: Int,
        ) {
            boundParagraph = paragraph
            // Must be set before any programmatic text change below and cleared only after the
            // last one. Otherwise the watcher would report the bound text as a user edit.
            binding = true
            bindSpeakerAvatar(avatar, paragraph, speakerPaletteIndex)
            speaker.text = paragraph.speakerName
            time.text = formatTranscriptTime(paragraph.startMs)
            // Avoid setText calls that would reset the cursor when the text hasn't changed.
            if (editText.text?.toString() != paragraph.content) {
                // setText runs only when the text differs, so rebinding an unchanged paragraph
                // keeps the caret where the user left it.
                editText.setText(paragraph.content)
            }
            val translateText = paragraph.translateContent
            // While editing, the main field always holds the original text, so the translation is
            // shown only in bilingual mode. In non-bilingual translate mode nothing translated
            // appears.
            val shouldShowTranslate = translateDisplay.translating() && translateDisplay.bilingual &&
                !translateText.isNullOrEmpty()
            translateContent.visibility = if (shouldShowTranslate) View.VISIBLE else View.GONE
            if (shouldShowTranslate) translateContent.text = translateText
            // Cleared before focus handling, so any later change to the editor is again reported
            // as an edit.
            binding = false
            speaker.setOnClickListener { onSpeakerClicked(paragraph) }
            avatar.setOnClickListener { onSpeakerClicked(paragraph) }
            // Consumes the pending focus for this paragraph, if any, so it applies only once.
            focusOffsetFor(paragraph.startMs)?.let { offset ->
                editText.requestFocus()
                // Clamps the stored offset to the current text. For example, an offset of 50 in a
                // 20-character paragraph places the caret at 20, and -3 places it at 0.
                val safeOffset = offset.coerceIn(0, editText.text?.length ?: 0)
                editText.setSelection(safeOffset)
                // Posted so the keyboard request runs after the current bind pass, once the focus
                // request has been handled.
                editText.post {
                    (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager)
                        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    // Nothing is bound, so the row only shows what its layout inflates.
    class LoadingMoreHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        /**
         * The header is assumed to be the first item. submit and the outline toggle notify this
         * fixed position.
         */
        const val HEADER_POSITION = 0
        /**
         * View type ids only need to be distinct. getItemViewType and onCreateViewHolder map them
         * in both directions.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_PARAGRAPH = 2
        const val VIEW_TYPE_PARAGRAPH_EDIT = 3
        const val VIEW_TYPE_LOADING_MORE = 5

        /**
         * Makes an outline row look tappable or not. It sets or clears only the underline bit,
         * keeping the time view's other paint flags.
         */
        fun bindChapterRow(
            view: View,
            chapter: MinutesChapter,
            clickable: Boolean,
        ) {
            val timeTextView = view.findViewById<TextView>(R.id.minutes_detail_outline_time)
            timeTextView.paintFlags = if (clickable) {
                timeTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                timeTextView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
            timeTextView.text = formatTranscriptTime(chapter.startMs)
            view.findViewById<TextView>(R.id.minutes_detail_outline_item_title).text = chapter.title
            view.isClickable = clickable
            view.isFocusable = clickable
            // A resource of 0 removes the background, so a recycled row drops the clickable
            // background when navigation is off.
            view.setBackgroundResource(
                if (clickable) {
                    R.drawable.qwennote_ui_clickable_background
                } else {
                    0
                },
            )
        }
    }

    // Items count as the same when they are of the same kind and, for paragraphs, share a
    // paragraphId. The header and loading rows therefore never move or reinsert, and only a
    // content change rebinds them.
    class TranscriptItemDiffCallback(
        private val oldItems: List<TranscriptItem>,
        private val newItems: List<TranscriptItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return when {
                oldItem is HeaderItem && newItem is HeaderItem -> true
                oldItem is LoadingMoreItem && newItem is LoadingMoreItem -> true
                oldItem is ParagraphItem && newItem is ParagraphItem -> {
                    oldItem.paragraph.paragraphId == newItem.paragraph.paragraphId
                }
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses equals on the items, so any change that equals sees inside a paragraph triggers
            // a rebind of that row.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    /**
     * Rebinds the rows whose [MinutesParagraph.startMs] appears in [paragraphStartMs].
     */
    fun notifyParagraphsChanged(paragraphStartMs: List<Long>) {
        // An empty list returns early. Otherwise every paragraph row whose startMs is in the set
        // is rebound, including several rows that share one start. For example, [2000, 2000]
        // becomes the set {2000}, and each row starting at 2000 is notified once.
        if (paragraphStartMs.isEmpty()) return
        val targetSet = paragraphStartMs.toSet()
        items.forEachIndexed { index, item ->
            if (item is ParagraphItem && item.paragraph.startMs in targetSet) {
                notifyItemChanged(index)
            }
        }
    }
}
