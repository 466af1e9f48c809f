/*
 * A RecyclerView adapter that shows a list of realtime note rows followed by a single composer row
 * at the end. Note rows show either an image or an editable text for a RealtimeMinutesMark. While
 * a row is attached, it subscribes to its item state so that content changes redraw the row in
 * place. submitStructure changes the row list only when the noteId order changes, and it treats
 * the contents of every row as unchanged. Each holder stops its old subscription on bind, starts
 * one on attach, stops it on detach, and clears its listeners on recycle.
 */
package com.obtaren.qwnote.saas.recordui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrovel.protocol.media.MediaIdManager
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.widget.QNImageView
import com.obtaren.qwnote.ui.widget.ShimmerHintEditText

internal class MinutesRealtimeNoteAdapter(
    private val composerState: RealtimeNoteComposerState,
    private val formatElapsedTime: (Long) -> String,
    private val onCommitTextNote: (RealtimeMinutesMark, String) -> Boolean,
    private val onCommitComposer: (String) -> Unit,
    private val onOpenImage: (noteId: String, imagePath: String) -> Unit,
    private val onDeleteImage: (noteId: String) -> Unit,
    private val onFinishEditing: (targetView: View, requester: View) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds only the note rows. The composer is never stored here; it always sits at adapter
     * position items.size.
     */
    private val items = ArrayList<RealtimeNoteItemState>()

    init {
        setHasStableIds(true)
    }

    /**
     * For example, 3 notes give 4 rows, with the composer at position 3.
     */
    override fun getItemCount(): Int = items.size + COMPOSER_ITEM_COUNT

    override fun getItemId(position: Int): Long {
        // Notes use their own stableId, and the composer always uses COMPOSER_STABLE_ID.
        return if (position == items.size) COMPOSER_STABLE_ID else items[position].stableId
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) VIEW_TYPE_COMPOSER else VIEW_TYPE_NOTE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_NOTE -> NoteHolder(inflater.inflate(R.layout.item_minutes_realtime_ai_note, parent, false))
            VIEW_TYPE_COMPOSER ->
                ComposerHolder(inflater.inflate(R.layout.item_minutes_realtime_note_composer, parent, false))
            else -> error("Unknown Quick Note item type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Note holders get the item state at the same position, while the composer always gets the
        // one shared composerState.
        when (holder) {
            is NoteHolder -> holder.bind(items[position])
            is ComposerHolder -> holder.bind(composerState)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bind also starts observing when the view is already attached, and startObserving returns
        // early if a subscription exists, so both paths never register twice.
        when (holder) {
            is NoteHolder -> holder.startObserving()
            is ComposerHolder -> holder.startObserving()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Observation is stopped before the superclass handles the detach, so a detached row gets
        // no redraws.
        when (holder) {
            is NoteHolder -> holder.stopObserving()
            is ComposerHolder -> holder.stopObserving()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Clears the subscription and click/focus listeners before the holder goes back to the
        // pool for reuse by another row.
        when (holder) {
            is NoteHolder -> holder.recycle()
            is ComposerHolder -> holder.recycle()
        }
        super.onViewRecycled(holder)
    }

    fun submitStructure(nextItems: List<RealtimeNoteItemState>) {
        val oldIds = items.map { it.noteId }
        val newIds = nextItems.map { it.noteId }
        // When the ids and their order match, this returns at once, and the current items and
        // their bound states stay in place.
        if (oldIds == newIds) return

        // A snapshot is taken because items is cleared and refilled before the diff result is
        // dispatched.
        val oldItems = items.toList()
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = nextItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition].noteId == nextItems[newItemPosition].noteId

            // Contents always count as the same, so only inserts, removes and moves are
            // dispatched; text updates reach rows through observe instead.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
        }, true)
        // Note positions 0..size-1 match adapter positions because the composer is last, so the
        // diff positions can be dispatched unchanged. The list is swapped before dispatch so that
        // item counts agree when RecyclerView queries them.
        items.clear()
        items.addAll(nextItems)
        diffResult.dispatchUpdatesTo(this)
    }

    inner class NoteHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timestamp: TextView = itemView.findViewById(R.id.minutes_realtime_ai_note_timestamp)
        val content: ShimmerHintEditText = itemView.findViewById(R.id.minutes_realtime_ai_note_content)
        private val image: QNImageView = itemView.findViewById(R.id.minutes_realtime_ai_note_image)
        private val delete: View = itemView.findViewById(R.id.minutes_realtime_ai_note_delete)
        var boundState: RealtimeNoteItemState? = null
        /**
         * Holds the unsubscribe function returned by observe; a non-null value means this holder
         * is subscribed.
         */
        private var stopObservation: (() -> Unit)? = null

        // Set while text is applied from state, so the watcher ignores that change.
        var applyingState = false

        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // Only text typed while the field has focus becomes the draft. setText from state
                // and unfocused changes are skipped.
                if (!applyingState && content.hasFocus()) {
                    boundState?.updateEditingDraft(editable?.toString().orEmpty())
                }
            }
        }

        init {
            content.addTextChangedListener(textWatcher)
            itemView.isFocusableInTouchMode = true
            // Tapping the row background passes the row as both the target and the requester of
            // onFinishEditing.
            itemView.setOnClickListener { onFinishEditing(itemView, itemView) }
        }

        fun render(mark: RealtimeMinutesMark) {
            timestamp.text = formatElapsedTime(mark.relativeTimeMs)
            // An image note with blank content falls through to text rendering.
            if (mark.noteType == IMAGE_NOTE_TYPE && mark.content.isNotBlank()) {
                renderImage(mark)
            } else {
                renderText(mark)
            }
        }

        private fun renderImage(mark: RealtimeMinutesMark) {
            // Cleared before the field is hidden, so no commit listener from an earlier text
            // binding of this holder stays attached.
            content.onFocusChangeListener = null
            content.hideShimmerHint()
            content.visibility = View.GONE
            image.visibility = View.VISIBLE
            delete.visibility = View.VISIBLE
            // A locally cached file path is tried first. Otherwise the content is converted from a
            // media id, and if that throws, the raw content is used.
            val imagePath = RealtimeNoteImageCache(itemView.context.cacheDir)
                .localPath(mark.content)
                // Media ids ("@"/"$" prefixed) become their URL; anything else (a plain URL) is kept.
                ?: runCatching { MediaIdManager.toPlainUrl(mark.content) }.getOrDefault(mark.content)
            // The tag remembers the loaded path, so repeated renders from observe reload the image
            // only when the path changes.
            if (image.tag != imagePath) {
                image.tag = imagePath
                image.clearRemoteImage()
                resetImageSize(image)
                image.setRemoteImageUrl(imagePath)
            }
            image.setOnClickListener { onOpenImage(mark.noteId, imagePath) }
            delete.setOnClickListener { onDeleteImage(mark.noteId) }
        }

        private fun renderText(mark: RealtimeMinutesMark) {
            content.visibility = View.VISIBLE
            content.onFocusChangeListener = null
            // Text notes are always editable. Mark notes become editable only once they have
            // content; a blank mark stays disabled and shows the analyzing shimmer hint.
            val canRemoteEdit = mark.noteType == TEXT_NOTE_TYPE ||
                (
                    mark.noteType == MARK_NOTE_TYPE &&
                        mark.content.isNotBlank()
                    )
            content.isEnabled = canRemoteEdit
            content.isFocusable = canRemoteEdit
            content.isFocusableInTouchMode = canRemoteEdit
            // An unsaved editing draft takes priority over the mark's content, so it survives
            // remote updates and rebinds.
            val stateDraft = boundState?.editingDraft ?: mark.content
            // The field is never overwritten while focused, so incoming updates do not replace
            // what the user is typing.
            if (!content.hasFocus() && content.text?.toString() != stateDraft) {
                applyingState = true
                content.setText(stateDraft)
                applyingState = false
            }
            if (mark.content.isBlank() && mark.noteType == MARK_NOTE_TYPE) {
                content.showShimmerHint(itemView.context.getString(R.string.qwennote_realtime_note_analyzing))
            } else {
                content.hideShimmerHint()
            }
            if (canRemoteEdit) {
                // When focus is lost, the text is offered to onCommitTextNote. If it is accepted,
                // it becomes the accepted content; otherwise it is kept as the draft.
                content.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        val state = boundState ?: return@setOnFocusChangeListener
                        if (onCommitTextNote(state.note, content.text?.toString().orEmpty())) {
                            state.acceptEditingContent(content.text?.toString().orEmpty())
                        } else {
                            state.updateEditingDraft(content.text?.toString().orEmpty())
                        }
                    }
                }
            }
            // A holder can switch from an image note to a text note, so all image state and delete
            // handling are cleared here.
            image.visibility = View.GONE
            image.tag = null
            image.clearRemoteImage()
            image.setOnClickListener(null)
            delete.visibility = View.GONE
            delete.setOnClickListener(null)
        }

        private fun resetImageSize(view: QNImageView) {
            // For example, 114 dp at a density of 2.0 gives 228 px.
            val size = dp(view, IMAGE_SIZE_DP)
            view.layoutParams = view.layoutParams.apply {
                width = size
                height = size
            }
        }

        fun bind(itemState: RealtimeNoteItemState) {
            // The previous state's subscription is removed before the new state is stored, so it
            // cannot redraw this row.
            stopObserving()
            boundState = itemState
            render(itemState.note)
            // If the row is not attached yet, onViewAttachedToWindow starts observation later.
            if (itemView.isAttachedToWindow) {
                startObserving()
            }
        }

        fun recycle() {
            stopObserving()
            boundState = null
            content.onFocusChangeListener = null
            image.tag = null
            image.clearRemoteImage()
            image.setOnClickListener(null)
            delete.setOnClickListener(null)
        }

        fun startObserving() {
            if (stopObservation != null) return
            // If no state is bound, observe is not called and stopObservation stays null.
            stopObservation = boundState?.observe(::render)
        }

        fun stopObserving() {
            stopObservation?.invoke()
            stopObservation = null
        }
    }

    private companion object {
        const val VIEW_TYPE_NOTE = 1
        const val VIEW_TYPE_COMPOSER = 2
        const val MARK_NOTE_TYPE = 0
        const val IMAGE_NOTE_TYPE = 1
        const val TEXT_NOTE_TYPE = 2
        const val COMPOSER_ITEM_COUNT = 1
        const val COMPOSER_STABLE_ID = Long.MIN_VALUE
        const val IMAGE_SIZE_DP = 114
    }

    fun focusComposer(recyclerView: RecyclerView, onAttached: (EditText) -> Unit) {
        // The composer is always the last adapter position.
        val composerPosition = itemCount - 1
        recyclerView.scrollToPosition(composerPosition)
        // Posting defers the lookup until after the scroll has been laid out. If no ComposerHolder
        // is found there, nothing happens and onAttached is not called.
        recyclerView.post {
            (recyclerView.findViewHolderForAdapterPosition(composerPosition) as? ComposerHolder)
                ?.focusEditor(onAttached)
        }
    }

    private fun dp(view: View, value: Int): Int {
        // The result is truncated toward zero rather than rounded.
        return (value * view.resources.displayMetrics.density).toInt()
    }

    inner class ComposerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val editor: EditText = itemView.findViewById(R.id.minutes_realtime_note_editor)
        private var boundState: RealtimeNoteComposerState? = null
        private var stopObservation: (() -> Unit)? = null

        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // There is no guard here, so text set by render also calls updateDraft, with the
                // draft the state already has.
                boundState?.updateDraft(editable?.toString().orEmpty())
            }
        }

        init {
            editor.addTextChangedListener(textWatcher)
            itemView.isFocusableInTouchMode = true
            itemView.setOnClickListener { onFinishEditing(editor, itemView) }
        }

        fun bind(state: RealtimeNoteComposerState) {
            stopObserving()
            boundState = state
            // Every loss of focus commits the current editor text, including empty text.
            editor.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    onCommitComposer(editor.text?.toString().orEmpty())
                }
            }
            render(state.draft)
            if (itemView.isAttachedToWindow) {
                startObserving()
            }
        }

        fun render(draft: String) {
            // Setting text only when it differs avoids resetting the cursor on each render. When
            // it is set, the cursor moves to the end.
            if (editor.text?.toString() != draft) {
                editor.setText(draft)
                editor.setSelection(editor.text?.length ?: 0)
            }
        }

        fun focusEditor(onAttached: (EditText) -> Unit) {
            // onAttached runs right after requestFocus, whether or not focus was actually taken.
            editor.requestFocus()
            onAttached(editor)
        }

        fun recycle() {
            stopObserving()
            boundState = null
            editor.onFocusChangeListener = null
        }

        fun startObserving() {
            if (stopObservation != null) return
            stopObservation = boundState?.observe(::render)
        }

        fun stopObserving() {
            stopObservation?.invoke()
            stopObservation = null
        }
    }
}
