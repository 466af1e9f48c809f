/*
 * Shows a temporary dialog holding a full-size editor, a collapse button and a send button, and
 * mirrors the composer's content into it. show() loads content while programmaticUpdate is set,
 * then configures and opens the dialog. bindState() later re-syncs content, hint and enabled state
 * the same way. User edits go back to the listener by one of two paths: onContentChanged for
 * segment content, or onTextChanged for plain text when the editor is not in usesUiContent mode.
 * Every exit path funnels through collapse(), which reports onCollapsed at most once per instance,
 * and dialog dismissal then reports onDismissed with the cursor position.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.input.EditorDragTouchBinder
import kotlin.math.roundToInt
import unnamed.ColorStateListLoader
import unnamed.CompactSheetDialog
import unnamed.PressFeedback
import unnamed.SheetDialogHelper

/**
 * 展开态编辑 sheet。
 *
 * 边界：
 * - 只负责 composer 展开编辑的临时 dialog。
 * - editor 内容双向同步通过 listener 回到 composer 控制器，sheet 自身不直接写主输入框。
 */
internal class ChatComposerExpandedEditorSheet(
    context: Context,
    inputFilter: InputFilter,
    private val listener: SheetListener,
) {
    private val root: FrameLayout = FrameLayout(context)
    private val editText = ChatComposerEditText(context)
    private val collapseButton: FrameLayout = FrameLayout(context)
    private val collapseIcon: AppCompatImageView = AppCompatImageView(context)
    val sendButton: FrameLayout = FrameLayout(context)
    val sendIcon: QWIcon = QWIcon(context)
    private val dialog: CompactSheetDialog = CompactSheetDialog(context, root, R.style.Theme_DalriNia_CompactSheetEdgeToEdge)
    /**
     * True while show() or bindState() write content. Both change callbacks skip reporting during
     * that time, so the listener never receives its own write back.
     */
    private var programmaticUpdate = false
    /**
     * Set by the first collapse(). Later calls return early, so onCollapsed fires at most once per
     * instance, even though dismiss(), onBeforeInputDetached and the dismiss listener all call
     * collapse(). Nothing here resets it.
     */
    private var dismissed = false
    /**
     * Set only by the collapse button and forwarded to onDismissed. A dismissal by outside touch
     * or a direct dismiss() call leaves it false.
     */
    private var dismissedByUser = false

    val contentView: View
        get() = root

    val isShowing: Boolean
        get() = dialog.isShowing

    init {
        editText.onInputLimitReached = listener::onInputLimitReached
        // Hands the editor back through collapse() before its input is detached.
        editText.onBeforeInputDetached = { collapse() }
        editText.setOnContentChanged { segments, revision ->
            // 程序写入内容时不回传，避免回环。
            if (!programmaticUpdate) {
                listener.onContentChanged(segments, revision)
            }
        }

        root.addView(
            editText,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ).apply {
                // The vertical margins keep the text clear of the buttons: 16dp margin plus a 36dp
                // button is 52dp, which fits inside the 64dp top margin and the 68dp bottom
                // margin.
                marginStart = dpToPx(EDITOR_HORIZONTAL_MARGIN)
                marginEnd = dpToPx(EDITOR_HORIZONTAL_MARGIN)
                topMargin = dpToPx(EDITOR_TOP_MARGIN)
                bottomMargin = dpToPx(EDITOR_BOTTOM_MARGIN)
            },
        )

        editText.apply {
            background = null
            gravity = Gravity.TOP or Gravity.START
            includeFontPadding = false
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            isVerticalScrollBarEnabled = true
            setPadding(0, 0, 0, 0)
            setTextAppearance(R.style.TextAppearance_DalriNia_Body)
            // Replaces any existing filters with only the supplied one.
            filters = arrayOf(inputFilter)
            addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    // In usesUiContent mode, changes are reported through setOnContentChanged
                    // instead, so this path only serves plain text.
                    if (programmaticUpdate || usesUiContent) return
                    listener.onTextChanged(s.toString())
                }
            })
        }
        EditorDragTouchBinder.install(editText)

        collapseIcon.apply {
            setImageResource(R.drawable.qw_chat_composer_collapse)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        collapseButton.apply {
            isClickable = true
            isFocusable = true
            contentDescription = context.getString(R.string.compose_input_collapse)
            addView(
                collapseIcon,
                FrameLayout.LayoutParams(dpToPx(ICON_SIZE), dpToPx(ICON_SIZE), Gravity.CENTER),
            )
            setOnClickListener {
                // The flag is set before dismiss(), so the dismiss listener reports this close as
                // user-initiated.
                dismissedByUser = true
                dismiss()
            }
            PressFeedback.attachPressEffect(this, collapseIcon)
        }
        root.addView(
            collapseButton,
            FrameLayout.LayoutParams(
                dpToPx(BUTTON_SIZE),
                dpToPx(BUTTON_SIZE),
                Gravity.TOP or Gravity.END,
            ).apply {
                topMargin = dpToPx(MARGIN_MEDIUM)
                marginEnd = dpToPx(MARGIN_MEDIUM)
            },
        )

        sendIcon.apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // An 8dp padding on every side of the 36dp button area leaves 20dp for the drawable.
            setPadding(dpToPx(MARGIN_SMALL), dpToPx(MARGIN_SMALL), dpToPx(MARGIN_SMALL), dpToPx(MARGIN_SMALL))
        }
        sendButton.apply {
            isClickable = true
            isFocusable = true
            addView(
                sendIcon,
                FrameLayout.LayoutParams(dpToPx(BUTTON_SIZE), dpToPx(BUTTON_SIZE), Gravity.CENTER),
            )
            setOnClickListener { listener.onSendClicked() }
        }
        root.addView(
            sendButton,
            FrameLayout.LayoutParams(
                dpToPx(BUTTON_SIZE),
                dpToPx(BUTTON_SIZE),
                Gravity.BOTTOM or Gravity.END,
            ).apply {
                bottomMargin = dpToPx(MARGIN_MEDIUM)
                marginEnd = dpToPx(MARGIN_MEDIUM)
            },
        )
        applyTheme()
    }

    /**
     * Does nothing when the dialog is not showing. Because collapse() runs before
     * dialog.dismiss(), onCollapsed precedes onDismissed, and the listener's own collapse() call
     * then returns early.
     */
    fun dismiss() {
        if (!dialog.isShowing) {
            return
        }
        // collapse 是幂等出口，保证主输入框只恢复一次。
        collapse()
        dialog.dismiss()
    }

    private fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel, for example 16dp at density 2.75 gives 44px.
        return (dp * root.resources.displayMetrics.density).roundToInt()
    }

    private fun collapse() {
        if (dismissed) return
        dismissed = true
        // Resets the input connection before the listener takes over the editor.
        editText.resetInputConnection()
        listener.onCollapsed(this, editText)
    }

    fun bindState(
        content: String,
        contentSegments: List<ChatComposerSegment>?,
        sessionId: String,
        revision: Long,
        hint: CharSequence?,
        enabled: Boolean,
    ) {
        programmaticUpdate = true
        applyContent(content, contentSegments, sessionId, revision)
        programmaticUpdate = false
        // TextUtils.equals treats two nulls as equal, so the hint is reassigned only when its text
        // actually differs.
        if (!android.text.TextUtils.equals(editText.hint, hint)) {
            editText.hint = hint
        }
        editText.isEnabled = enabled
    }

    private fun applyContent(
        content: String,
        contentSegments: List<ChatComposerSegment>?,
        sessionId: String,
        revision: Long,
    ) {
        // Plain path: with no segments and the editor not in usesUiContent mode, text is rewritten
        // only when it differs, and the cursor moves to the end. Otherwise plain content is
        // wrapped as a single TextSegment and applied with sessionId and revision.
        if (contentSegments == null && !editText.usesUiContent) {
            if (editText.text.toString() != content) {
                editText.setTextSilently(content)
                editText.setSelection(editText.length())
            }
            return
        }
        editText.setContent(
            segments = contentSegments ?: listOf(ChatComposerSegment.TextSegment(content)),
            key = sessionId,
            revision = revision,
        )
    }

    fun applyTheme() {
        val root = this.root
        // Rebuilds the card background only when one is already set.
        if (root.background != null) {
            root.background = SheetDialogHelper.createCardDrawable(root)
        }
        editText.setTextColor(root.context.getColor(R.color.qw_text_primary))
        editText.setHintTextColor(root.context.getColor(R.color.qw_text_tertiary))
        collapseIcon.imageTintList = ColorStateListLoader.getColorStateList(root.context, R.color.qw_text_secondary)
    }

    fun show(
        content: String,
        selection: Int,
        contentSegments: List<ChatComposerSegment>?,
        sessionId: String,
        revision: Long,
        hint: CharSequence?,
        enabled: Boolean,
        historySource: ChatComposerEditText?,
    ) {
        programmaticUpdate = true
        applyContent(content, contentSegments, sessionId, revision)
        // Clamps to the new length, for example 50 becomes 12 for a 12-character text, and -3
        // becomes 0.
        editText.setSelection(selection.coerceIn(0, editText.length()))
        // Runs after the content is applied and while the flag is still set, so copying editing
        // state triggers no listener callbacks.
        historySource?.copyEditingStateTo(editText)
        programmaticUpdate = false
        editText.hint = hint
        editText.isEnabled = enabled
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(true)
        // 按键事件交给 ChatPadKeyboard 统一处理。
        dialog.setOnKeyListener { _, _, event ->
            ChatPadKeyboard.handleKeyEvent(root = root, event = event, returnFocusAfterIme = true)
        }
        // Opens the soft keyboard with the dialog and resizes the window around it.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog.setOnShowListener {
            // Sizing happens once the dialog is shown, using the raw SHEET_WIDTH and SHEET_HEIGHT
            // values.
            SheetDialogHelper.setupCenteredSheet(dialog, root, SHEET_WIDTH, SHEET_HEIGHT)
            editText.requestFocus()
        }
        dialog.setOnDismissListener {
            // dismiss 时把编辑器内容交回 composer。
            collapse()
            // selectionEnd can be negative with no selection, so it is reported as at least 0.
            listener.onDismissed(this@ChatComposerExpandedEditorSheet, editText.selectionEnd.coerceAtLeast(0), dismissedByUser)
        }
        // Focus is requested both before show() and again in the show listener.
        editText.requestFocus()
        dialog.show()
    }

    interface SheetListener {
        fun onContentChanged(segments: List<ChatComposerSegment>, revision: Long)
        fun onTextChanged(text: String)
        fun onSendClicked()
        fun onInputLimitReached()
        fun onCollapsed(sheet: ChatComposerExpandedEditorSheet, editText: ChatComposerEditText)
        fun onDismissed(sheet: ChatComposerExpandedEditorSheet, selection: Int, dismissedByUser: Boolean)
    }

    /**
     * All values except the sheet size are in dp and go through dpToPx.
     */
    private companion object {
        const val SHEET_WIDTH = 540
        const val SHEET_HEIGHT = 620
        const val EDITOR_HORIZONTAL_MARGIN = 24
        const val EDITOR_TOP_MARGIN = 64
        const val EDITOR_BOTTOM_MARGIN = 68
        const val BUTTON_SIZE = 36
        const val ICON_SIZE = 20
        const val MARGIN_SMALL = 8
        const val MARGIN_MEDIUM = 16
    }
}
