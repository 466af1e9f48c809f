/*
 * The composer view inflates its layout, wires the editor's text, content and length-limit
 * callbacks, and turns button presses into calls on its Listener. The bind method copies chat
 * state into the controls, and refreshEditorState then works out the send/stop icon, the send
 * button's enabled state and the voice button from composerAction, the draft content and the voice
 * snapshot. For voice input, captureDraft hands out the text, caret and draftRevisionCounter, and
 * applyDraftSnapshot writes a result back only when its revision is not older than that counter.
 * setTextSilently raises isSuppressingText around its own writes, and dispatchDraftChanged drops
 * draft reports while it is set.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentPhase
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import unnamed.AttachmentItem
import unnamed.ChatComposerDefaults
import unnamed.ChatVoiceInputSnapshot

/**
 * The chat composer: the draft editor, the attachment strip, the plus menu, the model chip and the
 * send / stop / voice controls. It reports the user's actions to its [Listener]; the conversation
 * screen binds the chat state into it with [bind].
 */
class ChatComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** What the composer reports; the conversation screen implements it. */
    interface Listener {
        fun onUrisPicked(uris: List<Uri>)
        fun onAttachmentSourcePicked(source: ChatAttachmentSource)
        fun onFeatureSelected(destination: ChatComposerFeatureDestination)
        fun onTextChanged(text: String)
        fun onDraftChanged(segments: List<ChatComposerSegment>, revision: Long)
        fun onSend()
        fun onStop()
        fun onVoiceStartRequested()
        fun onVoiceStopRequested()
        fun onAttachmentSelected(attachmentId: String)
        fun onRetryAttachment(attachmentId: String)
        fun onRemoveAttachment(attachmentId: String)
        /**
         * showAttachmentMenu calls this with a height of 0, both when its sheet opens and when an
         * action closes it.
         */
        fun onMenuVisibilityChanged(visible: Boolean, heightPx: Int)
        fun onMenuDismissed()
        fun onFocusChanged(focused: Boolean)
        fun onModelPickerRequested()
    }

    /**
     * The visible draft handed to voice input: its text, caret and revision. A voice result
     * committed over it carries [voiceStartedAt], one past the visible revision, so it wins over
     * the draft it was started from.
     */
    data class VoiceDraft(val text: String, val cursorUtf16: Int, val revision: Long) {
        /**
         * With a visible revision of 7 this is 8, and applyDraftSnapshot accepts 8 as long as
         * draftRevisionCounter has not passed 8.
         */
        val voiceStartedAt: Long get() = revision + 1
    }

    /**
     * Only this class writes it, through setListener, and every control reports through whatever
     * listener is set at the moment of the press.
     */
    var listener: Listener? = null
        private set

    internal val editText: ChatComposerEditText
    /**
     * Returns the same editor as editText under another name.
     */
    internal val inputTextView: ChatComposerEditText get() = editText
    internal val attachmentsScroll: HorizontalScrollView
    private val attachmentsRow: LinearLayout
    private val quoteBar: ChatComposerQuoteBarView
    private val plusButton: ImageView
    private val modelChip: TextView
    private val voiceButton: ImageView
    private val sendButton: ImageView

    /**
     * When false, showAttachmentMenu returns at once, without reporting anything.
     */
    var attachmentMenuAvailable = true
    /**
     * bind clears it when attachment selection is off or the limit is reached; showAttachmentMenu
     * then opens no sheet.
     */
    var plusMenuEnabled = true
    var attachmentsLocked = false
    /**
     * True only while setTextSilently writes into the editor; dispatchDraftChanged reads it.
     */
    var isSuppressingText = false

    /** The expanded editor while it is open; the inline draft is not reported meanwhile. */
    internal var identityEditor: ChatComposerExpandedEditorSheet? = null
    /**
     * applyComposerReset adds one, applyDraftSnapshot replaces it with an accepted revision, and
     * captureDraft hands out its current value.
     */
    var draftRevisionCounter = 0L
    /**
     * Holds the last text written by setTextSilently.
     */
    var draftText = ""

    private var voiceAvailable = false
    private var voiceSnapshot: ChatVoiceInputSnapshot? = null
    /**
     * Only consulted while voice input is active; there it decides whether send stays enabled.
     */
    private var voiceDecision = ChatComposerSubmissionDecision.ALLOWED
    private var composerAction = ChatUiState.ComposerAction.SEND
    private var composerEnabled = true
    /**
     * The ids from the last renderAttachments; hasDraft counts the draft as present whenever this
     * is non-empty.
     */
    private var attachmentIds: List<String> = emptyList()
    private var defaultHint: CharSequence? = null
    private var plusMenu: ComposerPlusMenuSheet? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_chat_composer, this, true)
        quoteBar = findViewById(R.id.chat_composer_quote_bar)
        attachmentsScroll = findViewById(R.id.chat_composer_attachments)
        attachmentsRow = findViewById(R.id.chat_composer_attachment_row)
        editText = findViewById(R.id.chat_composer_input)
        plusButton = findViewById(R.id.chat_composer_plus)
        modelChip = findViewById(R.id.chat_composer_model)
        voiceButton = findViewById(R.id.chat_composer_voice)
        sendButton = findViewById(R.id.chat_composer_send)
        // The layout's hint is kept so that showSuggestion(null) can put it back after a
        // suggestion replaced it.
        defaultHint = editText.hint
        quoteBar.hide()
        editText.addTextChangedListener(DraftTextWatcher(editText, this))
        editText.setOnContentChanged(DraftContentChangedCallback(this))
        editText.onInputLimitReached = InputLengthLimitCallback(this)
        // The state is refreshed before the focus change is reported, so the listener sees buttons
        // that already match.
        editText.setOnFocusChangeListener { _, focused ->
            refreshEditorState()
            listener?.onFocusChanged(focused)
        }
        sendButton.setOnClickListener {
            when (composerAction) {
                ChatUiState.ComposerAction.SEND -> listener?.onSend()
                ChatUiState.ComposerAction.STOP -> listener?.onStop()
                // A send or stop already in flight takes no second press.
                else -> Unit
            }
        }
        voiceButton.setOnClickListener {
            if (isVoiceActive()) listener?.onVoiceStopRequested() else listener?.onVoiceStartRequested()
        }
        plusButton.setOnClickListener { showAttachmentMenu() }
        modelChip.setOnClickListener { listener?.onModelPickerRequested() }
        // With the initial fields (SEND, no text, no attachments, voice unavailable), send starts
        // disabled at 0.4 alpha and the voice button starts gone.
        refreshEditorState()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Binds the chat state: the draft, attachments, model chip and the send/stop control. */
    fun bind(state: ChatUiState) {
        composerEnabled = state.composerEnabled
        composerAction = state.composerAction
        editText.isEnabled = state.composerEditorEnabled
        // The plus button's enabled state follows attachment selection alone, so with the limit
        // reached it can still be pressed; showAttachmentMenu then reports onMenuDismissed instead
        // of opening a sheet.
        plusMenuEnabled = state.attachmentSelectionEnabled && !state.attachmentLimitReached
        attachmentsLocked = state.attachmentLimitReached
        plusButton.isEnabled = state.attachmentSelectionEnabled
        modelChip.visibility = if (state.modelControlVisible) View.VISIBLE else View.GONE
        modelChip.isEnabled = state.modelSwitchEnabled
        modelChip.text = state.selectedMode
        // The holder's draft is what the user typed, so it is written back only when it differs
        // (a reset, a restored draft or a committed voice result).
        if (state.draft != editText.text?.toString()) setTextSilently(state.draft)
        // Must run before refreshEditorState, because hasDraft reads the attachmentIds set here.
        renderAttachments(state.attachments)
        refreshEditorState()
        // The request is posted, so focus is taken after this bind pass and only while the view is
        // attached.
        if (state.requestInputFocus) scheduleFocusRequest()
    }

    fun applyUiState(state: ChatUiState) = bind(state)

    /** Clears the draft after a send; the holder has already cleared its own. */
    fun applyComposerReset() {
        // Moves the counter past the revision any earlier captureDraft handed out.
        draftRevisionCounter += 1
        setTextSilently("")
        quoteBar.hide()
        refreshEditorState()
    }

    /** Folds the composer while a question panel or overlay takes the input. */
    fun collapse() {
        // clearInputFocus also hides the keyboard.
        clearInputFocus()
        plusMenu?.close()
        plusMenu = null
    }

    fun captureDraft(): VoiceDraft {
        // The caret is clamped into the text, so a selectionEnd of -1 (no selection) becomes 0.
        val text = editText.text?.toString().orEmpty()
        return VoiceDraft(text, editText.selectionEnd.coerceIn(0, text.length), draftRevisionCounter)
    }

    fun currentDraftSnapshot(): VoiceDraft = captureDraft()

    /** Writes a voice result into the draft unless the user has edited past its revision. */
    fun applyDraftSnapshot(text: String, cursorUtf16: Int, revision: Long) {
        // With the counter at 5, revision 5 or 6 is written and becomes the counter, while
        // revision 4 is dropped.
        if (revision < draftRevisionCounter) return
        // Unlike the write in bind, this one does not raise isSuppressingText.
        editText.setText(text)
        // The caret is clamped to the new text: cursor 12 on a 10-character result lands at 10.
        editText.setSelection(cursorUtf16.coerceIn(0, editText.length()))
        draftRevisionCounter = revision
    }

    fun updateVoiceLevel(level: Double) {
        // A level of 0.5 gives a scale of 1.15. Levels are clamped into 0..1 first, so the scale
        // always stays between 1.0 and 1.3.
        val scale = 1f + 0.3f * level.coerceIn(0.0, 1.0).toFloat()
        voiceButton.scaleX = scale
        voiceButton.scaleY = scale
    }

    fun setVoiceAvailable(available: Boolean) {
        voiceAvailable = available
        refreshEditorState()
    }

    fun applyVoiceInput(snapshot: ChatVoiceInputSnapshot?, decision: ChatComposerSubmissionDecision) {
        voiceSnapshot = snapshot
        voiceDecision = decision
        // The editor is locked while voice input owns the draft; its preview shows the text so far.
        editText.userEditingLocked = isVoiceActive()
        // A snapshot without a preview draft leaves the editor's text as it is.
        snapshot?.previewDraft?.let { preview ->
            editText.setPreviewText(preview, snapshot.previewCursorUtf16?.toInt())
        }
        // With no snapshot the button goes back to its unscaled size.
        if (snapshot == null) updateVoiceLevel(0.0)
        refreshEditorState()
    }

    fun isInputSettled(): Boolean = !isVoiceActive()

    /**
     * A draft made only of whitespace counts as empty unless an attachment is present.
     */
    fun hasDraft(): Boolean = !editText.text.isNullOrBlank() || attachmentIds.isNotEmpty()

    fun selectedQuoteCount(): UInt? {
        // Only labeled segments count as quotes; zero is reported as null rather than 0.
        val count = editText.segments.count { it is ChatComposerSegment.ChatComposerLabeledSegment }
        return if (count == 0) null else count.toUInt()
    }

    fun clearInputFocus() {
        editText.clearFocus()
        dismissKeyboard()
    }

    fun resetInputFocus(showKeyboard: Boolean) {
        editText.requestFocus()
        // Without an InputMethodManager, focus is still taken but the keyboard is left alone.
        val imm = context.getSystemService(InputMethodManager::class.java) ?: return
        if (showKeyboard) imm.showSoftInput(editText, 0) else imm.hideSoftInputFromWindow(windowToken, 0)
    }

    fun scheduleFocusRequest() {
        // The attachment check runs when the posted action runs, not when it is scheduled.
        post { if (isAttachedToWindow) resetInputFocus(true) }
    }

    fun dismissKeyboard() {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
    }

    fun onKeyboardHidden() {
        refreshComposerLayout()
    }

    fun setMaximumHeightDp(maxHeightDp: Int) {
        editText.maxHeight = (maxHeightDp * resources.displayMetrics.density).toInt()
        refreshComposerLayout()
    }

    fun setQuoteBarCloseListener(listener: (() -> Unit)?) {
        quoteBar.setOnCloseClicked {
            quoteBar.hide()
            listener?.invoke()
        }
    }

    /** Shows a recommendation as the empty editor's hint; null restores the default hint. */
    fun showSuggestion(primaryText: String?, secondaryText: String?) {
        // ("A", null) gives "A" and ("A", "B") gives "A B"; a secondary text without a primary one
        // is ignored.
        editText.hint = when {
            primaryText == null -> defaultHint
            secondaryText == null -> primaryText
            else -> "$primaryText $secondaryText"
        }
    }

    fun refreshComposerLayout() {
        requestLayout()
    }

    fun resetCaretIfEmpty(editor: android.widget.EditText) {
        if (editor.length() == 0) editor.setSelection(0)
    }

    /** Send is offered only with content; stop only while a turn runs. */
    fun refreshEditorState() {
        val hasContent = hasDraft()
        // STOPPING shows the stop icon, but the when below leaves the button disabled, so a press
        // is ignored while a stop is under way.
        val stopping = composerAction == ChatUiState.ComposerAction.STOP ||
            composerAction == ChatUiState.ComposerAction.STOPPING
        sendButton.setImageResource(if (stopping) R.drawable.qw_chat_composer_stop else R.drawable.qw_chat_composer_send)
        sendButton.isEnabled = when (composerAction) {
            // With text present but voice active and a decision other than ALLOWED, send stays
            // disabled.
            ChatUiState.ComposerAction.SEND -> composerEnabled && hasContent &&
                (!isVoiceActive() || voiceDecision == ChatComposerSubmissionDecision.ALLOWED)
            ChatUiState.ComposerAction.STOP -> true
            else -> false
        }
        // Disabled states are shown dimmed to 0.4 alpha, whatever the reason for disabling.
        sendButton.alpha = if (sendButton.isEnabled) 1f else 0.4f
        voiceButton.visibility = if (voiceAvailable) View.VISIBLE else View.GONE
        voiceButton.isSelected = isVoiceActive()
    }

    fun createTintedBackground(colorRes: Int, radiusDp: Int): Drawable = GradientDrawable().apply {
        setColor(context.getColor(colorRes))
        cornerRadius = radiusDp * resources.displayMetrics.density
    }

    private fun isVoiceActive(): Boolean = when (voiceSnapshot?.phase) {
        // No snapshot and the four finished or idle phases count as inactive; every other phase
        // counts as active.
        null, ChatVoiceInputPhase.IDLE, ChatVoiceInputPhase.COMPLETED,
        ChatVoiceInputPhase.CANCELLED, ChatVoiceInputPhase.FAILED -> false
        else -> true
    }

    private fun setTextSilently(text: String) {
        // The flag is cleared in finally, so a write that throws does not leave draft reports
        // muted.
        isSuppressingText = true
        try {
            editText.setTextSilently(text)
            editText.setSelection(editText.length())
            draftText = text
        } finally {
            isSuppressingText = false
        }
    }

    private fun renderAttachments(attachments: List<AttachmentItem>) {
        // The ids are stored before the cards are built, so hasDraft sees the new attachments even
        // if binding a card fails.
        attachmentIds = attachments.map { it.id }
        // Every card is rebuilt on each call, so each click handler captures the attachment from
        // this list.
        attachmentsRow.removeAllViews()
        attachmentsScroll.visibility = if (attachments.isEmpty()) View.GONE else View.VISIBLE
        val inflater = LayoutInflater.from(context)
        for (attachment in attachments) {
            val card = inflater.inflate(R.layout.view_chat_composer_attachment, attachmentsRow, false) as FrameLayout
            FileAttachmentCardBinder(card, this)(attachment)
            card.findViewById<TextView>(R.id.chat_composer_attachment_name).text = describeAttachment(this, attachment)
            card.background = createEditorBackgroundFor(this)
            // A failed upload is retried by a tap; any other card opens its preview.
            card.setOnClickListener {
                if (attachment.phase == ChatAttachmentPhase.FAILED) listener?.onRetryAttachment(attachment.id)
                else listener?.onAttachmentSelected(attachment.id)
            }
            card.findViewById<View>(R.id.chat_composer_attachment_remove).setOnClickListener {
                listener?.onRemoveAttachment(attachment.id)
            }
            attachmentsRow.addView(card)
        }
        // Posted, so it runs after this call returns and after the cards added above are in the
        // row.
        post(ScrollAttachmentsRunnable(true, this, 0))
    }

    private fun showAttachmentMenu() {
        if (!attachmentMenuAvailable) return
        if (!plusMenuEnabled) {
            // With the attachment limit reached the menu only explains why it stays shut.
            if (attachmentsLocked) listener?.onMenuDismissed()
            return
        }
        // The listener at the moment of opening is captured; the sheet's callback compares against
        // it.
        val openingListener = listener ?: return
        // The first commit's default menu: camera, photo and file, then expert suite, skills and connectors.
        val sheet = ComposerPlusMenuSheet(context, ChatComposerDefaults.createDefaultConfig())
        // A sheet that is already open is closed before the new one replaces it.
        plusMenu?.close()
        plusMenu = sheet
        openingListener.onMenuVisibilityChanged(true, 0)
        sheet.show { action ->
            clearEditorFocus(this)
            plusMenu = null
            openingListener.onMenuVisibilityChanged(false, 0)
            // A listener set after the menu opened, or a detached composer, takes no selection.
            if (listener !== openingListener || !isAttachedToWindow) return@show
            when (action) {
                is ChatComposerAction.ChatComposerAttachmentAction -> openingListener.onAttachmentSourcePicked(action.source)
                is ChatComposerAction.ChatComposerFeatureAction -> openingListener.onFeatureSelected(action.destination)
            }
        }
    }

    companion object {
        @JvmStatic
        fun clearEditorFocus(composer: ChatComposerView) = composer.editText.clearFocus()

        @JvmStatic
        fun createEditorBackgroundFor(composer: ChatComposerView): Drawable =
            composer.createTintedBackground(R.color.qw_bg_normal, 12)

        @JvmStatic
        fun createAttachmentBackgroundFor(composer: ChatComposerView): Drawable =
            composer.createTintedBackground(R.color.qw_bg_normal, 16)

        @JvmStatic
        fun describeAttachment(composer: ChatComposerView, attachment: AttachmentItem): String =
            attachment.label ?: attachment.displayName

        @JvmStatic
        fun dispatchDraftChanged(composer: ChatComposerView, segments: List<ChatComposerSegment>, revision: Long) {
            // Reports caused by setTextSilently's own write are dropped, so the holder is not told
            // about text it supplied.
            if (composer.isSuppressingText) return
            composer.listener?.onDraftChanged(segments, revision)
        }

        @JvmStatic
        fun getAttachmentsScroll(composer: ChatComposerView): HorizontalScrollView = composer.attachmentsScroll

        @JvmStatic
        fun getVoiceInput(composer: ChatComposerView): ChatVoiceInputSnapshot? = composer.voiceSnapshot

        @JvmStatic
        fun isWithinTouchTarget(composer: ChatComposerView, view: View, event: MotionEvent): Boolean {
            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            return bounds.contains(event.rawX.toInt(), event.rawY.toInt())
        }

        @JvmStatic
        fun showLengthLimitToast(composer: ChatComposerView) = showToastAnchoredTo(composer, composer.editText)

        @JvmStatic
        fun showToastAnchoredTo(composer: ChatComposerView, anchor: View?) {
            Toast.makeText(composer.context, R.string.chat_composer_length_limit, Toast.LENGTH_SHORT).show()
        }
    }
}
