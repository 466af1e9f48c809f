/*
 * Shows a modal dialog with a title, a single text field, an error line and two buttons, then
 * hands the typed text to a caller's handler before it closes. The Builder gathers text, colors,
 * actions and an enable rule; build wraps it, and show inflates the layout, wires the buttons and
 * a text watcher, and creates and shows the AlertDialog. Each edit hides the error and re-runs
 * canConfirm, which sets the confirm button's state. Confirm passes the text to the SubmitHandler
 * and waits for its callback. Dismiss, cancel and a successful submit share the dismissed flag, so
 * closing happens once and the instance cannot be shown again.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import cn.dalrinia.mobile.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.DialogLayoutCompat

/**
 * Built only through Builder.build, which passes the builder whose settings show and the click
 * paths read.
 */
class QWInputAlertView private constructor(
    private val builder: Builder
) {
    /**
     * The handler may answer later; the answer is posted back onto the input view. If onResult is
     * never called, submitting stays true and confirm stays disabled.
     */
    fun interface SubmitHandler {
        fun submit(text: String, onResult: (CharSequence?) -> Unit)
    }

    private companion object {
        /**
         * Alpha for the confirm button whenever canConfirm is false; enabled means full opacity.
         */
        const val DISABLED_ALPHA = 0.4f
    }

    /**
     * Set during show and reset by the dismiss listener, so isShowing reports false once the
     * dialog closes.
     */
    private var dialog: AlertDialog? = null
    /**
     * The view fields stay null until show and are nulled again by clearReferences, so a late
     * callback finds nothing to update.
     */
    private var input: EditText? = null
    private var errorView: TextView? = null
    private var confirmButton: MaterialButton? = null
    private var textWatcher: TextWatcher? = null
    /**
     * True while the handler owns the current text, which keeps confirm disabled and blocks a
     * second submit.
     */
    private var submitting = false
    /**
     * Once true, show returns without doing anything, and cancel, dismiss and late submit results
     * are ignored.
     */
    private var dismissed = false

    fun show(): QWInputAlertView {
        // Guards against showing twice or reopening after the dialog has closed.
        if (dialog != null || dismissed) return this
        val root = LayoutInflater.from(builder.context)
            .inflate(R.layout.view_qw_input_alert_dialog, null, false) as FrameLayout
        val surfaceHost = root.findViewById<FrameLayout>(R.id.qw_input_dialog_shadow_host)
        val titleView = root.findViewById<TextView>(R.id.qw_input_dialog_title)
        val inputView = root.findViewById<EditText>(R.id.qw_input_dialog_field)
        val errorTextView = root.findViewById<TextView>(R.id.qw_input_dialog_error)
        val actionsView = root.findViewById<LinearLayout>(R.id.qw_input_dialog_actions)
        // The root fills the dialog window and acts as the mask behind the surface.
        root.setBackgroundColor(builder.maskColor)
        DialogLayoutCompat.applySurfaceShadow(builder.context, surfaceHost, builder.surfaceColor)
        AlertViewContentLayout.applyTextAppearance(titleView, R.style.TextAppearance_QW_Alert_Title)
        AlertViewContentLayout.applyTextAppearance(inputView, R.style.TextAppearance_DalriNia_Large)
        AlertViewContentLayout.applyTextAppearance(errorTextView, R.style.TextAppearance_DalriNia_Small)
        titleView.text = builder.title
        titleView.setTextColor(builder.titleColor)
        inputView.hint = builder.hint
        inputView.setText(builder.initialValue)
        errorTextView.setTextColor(builder.errorColor)

        val cancelButton = createButton(builder.cancelAction)
        val confirmButtonView = createButton(builder.confirmAction)
        confirmButton = confirmButtonView
        // Both buttons get weight 1, so they share the row equally; only the confirm button gets a
        // leading margin as the gap.
        actionsView.addView(cancelButton, createButtonParams(withMargin = false))
        actionsView.addView(confirmButtonView, createButtonParams(withMargin = true))
        cancelButton.setOnClickListener { cancel() }
        confirmButtonView.setOnClickListener { submit() }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears an old server error, since it no longer matches the text.
                errorTextView.visibility = android.view.View.GONE
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) = Unit
        }
        inputView.addTextChangedListener(watcher)
        textWatcher = watcher
        input = inputView
        errorView = errorTextView
        // Sets the first state from the initial text: with the default rule, an empty initial
        // value gives a disabled confirm at 0.4 alpha.
        updateConfirmButton()

        val currentDialog = MaterialAlertDialogBuilder(builder.context).apply {
            setView(root)
        }.create()
        dialog = currentDialog
        currentDialog.setCancelable(builder.cancelable)
        // Outside touches are turned off on the dialog; instead, a click that reaches the root
        // mask view cancels, but only when cancelable.
        currentDialog.setCanceledOnTouchOutside(false)
        root.setOnClickListener {
            if (builder.cancelable) cancel()
        }
        // Back and other system cancels go through cancel, so cancelAction runs; the dismissed
        // guard stops it running twice.
        currentDialog.setOnCancelListener { cancel() }
        currentDialog.setOnDismissListener {
            clearReferences()
            // Clears the field only if it still points to this dialog, so an old listener cannot
            // wipe a newer one.
            if (dialog === currentDialog) {
                dialog = null
            }
        }
        // Window setup is split around show(): prepareWindow runs before it, while the shown
        // layout and soft input mode are applied after it.
        DialogLayoutCompat.prepareWindow(currentDialog)
        currentDialog.show()
        DialogLayoutCompat.applyShownLayout(builder.context, currentDialog, root, surfaceHost)
        applyAdjustResize(currentDialog)
        // Posted so focus and the keyboard request run after the first layout; the check skips
        // this if the dialog closed in between.
        inputView.post {
            if (!dismissed && dialog?.isShowing == true) {
                inputView.requestFocus()
                inputView.selectAll()
                val imm = builder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        return this
    }

    fun dismiss() {
        if (dismissed) return
        dismissed = true
        dialog?.dismiss()
        clearReferences()
    }

    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    /**
     * Returns quietly if show has not run or references were cleared. A double tap on confirm does
     * nothing the second time, because submitting is already true and canConfirm fails.
     */
    private fun submit() {
        val inputView = input ?: return
        val value = inputView.text?.toString() ?: return
        if (!canConfirm(value)) return
        submitting = true
        updateConfirmButton()
        // A null result closes the dialog; any other result is shown as an error.
        builder.submitHandler.submit(value) { errorMessage: CharSequence? ->
            inputView.post {
                // A result that arrives after cancel or dismiss is dropped.
                if (dismissed) return@post
                if (errorMessage == null) {
                    // Success closes without running cancelAction, unlike cancel, and sets
                    // dismissed first so the dismiss listener path and later clicks do nothing.
                    dismissed = true
                    dialog?.dismiss()
                    clearReferences()
                    return@post
                }
                // On an error the text can be changed or sent again: submitting is reset and the
                // rule is re-checked.
                submitting = false
                errorView?.apply {
                    text = errorMessage
                    visibility = android.view.View.VISIBLE
                }
                updateConfirmButton()
                input?.requestFocus()
            }
        }
    }

    /**
     * Closes the dialog and clears references before calling cancelAction, so the action runs with
     * the dialog already gone.
     */
    private fun cancel() {
        if (dismissed) return
        dismissed = true
        dialog?.dismiss()
        clearReferences()
        builder.cancelAction.performAction()
    }

    private fun updateConfirmButton() {
        val button = confirmButton ?: return
        // With no input view this checks the empty string, but that case already returned because
        // the button reference is null.
        val enabled = canConfirm(input?.text?.toString().orEmpty())
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    private fun canConfirm(text: String): Boolean {
        // Confirm needs three things: no submit pending, the confirm action enabled, and the
        // caller's rule accepting the text.
        return !submitting && builder.confirmAction.enabled && builder.confirmationEnabledWhen(text)
    }

    private fun clearReferences() {
        // The watcher is removed before input is nulled, since removal needs the view.
        textWatcher?.let { watcher ->
            input?.removeTextChangedListener(watcher)
        }
        textWatcher = null
        input = null
        errorView = null
        confirmButton = null
    }

    private fun createButton(action: QWAlertAction): MaterialButton {
        return MaterialButton(builder.context).apply {
            id = View.generateViewId()
            // The action id is stored as the view tag, so the button can be matched to its action.
            tag = action.id
            text = action.label
            AlertViewContentLayout.applyTextAppearance(this, R.style.TextAppearance_QW_Alert_Button)
            setTextColor(action.resolveTextColor())
            gravity = Gravity.CENTER
            isAllCaps = false
            insetTop = 0
            insetBottom = 0
            minHeight = getDimensionPx(R.dimen.qw_dialog_button_height)
            setSingleLine(false)
            // Long labels wrap onto more lines instead of being cut off.
            maxLines = Integer.MAX_VALUE
            ellipsize = null
            setPadding(
                getDimensionPx(R.dimen.qw_dialog_button_horizontal_padding),
                getDimensionPx(R.dimen.qw_dialog_button_vertical_padding),
                getDimensionPx(R.dimen.qw_dialog_button_horizontal_padding),
                getDimensionPx(R.dimen.qw_dialog_button_vertical_padding)
            )
            stateListAnimator = null
            backgroundTintList = ColorStateList.valueOf(action.resolveFillColor())
            cornerRadius = getDimensionPx(R.dimen.qw_dialog_button_corner_radius)
        }
    }

    private fun createButtonParams(withMargin: Boolean): LinearLayout.LayoutParams {
        // Zero width with weight 1 lets the row split its width by weight.
        return LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        ).apply {
            if (withMargin) {
                marginStart = getDimensionPx(R.dimen.qw_dialog_horizontal_button_spacing)
            }
        }
    }

    @ColorInt
    private fun QWAlertAction.resolveFillColor(): Int {
        // An explicit fillColor on the action wins; otherwise PRIMARY actions use the confirm fill
        // and all others use the cancel fill.
        return fillColor ?: if (emphasis == QWAlertAction.Emphasis.PRIMARY) {
            builder.context.getColor(R.color.qw_dialog_confirm_fill)
        } else {
            builder.context.getColor(R.color.qw_dialog_cancel_fill)
        }
    }

    @ColorInt
    private fun QWAlertAction.resolveTextColor(): Int {
        // Text color follows the same rule: the explicit value first, then a fallback chosen by
        // emphasis.
        return textColor ?: if (emphasis == QWAlertAction.Emphasis.PRIMARY) {
            builder.context.getColor(R.color.qw_dialog_confirm_text)
        } else {
            builder.context.getColor(R.color.qw_text_primary)
        }
    }

    private fun getDimensionPx(resId: Int): Int {
        return builder.context.resources.getDimensionPixelSize(resId)
    }

    private fun applyAdjustResize(currentDialog: AlertDialog) {
        val window = currentDialog.window ?: return
        // Asks for the keyboard to be visible and for the window to resize above it, so the field
        // and buttons stay reachable.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    /**
     * Colors and default actions are resolved from the context when the builder is created, so the
     * with methods only overwrite values.
     */
    class Builder(
        val context: Context,
        val submitHandler: SubmitHandler
    ) {
        var title: CharSequence = ""
        var hint: CharSequence = ""
        var initialValue: String = ""
        /**
         * The default rule rejects blank text: "  " keeps confirm disabled, while "a" enables it.
         */
        var confirmationEnabledWhen: (String) -> Boolean = { it.isNotBlank() }
        var cancelable = true
        @ColorInt var surfaceColor: Int = resolveColor(R.color.qw_dialog_surface)
        @ColorInt var titleColor: Int = resolveColor(R.color.qw_text_primary)
        @ColorInt var errorColor: Int = resolveColor(R.color.qw_status_error)
        @ColorInt var maskColor: Int = resolveColor(R.color.qw_dialog_mask)

        /**
         * The default cancel and confirm actions are enabled and do nothing when performed;
         * cancelAction runs from cancel, and confirm's work is done by the SubmitHandler.
         */
        var cancelAction = QWAlertAction.createSecondary(
            "cancel",
            context.getText(R.string.common_cancel),
            true,
            QWAlertAction.DismissBehavior.DISMISS,
            { }
        )
        var confirmAction = QWAlertAction.createPrimary(
            "confirm",
            context.getText(R.string.common_confirm),
            true,
            QWAlertAction.DismissBehavior.KEEP_OPEN,
            { }
        )

        fun resolveColor(colorRes: Int): Int {
            return context.getColor(colorRes)
        }

        /**
         * Each with method returns the same builder, so calls can be chained before build.
         */
        fun withTitle(title: CharSequence): Builder = apply { this.title = title }

        fun withHint(hint: CharSequence): Builder = apply { this.hint = hint }

        fun withText(text: String): Builder = apply { initialValue = text }

        fun withCancelAction(action: QWAlertAction): Builder = apply { cancelAction = action }

        fun withConfirmAction(action: QWAlertAction): Builder = apply { confirmAction = action }

        fun withConfirmationEnabledWhen(predicate: (String) -> Boolean): Builder = apply {
            confirmationEnabledWhen = predicate
        }

        fun withCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun withSurfaceColor(@ColorInt color: Int): Builder = apply { surfaceColor = color }

        fun withTitleColor(@ColorInt color: Int): Builder = apply { titleColor = color }

        fun withErrorColor(@ColorInt color: Int): Builder = apply { errorColor = color }

        fun withMaskColor(@ColorInt color: Int): Builder = apply { maskColor = color }

        fun build(): QWInputAlertView = QWInputAlertView(this)
    }
}
