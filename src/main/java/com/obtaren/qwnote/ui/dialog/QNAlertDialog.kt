/*
 * Shows an alert dialog that can have an icon, title, message, custom view, checkbox and up to two
 * buttons. Builder gathers these settings, and create() packs them into a QNAlertDialogConfig for
 * the private constructor. When the dialog is created, onCreate inflates the layout and
 * bindContent shows or hides each section. The top margin of each section depends on which
 * sections sit above it. bindActions then wires the negative and positive buttons and stores them
 * in fields, which getButton reads. Tapping either button calls its listener and then dismisses
 * the dialog.
 */
package com.obtaren.qwnote.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.obtaren.qwnote.ui.R
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.widget.QNCheckBox

/**
 * The constructor is private, so instances come only from Builder.create(), which also copies the
 * cancelable flag onto the dialog.
 */
class QNAlertDialog private constructor(
    context: Context,
    private val config: QNAlertDialogConfig,
) : QNDialog(context) {

    /**
     * Each setter returns this builder through apply, and a later call replaces the value from an
     * earlier one. The resource overloads resolve their text at once with context.getText, so only
     * CharSequence values are stored.
     */
    class Builder(private val context: Context) {
        private var iconRes: Int? = null
        /**
         * This color is used only together with iconRes; create() drops it when no icon is set.
         */
        private var iconColorRes: Int? = null
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var customView: android.view.View? = null
        private var checkBox: QNAlertDialogCheckBox? = null
        private var positiveAction: QNAlertDialogAction? = null
        private var negativeAction: QNAlertDialogAction? = null
        private var cancelable = true

        fun setIcon(@DrawableRes iconRes: Int) = apply {
            this.iconRes = iconRes
        }

        fun setIconColor(@ColorRes colorRes: Int) = apply {
            iconColorRes = colorRes
        }

        fun setTitle(@StringRes titleRes: Int) = apply {
            title = context.getText(titleRes)
        }

        fun setTitle(title: CharSequence?) = apply {
            this.title = title
        }

        fun setMessage(@StringRes messageRes: Int) = apply {
            message = context.getText(messageRes)
        }

        fun setMessage(message: CharSequence?) = apply {
            this.message = message
        }

        fun setView(view: android.view.View) = apply {
            customView = view
        }

        /**
         * Only one checkbox is held, so a second call replaces the first.
         */
        fun setCheckBox(
            text: CharSequence,
            checked: Boolean = false,
            listener: CompoundButton.OnCheckedChangeListener? = null,
        ) = apply {
            checkBox = QNAlertDialogCheckBox(text, checked, listener)
        }

        fun setCheckBox(
            @StringRes textRes: Int,
            checked: Boolean = false,
            listener: CompoundButton.OnCheckedChangeListener? = null,
        ) = setCheckBox(context.getText(textRes), checked, listener)

        fun setPositiveButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener? = null,
        ) = apply {
            positiveAction = QNAlertDialogAction(text, listener)
        }

        fun setPositiveButton(
            @StringRes textRes: Int,
            listener: DialogInterface.OnClickListener? = null,
        ) = setPositiveButton(context.getText(textRes), listener)

        /**
         * Uses the shared OK string; setDefaultNegativeButton below does the same with the shared
         * cancel string.
         */
        fun setDefaultPositiveButton(
            listener: DialogInterface.OnClickListener? = null,
        ) = setPositiveButton(R.string.qwennote_common_ok, listener)

        fun setNegativeButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener? = null,
        ) = apply {
            negativeAction = QNAlertDialogAction(text, listener)
        }

        fun setNegativeButton(
            @StringRes textRes: Int,
            listener: DialogInterface.OnClickListener? = null,
        ) = setNegativeButton(context.getText(textRes), listener)

        fun setDefaultNegativeButton(
            listener: DialogInterface.OnClickListener? = null,
        ) = setNegativeButton(R.string.qwennote_common_cancel, listener)

        /**
         * This writes the same positiveAction slot as setPositiveButton, so whichever is called
         * last wins. The fatal flag later picks the fatal background and text color in
         * bindActions.
         */
        fun setFatalPositiveButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener? = null,
        ) = apply {
            positiveAction = QNAlertDialogAction(text, listener, fatal = true)
        }

        fun setFatalPositiveButton(
            @StringRes textRes: Int,
            listener: DialogInterface.OnClickListener? = null,
        ) = setFatalPositiveButton(context.getText(textRes), listener)

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        /**
         * Snapshots the builder's current values, so setters called after create() do not change
         * this dialog.
         */
        fun create(): QNAlertDialog {
            // No icon config is made without iconRes, even if iconColorRes was set.
            val icon = iconRes?.let { QNAlertDialogIcon(it, iconColorRes) }
            val config = QNAlertDialogConfig(
                icon = icon,
                title = title,
                message = message,
                customView = customView,
                checkBox = checkBox,
                positiveAction = positiveAction,
                negativeAction = negativeAction,
                cancelable = cancelable,
            )
            // One flag controls both cancelling by the back action and cancelling by a touch
            // outside the dialog.
            return QNAlertDialog(context, config).apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
            }
        }

        fun show(): QNAlertDialog {
            return create().also { it.show() }
        }
    }

    /**
     * These stay null until onCreate runs bindActions, so getButton returns null before the dialog
     * has been created.
     */
    private var positiveButton: AppCompatButton? = null
    private var negativeButton: AppCompatButton? = null

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(context)
        // The root is passed only so the inflated top view gets FrameLayout layout params. Because
        // attachToRoot is false, the view is not added to the root and can be set as the content
        // view.
        val view = LayoutInflater.from(context).inflate(R.layout.qwennote_alert_dialog, root, false)
        setContentView(view)
        bindContent(view)
    }

    /**
     * Any other value, such as BUTTON_NEUTRAL, returns null, as does any call made before
     * onCreate.
     */
    fun getButton(which: Int): Button? = when (which) {
        DialogInterface.BUTTON_NEGATIVE -> negativeButton
        DialogInterface.BUTTON_POSITIVE -> positiveButton
        else -> null
    }

    private fun bindContent(view: android.view.View) {
        val titleContainer = view.findViewById<LinearLayout>(R.id.qwennote_alert_dialog_title_container)
        val icon = view.findViewById<QNIconView>(R.id.qwennote_alert_dialog_icon)
        val titleView = view.findViewById<AppCompatTextView>(R.id.qwennote_alert_dialog_title)
        val messageView = view.findViewById<AppCompatTextView>(R.id.qwennote_alert_dialog_message)
        val customViewContainer = view.findViewById<FrameLayout>(R.id.qwennote_alert_dialog_custom)
        val checkBoxContainer = view.findViewById<LinearLayout>(R.id.qwennote_alert_dialog_checkbox_row)
        val checkBox = view.findViewById<QNCheckBox>(R.id.qwennote_alert_dialog_checkbox)
        val checkBoxText = view.findViewById<AppCompatTextView>(R.id.qwennote_alert_dialog_checkbox_text)
        val content = view.findViewById<LinearLayout>(R.id.qwennote_alert_dialog_content)
        val scroll = view.findViewById<NestedScrollView>(R.id.qwennote_alert_dialog_scroll)

        // An empty string counts as absent, the same as null.
        val hasTitle = !config.title.isNullOrEmpty()
        val hasMessage = !config.message.isNullOrEmpty()

        titleContainer.isVisible = hasTitle
        // The icon lives inside the title row, so it shows only when there is a title. An icon
        // with an empty title shows neither.
        icon.isVisible = hasTitle && config.icon != null
        config.icon?.let { iconConfig ->
            icon.setIconResource(iconConfig.drawableRes)
            // With no color resource the tint is null, and null is what gets passed to
            // setIconColor.
            val tint = iconConfig.colorRes?.let { colorRes ->
                ColorStateList.valueOf(context.getColor(colorRes))
            }
            icon.setIconColor(tint)
        }

        // getDimension already returns pixels, so the size is applied in PX units to keep it from
        // being scaled a second time.
        titleView.setTextSize(
            android.util.TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.qwennote_alert_dialog_title_text_size),
        )
        messageView.setTextSize(
            android.util.TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.qwennote_alert_dialog_body_text_size),
        )

        bindText(titleView, config.title, hasTitle)
        bindText(messageView, config.message, hasMessage)
        // The margin is set even when the message is hidden. With a title it is the title gap;
        // without one it is the content top padding.
        updateTopMargin(
            messageView,
            if (hasTitle) R.dimen.qwennote_alert_dialog_title_message_gap else R.dimen.qwennote_alert_dialog_content_top_padding,
        )

        config.customView?.let { customView ->
            customViewContainer.isVisible = true
            // When nothing sits above the custom view, 0 is passed, and updateTopMargin treats 0
            // as no margin rather than as a resource id.
            val topSpacing = if (!hasTitle && !hasMessage) {
                0
            } else {
                R.dimen.qwennote_alert_dialog_title_message_gap
            }
            updateTopMargin(customViewContainer, topSpacing)
            customViewContainer.addView(
                customView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                ),
            )
        }

        config.checkBox?.let { checkboxConfig ->
            checkBoxContainer.isVisible = true
            // The checkbox gets its own margin when any section sits above it. Otherwise it gets
            // the content top padding, the same value the message uses when there is no title.
            val topSpacing = if (hasTitle || hasMessage || config.customView != null) {
                R.dimen.qwennote_alert_dialog_checkbox_top_margin
            } else {
                R.dimen.qwennote_alert_dialog_content_top_padding
            }
            updateTopMargin(checkBoxContainer, topSpacing)
            checkBoxText.text = checkboxConfig.text
            checkBoxText.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.qwennote_alert_dialog_body_text_size),
            )
            checkBox.isChecked = checkboxConfig.checked
            // The listener is attached after the initial state is set, so setting that state does
            // not call it.
            checkBox.setOnCheckedChangeListener(checkboxConfig.listener)
            // Tapping anywhere on the row toggles the box through isChecked, so the listener fires
            // as it would for a direct tap.
            checkBoxContainer.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
        }

        // The scroll area is hidden only when there is no title, message, custom view or checkbox.
        val hasText = hasTitle || hasMessage || config.customView != null || config.checkBox != null
        val hasActions = config.positiveAction != null || config.negativeAction != null
        scroll.isVisible = hasText

        // Bottom padding is added only when there is content but no buttons. With buttons, or with
        // no content at all, the bottom padding is 0.
        content.setPadding(
            0,
            0,
            0,
            if (hasText && !hasActions) dimensionPixelSize(R.dimen.qwennote_alert_dialog_content_bottom_padding) else 0,
        )

        bindActions(view, hasActions)
    }

    private fun bindText(view: TextView, text: CharSequence?, visible: Boolean) {
        view.isVisible = visible
        if (visible) {
            view.text = text
        }
    }

    private fun bindActions(view: android.view.View, visible: Boolean) {
        val actions = view.findViewById<LinearLayout>(R.id.qwennote_alert_dialog_actions)
        actions.isVisible = visible
        positiveButton = view.findViewById(R.id.qwennote_alert_dialog_positive)
        negativeButton = view.findViewById(R.id.qwennote_alert_dialog_negative)

        // The negative button is bound before the positive one, and applyActionSpacing runs after
        // both because it reads the visibility each bindAction sets.
        bindAction(
            button = negativeButton,
            action = config.negativeAction,
            dialogButton = DialogInterface.BUTTON_NEGATIVE,
            buttonBackground = R.drawable.qwennote_dialog_secondary_button_background,
            textColorRes = R.color.qwennote_common_level1_base_color,
        )
        bindAction(
            button = positiveButton,
            action = config.positiveAction,
            dialogButton = DialogInterface.BUTTON_POSITIVE,
            buttonBackground = if (config.positiveAction?.fatal == true) {
                R.drawable.qwennote_fatal_button_background
            } else {
                R.drawable.qwennote_dialog_primary_button_background
            },
            textColorRes = if (config.positiveAction?.fatal == true) {
                R.color.qwennote_fatal_button_text_color
            } else {
                R.color.qwennote_primary_button_text_color
            },
        )
        applyActionSpacing()
    }

    /**
     * If the button view is missing, nothing happens. A null action hides the button and returns
     * before any text or click listener is set.
     */
    private fun bindAction(
        button: AppCompatButton?,
        action: QNAlertDialogAction?,
        dialogButton: Int,
        @DrawableRes buttonBackground: Int,
        @ColorRes textColorRes: Int,
    ) {
        button ?: return
        button.isVisible = action != null
        action ?: return
        button.text = action.text
        // Clearing the tint list lets the drawable set below appear without a tint over it.
        button.backgroundTintList = null
        button.setBackgroundResource(buttonBackground)
        button.setTextColor(context.getColor(textColorRes))
        button.setTextSize(
            android.util.TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.qwennote_primary_button_text_size),
        )
        // The listener receives this dialog and the DialogInterface button constant, and the
        // dialog is dismissed after it returns, whether or not a listener was given.
        button.setOnClickListener {
            action.listener?.onClick(this, dialogButton)
            dismiss()
        }
    }

    /**
     * Each button takes half the gap, and only when the other button is visible. Example: an
     * action gap of 16px gives the negative button an 8px end margin and the positive button an
     * 8px start margin, 16px in total. With one button visible, its margin is 0.
     */
    private fun applyActionSpacing() {
        val gap = dimensionPixelSize(R.dimen.qwennote_alert_dialog_action_gap) / 2
        negativeButton?.let { button ->
            val params = button.layoutParams as? LinearLayout.LayoutParams
            params?.marginEnd = if (positiveButton?.isVisible == true) gap else 0
            button.layoutParams = params
        }
        positiveButton?.let { button ->
            val params = button.layoutParams as? LinearLayout.LayoutParams
            params?.marginStart = if (negativeButton?.isVisible == true) gap else 0
            button.layoutParams = params
        }
    }

    /**
     * A dimenRes of 0 means a zero margin. The view's layout params must be MarginLayoutParams or
     * the cast throws.
     */
    private fun updateTopMargin(view: android.view.View, dimenRes: Int) {
        val margin = if (dimenRes == 0) 0 else dimensionPixelSize(dimenRes)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = margin
        view.layoutParams = params
    }

    /**
     * getDimensionPixelSize converts the dimension to a whole number of pixels.
     */
    private fun dimensionPixelSize(dimenRes: Int): Int {
        return context.resources.getDimensionPixelSize(dimenRes)
    }
}
