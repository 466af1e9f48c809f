package cn.dalrinia.mobile.android.biz.remotetask.composer

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteAccessoryAppearance
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteComposerPrimaryAction
import unnamed.ComposerTarget
import unnamed.PlayerCallbacks2
import unnamed.RemoteComposerController
import unnamed.RemoteComposerListener
import unnamed.RemoteControl
import unnamed.ViewDimens

/**
 * The remote task composer (home's new task and a detail page's follow-up): the draft field, the attachment button
 * and the page's attachment strip above the field, the send/stop action, the target device row, the model and voice
 * controls and a message line. It renders a [ComposerTarget] and reports edits, submit/stop, the attachment button and
 * the picked target to the page's listener — the detail controller's [RemoteComposerListener] or the home
 * controller's [RemoteComposerController].
 */
class RemoteTaskComposerView(context: Context) : LinearLayout(context) {
    private val attachmentSlot = FrameLayout(context)
    private val inputView = EditText(context)
    private val attachButton = RemoteComposerAction(context, QWDesignAsset.QW_ICON_ADD, false)
    private val primaryButton = RemoteComposerAction(context, QWDesignAsset.QW_ICON_SEND_UP, true)
    private val targetRow = RemoteComposerTargetRowView(context)
    private val modelButton = RemoteComposerAction(context, QWDesignAsset.QW_ICON_MODEL_BRAIN, false)
    private val voiceButton = RemoteComposerAction(context, null, false)
    private val messageView: TextView = ViewDimens.textView(context, 12f, R.color.qw_text_secondary)

    /** The attachment menu is anchored here. */
    val attachmentAnchor: View get() = attachButton

    private var callbacks: Callbacks? = null
    private var target: ComposerTarget? = null
    private var rendering = false
    private var automaticallyFocuses = true
    private var editing = false
    private var expanded = false
    private var keyboardVisible = false
    private var onEditingChanged: (Boolean) -> Unit = {}
    private var onExpansionChanged: (Boolean) -> Unit = {}
    private var onKeyboardVisibilityChanged: (Boolean) -> Unit = {}

    /** What the view reports, whichever listener the page hands in. */
    private class Callbacks(
        val draftChanged: (String, String, Long) -> Unit,
        val submit: (String) -> Unit,
        val stop: () -> Unit,
        val addAttachment: (String) -> Unit,
        val chooseTarget: (String) -> Unit,
    )

    init {
        orientation = VERTICAL
        addView(attachmentSlot, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val inputRow =
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(attachButton, LayoutParams(ViewDimens.dp(this, 36), ViewDimens.dp(this, 36)))
                addView(inputView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(primaryButton, LayoutParams(ViewDimens.dp(this, 36), ViewDimens.dp(this, 36)))
            }
        addView(inputRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val footerRow =
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(targetRow, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(modelButton)
                addView(voiceButton)
            }
        addView(footerRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        inputView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // The rendered draft is the core's own text; only the user's edits are reported.
                    val current = target ?: return
                    if (!rendering) callbacks?.draftChanged?.invoke(current.editor.id, s?.toString().orEmpty(), current.editor.revision)
                    val nowExpanded = (inputView.lineCount > 1)
                    if (nowExpanded != expanded) {
                        expanded = nowExpanded
                        onExpansionChanged(nowExpanded)
                    }
                }
            },
        )
        inputView.setOnFocusChangeListener { _, focused ->
            if (focused != editing) {
                editing = focused
                onEditingChanged(focused)
            }
            setKeyboardVisible(focused)
        }
    }

    fun render(
        target: ComposerTarget,
        listener: RemoteComposerListener,
    ) {
        render(
            target,
            Callbacks(
                listener::onDraftChanged,
                listener::submit,
                listener::stop,
                listener::onAddAttachment,
            ) {},
        )
    }

