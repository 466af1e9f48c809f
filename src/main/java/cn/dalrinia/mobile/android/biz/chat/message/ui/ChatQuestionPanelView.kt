package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState

/**
 * The panel a pending question shows at the end of the timeline: the current page's header and
 * title, its options (ChatQuestionOptionView, one per option) and the custom answer
 * (ChatQuestionCustomOptionView, when the page takes one), then back / skip / dismiss and the
 * primary next-or-submit button. It keeps no answer of its own: every tap and edit goes to the
 * [Listener] with the question's tool call id, and the next [render] shows what the session made
 * of it (options in flight show their toggled state until then).
 */
class ChatQuestionPanelView(context: Context) : LinearLayout(context) {

    /**
     * The panel's events, one for each question action (ChatQuestionIntent.Action): chosen =
     * Confirm (next / submit), skipped = Skip, dismissed = Dismiss, answer pair changed =
     * SetCustomText, answer pair submitted = ToggleOption, cleared = Cancel, edited = Back,
     * submitted = Retry.
     */
    interface Listener {
        fun onOptionChosen(turnId: String)
        fun onOptionSkipped(turnId: String)
        fun onOptionDismissed(turnId: String)
        fun onAnswerPairChanged(turnId: String, selected: String)
        fun onAnswerPairSubmitted(turnId: String, selected: String)
        fun onOptionCleared(turnId: String)
        fun onOptionEdited(turnId: String)
        fun onOptionSubmitted(turnId: String)
    }

    /** The conversation screen's name for the panel's listener. */
    interface QuestionPanelCallback : Listener

    private var listener: Listener? = null
    private var maxPanelHeight = 0
    private var lastQuestionKey: String? = null

    private val titleView = TextView(context).apply { textSize = 15f }
    private val headerView = TextView(context).apply { textSize = 13f }
    private val optionsView = LinearLayout(context).apply { orientation = VERTICAL }
    private val customView = ChatQuestionCustomOptionView(context)
    private val statusView = TextView(context).apply { textSize = 13f }
    private val backButton = Button(context).apply { setText(R.string.chat_question_back) }
    private val skipButton = Button(context).apply { setText(R.string.chat_question_skip) }
    private val dismissButton = Button(context).apply { setText(R.string.chat_question_dismiss) }
    private val primaryButton = Button(context)

    init {
        orientation = VERTICAL
        addView(headerView)
        addView(titleView)
        addView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                addView(optionsView)
                addView(customView)
            })
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(statusView)
        addView(LinearLayout(context).apply {
            gravity = Gravity.END
            addView(dismissButton)
            addView(backButton)
            addView(skipButton)
            addView(primaryButton)
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Shows [state]'s question at its draft's current page. Without a draft, or while the draft is
     * being submitted or a command for the whole question is pending, nothing can be tapped.
     */
    fun render(state: ChatUiState.PendingQuestion) {
        val question = state.question
        val id = question.toolCallId
        val draft = state.draft
        val pageIndex = draft?.currentPageIndex ?: 0
        val page = question.pages.getOrNull(pageIndex)
        val pageDraft = draft?.pages?.getOrNull(pageIndex)
        val enabled = draft != null && !draft.isSubmitting && !state.globalCommandPending
        val multiple = page?.mode is ChatUserQuestion.Mode.Multiple
        headerView.text = page?.header.orEmpty()
        headerView.visibility = if (page?.header.isNullOrEmpty()) GONE else VISIBLE
        titleView.text = if (question.pages.size > 1) {
            context.getString(R.string.chat_question_page_title, page?.title.orEmpty(), pageIndex + 1, question.pages.size)
        } else {
            page?.title.orEmpty()
        }
        val options = page?.options.orEmpty()
        while (optionsView.childCount > options.size) optionsView.removeViewAt(optionsView.childCount - 1)
        while (optionsView.childCount < options.size) optionsView.addView(ChatQuestionOptionView(context))
        val chosen = pageDraft?.selectedOptionKeys.orEmpty()
        options.forEachIndexed { index, option ->
            // An option in flight shows the toggle the session has not confirmed yet.
            val selected = (option.key in chosen) != (option.key in state.pendingOptionKeys)
            (optionsView.getChildAt(index) as ChatQuestionOptionView).bind(option, index, multiple, selected, enabled) { key ->
                listener?.onAnswerPairSubmitted(id, key)
            }
        }
        customView.visibility = if (page?.allowsCustomInput == true) VISIBLE else GONE
        if (page?.allowsCustomInput == true) {
            // Another question or page starts the custom text's edit history over; a rolled-back
            // edit (a new rollback sequence) does too.
            val key = question.itemId + "#" + pageIndex
            val text = pageDraft?.customText.orEmpty()
            customView.bind(
                options.size,
                text,
                text,
                pageDraft?.customSelected == true,
                enabled,
                enabled,
                key != lastQuestionKey,
                state.customTextRollbackSequence,
                { customView.focusAndShowKeyboard() },
                { value -> listener?.onAnswerPairChanged(id, value) },
            )
            lastQuestionKey = key
        }
        statusView.visibility = if (draft?.isSubmitting == true) VISIBLE else GONE
        statusView.setText(R.string.chat_question_submitting)
        backButton.visibility = if (draft?.canGoPrevious == true) VISIBLE else GONE
        primaryButton.setText(
            if (draft?.primaryAction == ChatUserQuestion.PrimaryAction.SUBMIT) R.string.chat_question_submit else R.string.chat_question_next,
        )
        primaryButton.isEnabled = enabled && draft?.primaryAction != ChatUserQuestion.PrimaryAction.DISABLED
        backButton.isEnabled = enabled
        skipButton.isEnabled = enabled
        dismissButton.isEnabled = draft != null && !state.globalCommandPending
        primaryButton.setOnClickListener { listener?.onOptionChosen(id) }
        backButton.setOnClickListener { listener?.onOptionEdited(id) }
        skipButton.setOnClickListener { listener?.onOptionSkipped(id) }
        dismissButton.setOnClickListener { listener?.onOptionDismissed(id) }
    }

    /** Caps the panel's height at [maxHeight] px (0 = no cap); true when the cap changed. */
    fun updateMaxHeight(maxHeight: Int): Boolean {
        if (maxHeight == maxPanelHeight) return false
        maxPanelHeight = maxHeight
        requestLayout()
        return true
    }

    /** The height left above the keyboard: the panel is capped at it. */
    fun updateAvailableHeight(height: Int) {
        updateMaxHeight(height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = if (maxPanelHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxPanelHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, spec)
    }
}
