/*
 * Turns the chat composer's text into a list of ChatComposerSegment values: plain runs plus
 * labelled references, each held by a ChatComposerReferenceSpan. Content pushed in through
 * setContent is queued as PendingContent and applied only when no IME composition is active; user
 * edits flow back out through onContentChanged with the last applied revision. A revision counter
 * ties each wrapped InputConnection to one generation, and changing the draft key, detaching or
 * resetting bumps it so older connections stop acting. Undo and redo keep their own Snapshot
 * stacks, and the caret and any edits are kept off the inside of reference spans.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TtsSpan
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.CorrectionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.PreviewableHandwritingGesture
import android.view.inputmethod.TextAttribute
import androidx.annotation.RequiresApi
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatResourceMentionKind
import com.alibaba.dalrinia.core.ChatComposerDraftInsertionStatus
import unnamed.ChatComposerDraftInsertionOutcome
import java.util.concurrent.Executor
import java.util.function.IntConsumer

/**
 * The maxLength default of 5000 caps both text built by the editable factory and text inserted
 * through ReferenceEditable; passing null removes the cap.
 */
internal class ChatComposerEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
    private val maxLength: Int? = 5000
) : ChatVoiceLockedEditText(context, attrs, defStyleAttr) {
    /**
     * Receives the current segments and contentRevision, the revision of the last content applied
     * from setContent, so the listener can tell which external update an edit was based on.
     */
    private var onContentChanged: ((List<ChatComposerSegment>, Long) -> Unit)? = null

    /**
     * Fired from ReferenceEditable.replace when incoming text is longer than the room the
     * controller leaves for it.
     */
    var onInputLimitReached: (() -> Unit)? = null
    var onBeforeInputDetached: (() -> Unit)? = null

    /**
     * Becomes true on the first accepted setContent call and never goes back to false; until then
     * undo, the custom clipboard and the custom delete path are not used.
     */
    var usesUiContent = false
        private set

    /**
     * Identifies the draft being shown; a new key throws away queued content, undo history and the
     * current input connection.
     */
    private var draftKey: String? = null
    /**
     * Revision of the last applied content; -1 means nothing has been applied for the current key,
     * so any revision of 0 or more is accepted.
     */
    private var contentRevision = -1L
    /**
     * While true, edits skip ReferenceEditable's limit and lock handling, the factory keeps text
     * at full length and afterTextChanged stays silent.
     */
    private var applyingEdit = false
    /**
     * Guards onSelectionChanged against handling the setSelection call it makes itself.
     */
    private var adjustingSelection = false
    /**
     * External content that arrived while a composition was active and is waiting to be applied.
     */
    private var pendingContent: PendingContent? = null
    private var inputConnection: ComposerInputConnection? = null
    /**
     * Generation counter for input connections; a connection is live only while its creation
     * revision still equals this value.
     */
    private var revision = 0L
    /**
     * True while an input connection is running a composing or commit call, which holds back
     * pending content and change notifications until the call ends.
     */
    private var updatingFromInput = false
    /**
     * Undo snapshot taken at the start of the current composition; it stays set until a commit,
     * finish or close clears it, so one composition adds one undo entry.
     */
    private var pendingSnapshot: Snapshot? = null
    /**
     * Both stacks are capped at 100 entries by removing the oldest, and any new recorded edit
     * clears the redo stack.
     */
    private val undoStack = mutableListOf<Snapshot>()
    private val redoStack = mutableListOf<Snapshot>()

    val segments: List<ChatComposerSegment>
        get() = text?.toSegments() ?: emptyList()

    init {
        // Every Editable the view creates is a ReferenceEditable, so all later edits pass through
        // its replace override.
        setEditableFactory(object : Editable.Factory() {
            override fun newEditable(source: CharSequence): Editable = when {
                // Internal edits keep the full source; otherwise the text is cut to the summed
                // length of the segments that truncateSegments keeps within maxLength, with null
                // treated as no limit.
                applyingEdit -> ReferenceEditable(SpannableStringBuilder(source))
                else -> {
                    val segments = source.toSegments()
                    val available = maxLength ?: Int.MAX_VALUE
                    val displayLength = ChatComposerEditingController.truncateSegments(segments, available)
                        .sumOf { it.text.length }
                    ReferenceEditable(SpannableStringBuilder(source, 0, displayLength))
                }
            }
        })
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Reports edits that happen outside a composition; during composition the report is
            // sent later by finishComposingText or runCommitGuarded.
            override fun afterTextChanged(editable: Editable?) {
                if (applyingEdit || !usesUiContent || editable == null) return
                // A plain edit is a chance to apply content that was held back while composing.
                if (pendingContent != null && !updatingFromInput) applyPendingContent()
                val current = text
                // Nothing is reported while content is still pending, a composing span exists or
                // an input connection call is in progress.
                if (current != null && pendingContent == null && composingStart(current) < 0 && !updatingFromInput) {
                    onContentChanged?.invoke(segments, contentRevision)
                }
            }
        })
    }

    fun setOnContentChanged(listener: (List<ChatComposerSegment>, Long) -> Unit) {
        onContentChanged = listener
    }

    /**
     * Returns -1 when there is no text or no composing span.
     */
    private fun composingStart(editable: Editable? = text): Int =
        editable?.let(BaseInputConnection::getComposingSpanStart) ?: -1

    /**
     * Walks reference spans in start order and emits text between them as TextSegment. For example
     * "ab" + span over "cd" + "e" gives [Text("ab"), span's segment, Text("e")]. A span starting
     * before the cursor, such as one overlapping the previous span, and any empty span are
     * skipped, so their text is folded into the neighbouring plain segments.
     */
    private fun CharSequence.toSegments(): List<ChatComposerSegment> {
        // Text without spans becomes one TextSegment, or an empty list when there is no text.
        if (this !is Spanned) return if (isEmpty()) emptyList() else listOf(ChatComposerSegment.TextSegment(toString()))
        val result = mutableListOf<ChatComposerSegment>()
        var cursor = 0
        getSpans(0, length, ChatComposerReferenceSpan::class.java)
            .sortedBy { getSpanStart(it) }
            .forEach { span ->
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            if (start >= cursor && end > start) {
                if (start > cursor) result += ChatComposerSegment.TextSegment(subSequence(cursor, start).toString())
                result += span.segment
                cursor = end
            }
        }
        if (cursor < this.length) result += ChatComposerSegment.TextSegment(subSequence(cursor, this.length).toString())
        return result
    }

    /**
     * Hands undo, redo and selection to another composer only when both show the same draft key
     * with equal segments; the selection is clamped to the target's length.
     */
    fun copyEditingStateTo(target: ChatComposerEditText) {
        if (usesUiContent && target.usesUiContent && draftKey == target.draftKey && segments == target.segments) {
            target.undoStack.clear()
            target.undoStack.addAll(undoStack)
            target.redoStack.clear()
            target.redoStack.addAll(redoStack)
            target.setSelection(
                selectionStart.coerceIn(0, target.length()),
                selectionEnd.coerceIn(0, target.length())
            )
        }
    }

    /**
     * Negative revisions are ignored, and the call does nothing while the view has no text.
     */
    fun setContent(segments: List<ChatComposerSegment>, key: String, revision: Long) {
        val editable = text ?: return
        if (revision < 0) return
        usesUiContent = true
        // A new draft key resets all per-draft state; bumping revision here makes every existing
        // input connection stop acting.
        if (draftKey != key) {
            pendingContent = null
            pendingSnapshot = null
            inputConnection?.closeConnection()
            inputConnection = null
            draftKey = key
            this.revision += 1
            contentRevision = -1L
            undoStack.clear()
            redoStack.clear()
            // Drop the stale composition now and restart the input method once
            // this update has completed.
            BaseInputConnection.removeComposingSpans(editable)
            // The posted restart only runs if no later reset has bumped revision again and the
            // view is still attached and focused.
            val restartRevision = this.revision
            post {
                if (restartRevision == this.revision && isAttachedToWindow && hasFocus()) {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.restartInput(this@ChatComposerEditText)
                }
            }
        }
        // Drops revisions that are not newer than the queued one, or the applied one when nothing
        // is queued: with contentRevision 5, revision 5 is ignored and 6 is queued.
        if (revision <= (pendingContent?.revision ?: contentRevision)) return
        pendingContent = PendingContent(
            content = segments.toList(),
            revision = revision,
            compositionBaseline = when {
                // When content arrives mid-composition, the text from before the composition
                // becomes the baseline used by applyPendingContent.
                BaseInputConnection.getComposingSpanStart(editable) >= 0 || updatingFromInput ->
                    pendingSnapshot?.content ?: this.segments
                else -> null
            }
        )
        applyPendingContent()
    }

    /**
     * Applies queued content only when no composing span exists; otherwise it stays queued for the
     * next commit, finish, close or edit.
     */
    private fun applyPendingContent() {
        val editable = text ?: return
        if (BaseInputConnection.getComposingSpanStart(editable) >= 0) return
        val pending = pendingContent ?: return
        pendingContent = null
        // If the new content only equals the pre-composition baseline while the field has since
        // changed, the user's composed text is kept and just the revision is adopted.
        if (pending.compositionBaseline != null && pending.content == pending.compositionBaseline && segments != pending.compositionBaseline) {
            contentRevision = pending.revision
            return
        }
        // Filters are lifted so applied content is not shortened by maxLength input filters or
        // refused by ReferenceEditable.
        runUnfiltered {
            if (segments != pending.content) {
                val target = buildSpannable(pending.content)
                val oldSelectionStart = selectionStart.coerceAtLeast(0)
                val oldSelectionEnd = selectionEnd.coerceAtLeast(0)
                // Finds the shared prefix and then the shared suffix, so only the differing middle
                // is replaced and spans and selection outside it are left in place.
                var sharedStart = 0
                while (sharedStart < editable.length &&
                    sharedStart < target.length &&
                    editable[sharedStart] == target[sharedStart]
                ) sharedStart++
                var sharedEnd = 0
                // The suffix scan stops before the shared prefix in either string, so the two
                // ranges never overlap.
                while (
                    sharedEnd < editable.length - sharedStart &&
                    sharedEnd < target.length - sharedStart &&
                    editable[editable.length - 1 - sharedEnd] == target[target.length - 1 - sharedEnd]
                ) sharedEnd++
                val oldRange = ChatComposerEditingController(segments, maxLength)
                    .normalizeRange(sharedStart, editable.length - sharedEnd)
                // Text after oldRange.endExclusive lies in the shared suffix, so it has the same
                // length in both strings. Example: old "abcXef" and target "abcYZef" share 3 and 2
                // characters, so the old range is 3..4, targetEnd is 7 - 2 = 5 and shift is 1.
                val targetEnd = target.length - (editable.length - oldRange.endExclusive)
                // With the numbers above, a caret at 6 maps to 7 and a caret at 2 stays at 2.
                val shift = targetEnd - oldRange.endExclusive

                // Keeps positions before the replaced range, shifts those after it and
                // moves those inside it to the end of the new text.
                fun mapPosition(position: Int): Int = when {
                    position <= oldRange.start -> position
                    position >= oldRange.endExclusive -> position + shift
                    else -> targetEnd
                }.coerceIn(0, length())

                // Replaces the old range with the matching slice of the target, so the editable
                // now equals the target text.
                editable.replace(oldRange.start, oldRange.endExclusive, target, oldRange.start, targetEnd)
                // All reference spans are cleared and recreated from the target's span positions,
                // so they end up exactly as in the new content.
                editable.getSpans(0, length(), ChatComposerReferenceSpan::class.java).forEach(editable::removeSpan)
                target.getSpans(0, target.length, ChatComposerReferenceSpan::class.java).forEach { source ->
                    editable.setSpan(
                        ChatComposerReferenceSpan(source.segment, this@ChatComposerEditText),
                        target.getSpanStart(source),
                        target.getSpanEnd(source),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setSelection(mapPosition(oldSelectionStart), mapPosition(oldSelectionEnd))
            }
            // The revision is recorded even when the segments already matched, so equal content
            // still counts as applied.
            contentRevision = pending.revision
        }
    }

    /**
     * Records an undo entry only when the operation reports APPLIED; other outcomes leave the
     * history unchanged.
     */
    fun insertDraft(
        operation: () -> ChatComposerDraftInsertionOutcome
    ): ChatComposerDraftInsertionOutcome {
        // Captured before the operation runs, so undo returns to the state before the insertion.
        val snapshot = captureSnapshot()
        val outcome = operation()
        if (outcome.status == ChatComposerDraftInsertionStatus.APPLIED) {
            // A snapshot equal to the top entry is not pushed again.
            if (undoStack.lastOrNull() != snapshot) undoStack += snapshot
            if (undoStack.size > 100) undoStack.removeAt(0)
            redoStack.clear()
            // The reported caret offset is translated by the controller built from the new
            // segments; when it gives no source offset, the selection is left alone.
            outcome.caretOffset?.toInt()?.let { caretOffset ->
                ChatComposerEditingController(segments).toSourceOffset(caretOffset)?.let { setSelection(it) }
            }
        }
        return outcome
    }

    /**
     * Saves and restores the earlier flag and filters instead of clearing them, so nested calls
     * keep the outer state.
     */
    private inline fun runUnfiltered(block: () -> Unit) {
        val previousApplyingEdit = applyingEdit
        val previousFilters = filters
        applyingEdit = true
        filters = emptyArray<InputFilter>()
        try {
            block()
        } finally {
            filters = previousFilters
            applyingEdit = previousApplyingEdit
        }
    }

    /**
     * Moves by whole code points, with the count capped at the text length, and stops early at
     * either end. For "a😀b" (four chars) stepping back one code point from index 3 lands on 1.
     * Returns null when an unpaired surrogate is found.
     */
    private fun advanceCodePoints(
        editable: Editable,
        index: Int,
        requestedCount: Int,
        forward: Boolean
    ): Int? {
        var cursor = index
        repeat(requestedCount.coerceIn(0, editable.length)) {
            if (forward && cursor == editable.length || !forward && cursor == 0) return cursor
            val codePoint = if (forward) {
                Character.codePointAt(editable, cursor)
            } else {
                Character.codePointBefore(editable, cursor)
            }
            // An unpaired surrogate cannot be stepped over safely.
            if (codePoint in 0xD800 until 0xE000) return null
            val size = Character.charCount(codePoint)
            cursor += if (forward) size else -size
        }
        return cursor
    }

    /**
     * Deletes around the selection for the input method. A composing region is treated as part of
     * the selection, and ranges are normalized by the controller before anything is removed.
     * Returns true in every case except a missing text or selection, including when nothing was
     * deleted.
     */
    private fun deleteSurrounding(before: Int, after: Int, codePoints: Boolean): Boolean {
        val editable = text ?: return false
        val start = selectionStart
        val end = selectionEnd
        if (start < 0 || end < 0) return false
        val min = minOf(start, end)
        val max = maxOf(start, end)
        val composingStart = BaseInputConnection.getComposingSpanStart(editable)
        val composingEnd = BaseInputConnection.getComposingSpanEnd(editable)
        // The composing region widens the protected range, so deletion counts from outside it.
        val editMin = if (composingStart < 0 || composingEnd < 0) min else minOf(
            min,
            minOf(composingStart, composingEnd)
        )
        val editMax = if (composingStart < 0 || composingEnd < 0) max else maxOf(
            max,
            maxOf(composingStart, composingEnd)
        )
        // A null from the code point walk ends the call with true and deletes nothing. In char
        // mode the count is clamped to the text, so before = 5 with editMin = 3 gives deleteStart
        // 0.
        val deleteStart = when (codePoints) {
            true -> advanceCodePoints(editable, editMin, before, forward = false)
                ?: return true

            else -> editMin - before.coerceIn(0, editMin)
        }
        val deleteEnd = when (codePoints) {
            true -> advanceCodePoints(editable, editMax, after, forward = true)
                ?: return true

            else -> editMax + after.coerceIn(0, length() - editMax)
        }
        // Both ranges come from one controller built before any deletion, so their offsets refer
        // to the same text.
        val controller = ChatComposerEditingController(segments, maxLength)
        val beforeRange = controller.normalizeRange(deleteStart, editMin)
        val afterRange = controller.normalizeRange(editMax, deleteEnd)
        // Nothing is recorded for undo when both ranges are empty.
        if (beforeRange.start == beforeRange.endExclusive && afterRange.start == afterRange.endExclusive) return true
        recordUndoSnapshotFor()
        beginBatchEdit()
        applyingEdit = true
        try {
            // The range after the selection is deleted first so the offsets of the range before it
            // stay valid.
            if (afterRange.endExclusive > afterRange.start) {
                editable.delete(afterRange.start, afterRange.endExclusive)
            }
            if (beforeRange.endExclusive > beforeRange.start) {
                editable.delete(beforeRange.start, beforeRange.endExclusive)
            }
        } finally {
            applyingEdit = false
            endBatchEdit()
        }
        // afterTextChanged is silenced by applyingEdit, so pending content and the listener are
        // handled here.
        applyPendingContent()
        onContentChanged?.invoke(segments, contentRevision)
        return true
    }

    /**
     * Same guard as runUnfiltered, so the plain string is not cut by input filters or refused by
     * ReferenceEditable.
     */
    fun setTextSilently(value: String) {
        val previousApplyingEdit = applyingEdit
        val previousFilters = filters
        applyingEdit = true
        filters = emptyArray<InputFilter>()
        try {
            setText(value)
        } finally {
            filters = previousFilters
            applyingEdit = previousApplyingEdit
        }
    }

    /**
     * Shared by undo and redo: pops the target from one stack, pushes the current state onto the
     * other and restores content and clamped selection without filters.
     */
    private fun stepHistory(source: MutableList<Snapshot>, opposite: MutableList<Snapshot>): Boolean {
        if (text == null) return false
        val targetSnapshot = source.lastOrNull() ?: return false
        source.removeAt(source.lastIndex)
        // Clears any half-recorded composition snapshot so the restored state starts a new undo
        // step.
        pendingSnapshot = null
        opposite += captureSnapshot()
        runUnfiltered {
            setText(buildSpannable(targetSnapshot.content))
            setSelection(
                targetSnapshot.start.coerceIn(0, length()),
                targetSnapshot.end.coerceIn(0, length())
            )
        }
        // Notified here because afterTextChanged ignores the rebuild made with applyingEdit set.
        onContentChanged?.invoke(segments, contentRevision)
        return true
    }

    private fun captureSnapshot(): Snapshot = Snapshot(
        content = segments,
        start = selectionStart,
        end = selectionEnd
    )

    /**
     * Records the state before a user edit. Inside a composition only the first edit is recorded
     * and remembered in pendingSnapshot; later edits of the same composition return early.
     */
    private fun recordUndoSnapshotFor() {
        if (applyingEdit || !usesUiContent) return
        val editable = text ?: return
        val snapshot = captureSnapshot()
        when {
            updatingFromInput || BaseInputConnection.getComposingSpanStart(editable) >= 0 -> {
                if (pendingSnapshot != null) return
                pendingSnapshot = snapshot
            }
        }
        // Outside a composition every call pushes, except when the state equals the top entry.
        if (undoStack.lastOrNull() != snapshot) undoStack += snapshot
        if (undoStack.size > 100) undoStack.removeAt(0)
        redoStack.clear()
    }

    /**
     * Concatenates segment texts and adds a reference span only over labelled segments with
     * non-empty text.
     */
    private fun buildSpannable(content: List<ChatComposerSegment>): SpannableStringBuilder =
        SpannableStringBuilder().apply {
            content.forEach { segment ->
                val start = length
                append(segment.text)
                if (segment is ChatComposerSegment.ChatComposerLabeledSegment && length > start) {
                    setSpan(
                        ChatComposerReferenceSpan(segment, this@ChatComposerEditText),
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

    /**
     * Ends the current input connection and starts a new connection generation. revision is
     * checked after each step because listeners called along the way can call setContent with a
     * new key, which already bumps revision and resets the state.
     */
    fun resetInputConnection() {
        val currentRevision = revision
        // False when there is no connection or it is no longer live; then composing spans are
        // stripped by hand and the pending content is applied directly.
        val composingFinished = inputConnection?.finishComposingText() == true
        if (currentRevision != revision) return
        if (!composingFinished) {
            text?.let(BaseInputConnection::removeComposingSpans)
            pendingSnapshot = null
            applyPendingContent()
            if (usesUiContent && text != null) {
                onContentChanged?.invoke(segments, contentRevision)
            }
        }
        if (currentRevision != revision) return
        applyPendingContent()
        inputConnection?.closeConnection()
        if (currentRevision != revision) return
        inputConnection = null
        // Makes any connection created before this point fail isLive.
        revision += 1
    }

    /**
     * Preview text is written without filters or the replace guards.
     */
    override fun setPreviewText(transcript: String, cursor: Int?) {
        runUnfiltered {
            super.setPreviewText(transcript, cursor)
        }
    }

    /**
     * Undo and redo entries are enabled only when the view is enabled and the matching stack has
     * entries.
     */
    override fun onCreateContextMenu(menu: ContextMenu) {
        super.onCreateContextMenu(menu)
        if (usesUiContent) {
            menu.findItem(android.R.id.undo)?.isEnabled = isEnabled && undoStack.isNotEmpty()
            menu.findItem(android.R.id.redo)?.isEnabled = isEnabled && redoStack.isNotEmpty()
        }
    }

    /**
     * Drops queued content, history and the connection, and bumps revision so any connection
     * created before detaching stops acting.
     */
    override fun onDetachedFromWindow() {
        // Runs before the superclass detaches the view.
        onBeforeInputDetached?.invoke()
        pendingContent = null
        pendingSnapshot = null
        inputConnection?.closeConnection()
        inputConnection = null
        text?.let(BaseInputConnection::removeComposingSpans)
        revision += 1
        undoStack.clear()
        redoStack.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Builds a plain copy of the text and marks each reference range with a TtsSpan, so
     * accessibility services read a description in place of the shown reference text.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (!usesUiContent) return
        val current: Spanned = text ?: return
        val spoken = SpannableStringBuilder(current.toString())
        current.getSpans(0, length(), ChatComposerReferenceSpan::class.java).forEach { span ->
            val kindLabel = when (val segment = span.segment) {
                is ChatComposerSegment.ExpertCommandSegment ->
                    context.getString(R.string.chat_resource_mention_kind_expert_command)

                is ChatComposerSegment.ReferenceSegment -> when (segment.kind) {
                    ChatResourceMentionKind.SKILL ->
                        context.getString(R.string.chat_resource_mention_kind_skill)

                    ChatResourceMentionKind.PLUGIN ->
                        context.getString(R.string.chat_resource_mention_kind_expert_suite)

                    ChatResourceMentionKind.MCP_SERVER ->
                        context.getString(R.string.chat_resource_mention_kind_mcp_server)

                    ChatResourceMentionKind.FOLDER,
                    ChatResourceMentionKind.TASK,
                    ChatResourceMentionKind.BROWSER_TAB -> null
                }
                else -> null
            }
            // References without a kind label are described by their label alone.
            val description = if (kindLabel == null) {
                span.segment.label
            } else {
                context.getString(R.string.chat_resource_mention_accessibility_label, kindLabel, span.segment.label)
            }
            spoken.setSpan(
                TtsSpan.TextBuilder(description).build(),
                current.getSpanStart(span),
                current.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        info.text = spoken
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While locked, every key but back and focus navigation is consumed (the lock's rule).
        if (userEditingLocked) return super.onKeyDown(keyCode, event)
        // Ctrl+Z is undo and Ctrl+Shift+Z is redo; other modifiers held at the same time do not
        // block this check.
        if (usesUiContent && event.isCtrlPressed && keyCode == KeyEvent.KEYCODE_Z) {
            return if (event.isShiftPressed) {
                stepHistory(redoStack, undoStack)
            } else {
                stepHistory(undoStack, redoStack)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Here modifiers must match exactly; while locked every shortcut is consumed.
     */
    override fun onKeyShortcut(keyCode: Int, event: KeyEvent): Boolean {
        if (userEditingLocked) return true
        if (usesUiContent && keyCode == KeyEvent.KEYCODE_Z) {
            if (event.hasModifiers(KeyEvent.META_CTRL_ON)) return stepHistory(undoStack, redoStack)
            if (event.hasModifiers(KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON)) {
                return stepHistory(redoStack, undoStack)
            }
        }
        return super.onKeyShortcut(keyCode, event)
    }

    /**
     * Moves a caret or selection edge that falls strictly inside a reference span to the span's
     * edge, and reapplies the selection only if something moved.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (userEditingLocked || adjustingSelection || selStart < 0 || selEnd < 0) return
        val editable = text ?: return
        var start = selStart
        var end = selEnd
        // Keep the caret and selection edges outside reference spans.
        editable.getSpans(0, editable.length, ChatComposerReferenceSpan::class.java).forEach { span ->
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            // A caret goes to the nearer edge, with ties going to the end: in span 4..10 a caret
            // at 7 moves to 10 and one at 6 moves to 4.
            if (selStart == selEnd && start > spanStart && start < spanEnd) {
                start = if (start - spanStart < spanEnd - start) spanStart else spanEnd
                end = start
            } else if (selStart != selEnd) {
                // A selection edge inside a span is pushed outward in the selection's direction,
                // so whole references are always included.
                if (start > spanStart && start < spanEnd) {
                    start = if (selStart < selEnd) spanStart else spanEnd
                }
                if (end > spanStart && end < spanEnd) {
                    end = if (selStart < selEnd) spanEnd else spanStart
                }
            }
        }
        if (start != selStart || end != selEnd) {
            adjustingSelection = true
            try {
                setSelection(start, end)
            } finally {
                adjustingSelection = false
            }
        }
    }

    /**
     * With UI content, cut and copy work on the normalized selection and paste inserts plain text;
     * undo and redo use the local stacks.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (userEditingLocked) return false
        if (!usesUiContent) return super.onTextContextMenuItem(id)
        val editable = text ?: return false
        when (id) {
            android.R.id.cut, android.R.id.copy -> {
                val controller = ChatComposerEditingController(segments, maxLength)
                val range = controller.normalizeRange(selectionStart, selectionEnd)
                // An empty normalized selection copies nothing and returns false.
                if (range.start == range.endExclusive) return false
                val copied = controller.readableText(range.start, range.endExclusive)
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                    ?.setPrimaryClip(ClipData.newPlainText("", copied))
                // The delete passes through ReferenceEditable.replace, so it is recorded for undo.
                if (id == android.R.id.cut) editable.delete(range.start, range.endExclusive)
                return true
            }

            // Both paste actions fall through to the same plain-text insertion below.
            android.R.id.paste, android.R.id.pasteAsPlainText -> Unit
            android.R.id.undo -> return stepHistory(undoStack, redoStack)
            android.R.id.redo -> return stepHistory(redoStack, undoStack)
            else -> return super.onTextContextMenuItem(id)
        }
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip
            ?: return false
        // Only the first clip item is used, converted to text.
        val pasted = clip.getItemAt(0)?.coerceToText(context)?.toString() ?: return false
        val start = minOf(selectionStart, selectionEnd).coerceAtLeast(0)
        val end = maxOf(selectionStart, selectionEnd).coerceAtLeast(start)
        // The replace passes through ReferenceEditable, so the length limit and undo recording
        // apply to the paste.
        editable.replace(start, end, pasted)
        return true
    }

    /**
     * Wraps the framework connection in the subclass for the running API level and tags it with
     * the current revision.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val base = super.onCreateInputConnection(outAttrs) ?: return null
        val window = revision
        val connection = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> Api34ComposerInputConnection(base, window)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Api33ComposerInputConnection(base, window)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Api31ComposerInputConnection(base, window)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> Api25ComposerInputConnection(base, window)
            else -> ComposerInputConnection(base, window)
        }
        return connection.also { inputConnection = it }
    }

    /**
     * Forwards calls to the wrapped connection only while isLive() holds; other calls return
     * false. It tracks open batch edits and routes deletes and key events to the composer's own
     * handling when UI content is in use.
     */
    open inner class ComposerInputConnection(
        wrapped: InputConnection,
        private val creationRevision: Long
    ) : InputConnectionWrapper(wrapped, false) {
        private var closed = false
        /**
         * Number of batch edits begun through this wrapper and not yet ended.
         */
        private var batchDepth = 0

        override fun beginBatchEdit(): Boolean {
            if (!isLive()) return false
            return super.beginBatchEdit().also { started -> if (started) batchDepth += 1 }
        }

        override fun clearMetaKeyStates(states: Int): Boolean =
            isLive() && super.clearMetaKeyStates(states)

        /**
         * Runs once. A connection from the current revision closes the wrapped connection and
         * applies held content; a stale one only ends its open batch edits.
         */
        override fun closeConnection() {
            if (closed) return
            closed = true
            if (creationRevision == revision) {
                super.closeConnection()
                pendingSnapshot = null
                applyPendingContent()
            } else {
                repeat(batchDepth) { super.endBatchEdit() }
            }
            batchDepth = 0
        }

        override fun commitCompletion(text: CompletionInfo?): Boolean =
            isLive() && super.commitCompletion(text)

        override fun commitCorrection(correctionInfo: CorrectionInfo?): Boolean =
            isLive() && super.commitCorrection(correctionInfo)

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean =
            runCommitGuarded { super.commitText(text, newCursorPosition) }

        /**
         * Runs a commit with updatingFromInput set when a composition was active, then clears the
         * composition snapshot, applies pending content and notifies if composing, since
         * afterTextChanged stayed silent. On an exception the flag is reset and the error
         * rethrown.
         */
        fun runCommitGuarded(operation: () -> Boolean): Boolean {
            if (!isLive()) return false
            val editable = this@ChatComposerEditText.text ?: return false
            val composing = pendingSnapshot != null || BaseInputConnection.getComposingSpanStart(editable) >= 0
            updatingFromInput = composing
            val result = try {
                operation()
            } catch (error: Throwable) {
                updatingFromInput = false
                throw error
            }
            updatingFromInput = false
            pendingSnapshot = null
            applyPendingContent()
            if (usesUiContent && composing) onContentChanged?.invoke(segments, contentRevision)
            return result
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean =
            when {
                !isLive() -> false
                usesUiContent -> deleteSurrounding(beforeLength, afterLength, codePoints = false)
                else -> super.deleteSurroundingText(beforeLength, afterLength)
            }

        override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean =
            when {
                !isLive() -> false
                usesUiContent -> deleteSurrounding(beforeLength, afterLength, codePoints = true)
                else -> super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)
            }

        /**
         * Refuses to end more batches than this wrapper began.
         */
        override fun endBatchEdit(): Boolean = when {
            !isLive() || batchDepth == 0 -> false
            else -> {
                batchDepth -= 1
                super.endBatchEdit()
            }
        }

        override fun performContextMenuAction(id: Int): Boolean =
            isLive() && onTextContextMenuItem(id)

        override fun performEditorAction(editorAction: Int): Boolean =
            isLive() && super.performEditorAction(editorAction)

        override fun performPrivateCommand(action: String?, data: Bundle?): Boolean =
            isLive() && super.performPrivateCommand(action, data)

        override fun reportFullscreenMode(enabled: Boolean): Boolean =
            isLive() && super.reportFullscreenMode(enabled)

        override fun requestCursorUpdates(cursorUpdateMode: Int): Boolean =
            isLive() && super.requestCursorUpdates(cursorUpdateMode)

        /**
         * Text keys are re-posted to the view and false is returned to the input method; other
         * keys go to the wrapped connection.
         */
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (!isLive() || userEditingLocked) return false
            if (!usesUiContent) return super.sendKeyEvent(event)
            if (event == null) return false
            val isTextInput = isTextInputKey(event)
            if (!isTextInput) return super.sendKeyEvent(event)
            // Re-dispatch a copy through the view itself after this call returns.
            val copy = KeyEvent(event)
            // The posted dispatch runs only if the connection is still live and the view is
            // attached with focus.
            post {
                if (!isLive() || !isAttachedToWindow || !hasWindowFocus() || !hasFocus()) {
                    return@post
                }
                // An unhandled first key-down with modifiers is tried once more as a shortcut.
                if (!dispatchKeyEvent(copy) && isLive() && hasWindowFocus() && hasFocus()) {
                    if (copy.action == KeyEvent.ACTION_DOWN && !copy.hasNoModifiers() &&
                        copy.repeatCount == 0
                    ) {
                        dispatchKeyShortcutEvent(copy)
                    }
                }
            }
            return false
        }

        /**
         * Checks fixed key codes first, then exact Ctrl or Ctrl+Shift combinations, then whether
         * the key produces a character. Tab is excluded even though it produces one, and
         * Ctrl+Alt+V only counts if it yields a character.
         */
        fun isTextInputKey(event: KeyEvent): Boolean {
            when (event.keyCode) {
                KeyEvent.KEYCODE_TAB -> return false

                KeyEvent.KEYCODE_FORWARD_DEL,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DEL,
                KeyEvent.KEYCODE_INSERT,
                KeyEvent.KEYCODE_CUT,
                KeyEvent.KEYCODE_COPY,
                KeyEvent.KEYCODE_PASTE -> return true

                KeyEvent.KEYCODE_PAGE_UP,
                KeyEvent.KEYCODE_PAGE_DOWN,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_MOVE_HOME,
                KeyEvent.KEYCODE_MOVE_END -> return false
            }
            val ctrlOnly = event.hasModifiers(KeyEvent.META_CTRL_ON)
            val ctrlShift = event.hasModifiers(KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON)
            when (event.keyCode) {
                KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_X -> if (ctrlOnly) return true
                KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_Z -> if (ctrlOnly || ctrlShift) return true
            }
            // An ACTION_MULTIPLE event with KEYCODE_UNKNOWN and characters carries a text string
            // and also counts as text input.
            return event.unicodeChar != 0 || event.action == KeyEvent.ACTION_MULTIPLE &&
                event.keyCode == KeyEvent.KEYCODE_UNKNOWN && event.characters != null
        }

        override fun setComposingRegion(start: Int, end: Int): Boolean =
            invokeOnMappedRange(start, end) { mappedStart, mappedEnd ->
                super.setComposingRegion(mappedStart, mappedEnd)
            }

        override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean =
            runComposingGuarded { super.setComposingText(text, newCursorPosition) }

        override fun setSelection(start: Int, end: Int): Boolean =
            isLive() && super.setSelection(start, end)

        /**
         * Keeps updatingFromInput set while composing text changes, so notifications and pending
         * content wait for the composition to end.
         */
        fun runComposingGuarded(operation: () -> Boolean): Boolean {
            if (!isLive()) return false
            this@ChatComposerEditText.text ?: return false
            updatingFromInput = true
            return try {
                operation()
            } finally {
                updatingFromInput = false
            }
        }

        /**
         * Normalizes the requested range with the controller before passing it on.
         */
        fun invokeOnMappedRange(
            start: Int,
            end: Int,
            operation: (Int, Int) -> Boolean
        ): Boolean {
            if (!isLive()) return false
            this@ChatComposerEditText.text ?: return false
            val range = ChatComposerEditingController(segments, maxLength)
                .normalizeRange(start, end)
            return operation(range.start, range.endExclusive)
        }

        /**
         * Ends the composition, then applies held content and notifies the listener.
         */
        override fun finishComposingText(): Boolean {
            if (!isLive()) return false
            this@ChatComposerEditText.text ?: return false
            val result = super.finishComposingText()
            pendingSnapshot = null
            applyPendingContent()
            if (usesUiContent) onContentChanged?.invoke(segments, contentRevision)
            return result
        }

        /**
         * Also false while the view is disabled, so every gated call is refused then.
         */
        fun isLive(): Boolean =
            !closed && creationRevision == revision && isEnabled
    }

    /**
     * Adds the live check to commitContent.
     */
    @RequiresApi(25)
    open inner class Api25ComposerInputConnection(
        wrapped: InputConnection,
        creationRevision: Long
    ) : ComposerInputConnection(wrapped, creationRevision) {
        override fun commitContent(
            inputContentInfo: InputContentInfo,
            flags: Int,
            opts: Bundle?
        ): Boolean = isLive() && super.commitContent(inputContentInfo, flags, opts)
    }

    /**
     * Adds the live check to spell check and to setImeConsumesInput.
     */
    @RequiresApi(31)
    open inner class Api31ComposerInputConnection(
        wrapped: InputConnection,
        creationRevision: Long
    ) : Api25ComposerInputConnection(wrapped, creationRevision) {
        override fun performSpellCheck(): Boolean =
            isLive() && super.performSpellCheck()

        override fun setImeConsumesInput(imeConsumesInput: Boolean): Boolean =
            isLive() && super.setImeConsumesInput(imeConsumesInput)
    }

    /**
     * Routes the overloads with a TextAttribute through the same guards as the plain versions.
     */
    @RequiresApi(33)
    open inner class Api33ComposerInputConnection(
        wrapped: InputConnection,
        creationRevision: Long
    ) : Api31ComposerInputConnection(wrapped, creationRevision) {
        override fun commitText(
            text: CharSequence,
            newCursorPosition: Int,
            textAttribute: TextAttribute?
        ): Boolean =
            runCommitGuarded { super.commitText(text, newCursorPosition, textAttribute) }

        override fun requestCursorUpdates(
            cursorUpdateMode: Int,
            cursorUpdateFilter: Int
        ): Boolean = isLive() && super.requestCursorUpdates(cursorUpdateMode, cursorUpdateFilter)

        override fun setComposingRegion(
            start: Int,
            end: Int,
            textAttribute: TextAttribute?
        ): Boolean =
            invokeOnMappedRange(start, end) { mappedStart, mappedEnd ->
                super.setComposingRegion(mappedStart, mappedEnd, textAttribute)
            }

        override fun setComposingText(
            text: CharSequence,
            newCursorPosition: Int,
            textAttribute: TextAttribute?
        ): Boolean =
            runComposingGuarded { super.setComposingText(text, newCursorPosition, textAttribute) }
    }

    /**
     * Guards handwriting gestures and replaceText like the other edits.
     */
    @RequiresApi(34)
    inner class Api34ComposerInputConnection(
        wrapped: InputConnection,
        creationRevision: Long
    ) : Api33ComposerInputConnection(wrapped, creationRevision) {
        override fun performHandwritingGesture(
            gesture: HandwritingGesture,
            executor: Executor?,
            consumer: IntConsumer?
        ) {
            // A refused gesture still reports a fixed result code to the consumer, on the executor
            // when one is given.
            if (!isLive()) {
                if (consumer != null) {
                    val completion = Runnable { consumer.accept(4) }
                    if (executor == null) completion.run() else executor.execute(completion)
                }
                return
            }
            super.performHandwritingGesture(gesture, executor, consumer)
        }

        override fun previewHandwritingGesture(
            gesture: PreviewableHandwritingGesture,
            cancellationSignal: CancellationSignal?
        ): Boolean = isLive() && super.previewHandwritingGesture(gesture, cancellationSignal)

        override fun replaceText(
            start: Int,
            end: Int,
            text: CharSequence,
            newCursorPosition: Int,
            textAttribute: TextAttribute?
        ): Boolean =
            runCommitGuarded { super.replaceText(start, end, text, newCursorPosition, textAttribute) }
    }

    /**
     * Every editable the view creates; its replace enforces the lock, reference ranges and
     * maxLength for edits not made with applyingEdit.
     */
    inner class ReferenceEditable(source: CharSequence) : SpannableStringBuilder(source) {
        override fun replace(
            refStart: Int,
            refEnd: Int,
            referenceText: CharSequence,
            start: Int,
            end: Int
        ): SpannableStringBuilder {
            // While locked, user edits are dropped; internal and preview edits still go through.
            if (userEditingLocked && !applyingEdit && !applyingPreview) return this
            if (applyingEdit) {
                return super.replace(refStart, refEnd, referenceText, start, end)
            }

            // The controller replays the edit on the segments to work out how much of the incoming
            // text fits.
            val controller = ChatComposerEditingController(this.toSegments(), maxLength)
            val oldRange = controller.normalizeRange(refStart, refEnd)
            val incoming = SpannableStringBuilder(referenceText, start, end).toSegments()
            controller.replaceRange(refStart, refEnd, incoming)
            // oldDisplayLength is the text left after removing the normalized old range; available
            // is what the controller's new total adds on top of it.
            val oldDisplayLength = length - (oldRange.endExclusive - oldRange.start)
            val available = controller.getSegments().sumOf { it.text.length } - oldDisplayLength
            val insertedLength = incoming.sumOf { it.text.length }
            if (insertedLength > available) onInputLimitReached?.invoke()
            if (!applyingEdit) recordUndoSnapshotFor()
            // Only the first available characters of the source slice are inserted, over the
            // normalized range.
            val truncatedEnd = start + available
            return super.replace(oldRange.start, oldRange.endExclusive, referenceText, start, truncatedEnd)
        }
    }

    /**
     * Equality covers content and selection, which is how consecutive duplicates are detected.
     */
    data class Snapshot(
        val content: List<ChatComposerSegment>,
        val start: Int,
        val end: Int
    )

    /**
     * compositionBaseline is null when the content arrived outside a composition.
     */
    data class PendingContent(
        val content: List<ChatComposerSegment>,
        val revision: Long,
        val compositionBaseline: List<ChatComposerSegment>?
    )

}