    fun render(
        target: ComposerTarget,
        controller: RemoteComposerController,
    ) {
        render(
            target,
            Callbacks(controller::draftChanged, controller::submit, controller::stop, {}, controller::chooseTarget),
        )
    }

    private fun render(
        target: ComposerTarget,
        callbacks: Callbacks,
    ) {
        this.target = target
        this.callbacks = callbacks
        rendering = true
        try {
            inputView.hint = target.placeholder
            if (inputView.text.toString() != target.editor.text) inputView.setText(target.editor.text)
        } finally {
            rendering = false
        }
        inputView.isEnabled = target.isEditable
        if (automaticallyFocuses && target.isEditable && !inputView.hasFocus()) inputView.requestFocus()
        val editorId = target.editor.id
        attachButton.visibility = if (target.accessoryAppearance == RemoteAccessoryAppearance.hidden) GONE else VISIBLE
        attachButton.bind(
            RemoteControl("", target.accessoryAppearance != RemoteAccessoryAppearance.hidden, target.accessoryAppearance == RemoteAccessoryAppearance.enabled, false, null),
        ) { callbacks.addAttachment(editorId) }
        when (target.primary) {
            RemoteComposerPrimaryAction.send -> primaryButton.bind(target.send, QWDesignAsset.QW_ICON_SEND_UP) { callbacks.submit(editorId) }
            RemoteComposerPrimaryAction.stop -> primaryButton.bind(target.send, QWDesignAsset.QW_ICON_STOP) { callbacks.stop() }
            RemoteComposerPrimaryAction.pending -> primaryButton.bind(target.send, QWDesignAsset.QW_ICON_STOP) {}
        }
        modelButton.bind(target.model) {}
        voiceButton.bind(target.voice) {}
        targetRow.visibility = if (target.devices.isEmpty()) GONE else VISIBLE
        targetRow.bind(target, TargetPicked(callbacks.chooseTarget))
        messageView.text = target.message
        messageView.visibility = if (target.message == null) GONE else VISIBLE
    }

    /** Readies the composer for a new page: no draft focus, no open menu. */
    fun prepare() {
        hideMenu()
        inputView.clearFocus()
    }

    /** The page's attachment strip, shown above the draft field. */
    fun setAttachmentContent(view: View) {
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        attachmentSlot.removeAllViews()
        attachmentSlot.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    /** Whether render moves focus into an editable draft field. */
    fun setAutomaticallyFocuses(value: Boolean) {
        automaticallyFocuses = value
    }

    /** The target menu opens no higher than this view's bottom. */
    fun setMenuTopBoundary(view: View) {
        targetRow.menuTopBoundary = view
    }

    fun setOnEditingChanged(listener: (Boolean) -> Unit) {
        onEditingChanged = listener
    }

    fun setOnExpansionChanged(listener: (Boolean) -> Unit) {
        onExpansionChanged = listener
    }

    fun setOnKeyboardVisibilityChanged(listener: (Boolean) -> Unit) {
        onKeyboardVisibilityChanged = listener
    }

    fun hideMenu() {
        targetRow.dismissMenu()
    }

    fun dismissKeyboard() {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(inputView.windowToken, 0)
        inputView.clearFocus()
        setKeyboardVisible(false)
    }

    private fun setKeyboardVisible(visible: Boolean) {
        if (visible == keyboardVisible) return
        keyboardVisible = visible
        onKeyboardVisibilityChanged(visible)
    }

    /** The target picker hands the picked device id through onLog; the other callbacks carry nothing here. */
    private class TargetPicked(
        private val choose: (String) -> Unit,
    ) : PlayerCallbacks2 {
        override fun setDataSource(path: String) = Unit

        override fun onUpdate(json: String) = Unit

        override fun onWait() = Unit

        override fun onEvent(name: String, status: String, timestampMilli: Long) = Unit

        override fun onLog(string: String) {
            choose(string)
        }

        override fun onReady() = Unit

        override fun stop() = Unit

        override fun release() = Unit
    }
}
