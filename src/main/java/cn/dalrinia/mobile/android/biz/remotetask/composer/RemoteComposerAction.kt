/*
 * A framed composer action that shows either a text label or a design icon, with a loading spinner
 * centered on top of it. bind stores the RemoteControl state and handler, sets visibility, enabled
 * state and the spoken text, then runs applyAppearance to pick colors and background. setIconSize
 * switches between the ButtonStyles look and the color-token look and reapplies the last bound
 * state. Presses run the handler only when the last bound state is visible, enabled and not busy.
 */
package cn.dalrinia.mobile.android.biz.remotetask.composer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.biz.chat.ui.installAttachmentPressFeedback
import unnamed.ButtonStyles
import unnamed.RemoteControl
import unnamed.ViewDimens

class RemoteComposerAction @JvmOverloads constructor(
    context: Context,
    assetName: QWDesignAsset?,
    private val inverted: Boolean,
) : FrameLayout(context) {
    private val label = TextView(context)
    private val icon = QWIcon(context)
    private val loadingIndicator = QWLoadingIndicator(context)
    private var onPress: (() -> Unit)? = null
    private var uiState: RemoteControl? = null
    private var designAsset: QWDesignAsset? = assetName
    private var styled: Boolean = false

    init {
        // The action stays hidden until bind supplies a state whose visible flag is set.
        isVisible = false
        minimumWidth = ViewDimens.dpToPx(this,36)
        isClickable = true; isFocusable = true; foreground = ViewDimens.roundedForeground(this,24)
        // Without an asset the action shows a text label, otherwise an icon.
        if (designAsset == null) {
            val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            label.textSize = 15f
            label.typeface = typeface
            label.includeFontPadding = false
            label.gravity = Gravity.CENTER
            // The label is capped at 80dp on a single line and cut off at the end, so a long label
            // cannot widen the action.
            label.maxWidth = ViewDimens.dpToPx(label,80)
            label.isSingleLine = true
            label.ellipsize = TextUtils.TruncateAt.END
            // The child views are hidden from accessibility because the frame's
            // contentDescription, set in bind, speaks for them.
            label.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setPadding(ViewDimens.dpToPx(this,12),0,ViewDimens.dpToPx(this,12),0)
            addView(label, LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,Gravity.CENTER))
        } else {
            icon.designAsset = designAsset!!
            icon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(icon, LayoutParams(ViewDimens.dpToPx(this,20),ViewDimens.dpToPx(this,20),Gravity.CENTER))
        }
        loadingIndicator.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        loadingIndicator.isVisible = false
        // The spinner is added last, so it draws above the label or icon. A busy state fades those
        // to zero alpha instead of removing them, which keeps the frame's size steady.
        addView(loadingIndicator, LayoutParams(ViewDimens.dpToPx(this,24),ViewDimens.dpToPx(this,24),Gravity.CENTER))
        ViewDimens.applyViewDefaults(this)
        // The press is checked against the last bound state rather than isEnabled alone, so a
        // click before any bind does nothing.
        setOnClickListener {
            val state = uiState
            if (state != null && state.visible && state.enabled && !state.busy) onPress?.invoke()
        }
    }

    fun bind(state: RemoteControl, assetName: QWDesignAsset? = null, handler: () -> Unit) {
        uiState = state
        onPress = handler
        // A null asset keeps the current icon. The icon view is part of the layout only if the
        // constructor received an asset.
        if (assetName != null) {
            designAsset = assetName
            icon.designAsset = assetName
        }
        isVisible = state.visible
        // Busy also counts as disabled, so the colors in applyAppearance treat a busy action like
        // a disabled one.
        isEnabled = state.enabled && !state.busy
        // Empty parts are dropped. For example, label "Send" with an empty reason gives "Send",
        // and two non-empty parts are joined with a newline.
        contentDescription = listOf(
            state.label,
            state.disabledReason,
        ).filter(String::isNotEmpty).joinToString("\n")
        label.text = state.label
        applyAppearance(state)
    }

    private fun applyAppearance(state: RemoteControl) {
        val tintColor: Int
        if (styled) {
            // The stop style applies only when the action is inverted and its current asset is the
            // stop icon.
            val isStop = inverted && designAsset == QWDesignAsset.QW_ICON_STOP
            tintColor = ButtonStyles.getButtonTextColor(context,isStop,inverted)
            label.setTextColor(tintColor)
            icon.imageTintList = ColorStateList.valueOf(tintColor)
            label.alpha = if (state.busy) 0f else 1f
            icon.alpha = if (state.busy) 0f else 1f
            loadingIndicator.setTint(tintColor)
            loadingIndicator.isVisible = state.busy
            // The action is dimmed to 40% only when it is disabled and not busy. A busy action
            // shows its spinner at full alpha.
            alpha = if (!isEnabled && !state.busy) 0.4f else 1f
            ButtonStyles.applyButtonBackground(this,isStop,inverted)
        } else {
            alpha = 1f
            // Because isEnabled already includes busy, a busy action takes the disabled label
            // color here.
            val colorToken = when {
                inverted && isEnabled -> R.color.qwdt_color_labels_inverted_primary_bg
                isEnabled -> R.color.qwdt_color_labels_base_primary
                else -> R.color.qwdt_color_labels_base_disabled
            }
            tintColor = context.getColor(colorToken)
            label.setTextColor(tintColor)
            icon.imageTintList = ColorStateList.valueOf(tintColor)
            label.alpha = if (state.busy) 0f else 1f
            icon.alpha = if (state.busy) 0f else 1f
            loadingIndicator.setTint(tintColor)
            loadingIndicator.isVisible = state.busy
            // Only inverted actions get a rounded fill with a radius of 24; any other action has
            // its background cleared.
            background = if (inverted) {
                ViewDimens.roundedBackground(this,
                    if (isEnabled) R.color.qwdt_color_controls_core_button_normal
                    else R.color.qwdt_color_controls_core_button_disabled,
                    24,
                )
            } else null
        }
    }

    fun useCloudAttachmentPressFeedback() {
        // Removes the rounded foreground so the installed press feedback is the only visual
        // response. Its accept callback uses the same gate as the click listener.
        foreground = null
        installAttachmentPressFeedback(this, icon, onAccepted = {
            val state = uiState
            if (state != null && state.visible && state.enabled && !state.busy) onPress?.invoke()
        })
    }

    /**
     * With the default arguments, calling this switches to the ButtonStyles look at 20dp.
     */
    fun setIconSize(isStyled: Boolean = true, sizeDp: Int = 20) {
        styled = isStyled
        // The existing params are reused when the icon has them, otherwise new ones are made.
        // Either way, the width and height are overwritten below with the requested size.
        icon.layoutParams = ((icon.layoutParams as? LayoutParams)
            ?: LayoutParams(ViewDimens.dpToPx(this,sizeDp),ViewDimens.dpToPx(this,sizeDp),Gravity.CENTER)).apply {
            val sz = ViewDimens.dpToPx(this@RemoteComposerAction,sizeDp)
            width = sz; height = sz
        }
        // The look is reapplied only after a bind; before that, the new style takes effect at the
        // first bind.
        uiState?.let(::applyAppearance)
    }
}
