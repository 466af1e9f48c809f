/*
 * Builds one pill-shaped button for a remote chat action, with an optional spinner, a text label
 * and an optional down chevron laid out in a row. The style picks the fill and text colours, and
 * loading or disabled state blocks clicks. The width that is not text is computed once as
 * fixedWidth. It is reused both to report the natural width through measureContentWidth and to cap
 * the label's width in onMeasure, so a parent can choose a layout before measuring.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatViewUtilsKt.createRoundedBackground
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatViewUtilsKt.createTextButton
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatViewUtilsKt.dpToPx
import unnamed.ChatRemoteActionButton

internal class QWRemoteActionControl(
    context: Context,
    private val action: ChatRemoteActionButton,
    accessibility: ChatRemoteActionAccessibility,
    onClick: () -> Unit,
) : LinearLayout(context) {
    private val labelButton: AppCompatButton = createTextButton(context, action.title, 17f)
    /**
     * Non-text width in px: 20+20 dp side padding, plus 16 dp spinner and 8 dp margin, plus 24 dp
     * chevron and 4 dp margin; a loading button with disclosure gives 40+24+28 = 92 dp.
     */
    private val fixedWidth = dpToPx(
        context,
        40f +
            (if (action.isLoading) 24f else 0f) +
            (if (action.showsDisclosure) 28f else 0f),
    )

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumHeight = dpToPx(context, 44f)
        setPadding(dpToPx(context, 20f), 0, dpToPx(context, 20f), 0)
        background = createRoundedBackground(
            context,
            if (action.style == ChatRemoteActionButtonStyle.PRIMARY) R.color.qw_core_button else R.color.qw_dialog_cancel_fill,
            24,
        )
        val textColor = context.getColor(
            if (action.style == ChatRemoteActionButtonStyle.PRIMARY) R.color.qw_on_core else R.color.qw_text_primary,
        )
        // Loading blocks clicks, but the alpha below dims only when isEnabled is false, so a
        // loading button stays fully opaque.
        val enabled = action.isEnabled && !action.isLoading
        // The label button handles taps on itself with its own listener, so both listeners need
        // the same enabled guard.
        setOnClickListener { if (enabled) onClick() }
        isEnabled = enabled
        // The container is hidden from accessibility, so the label button alone is announced, and
        // it also carries the loading state description set below.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        alpha = if (action.isEnabled) 1f else 0.45f

        if (action.isLoading) {
            val spinner = QWLoadingIndicator(context)
            spinner.setTint(textColor)
            spinner.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(spinner, LayoutParams(dpToPx(context, 16f), dpToPx(context, 16f)).apply {
                marginEnd = dpToPx(context, 8f)
            })
        }

        labelButton.setTextColor(textColor)
        labelButton.setPadding(0, dpToPx(context, 10f), 0, dpToPx(context, 10f))
        labelButton.setOnClickListener { if (enabled) onClick() }
        labelButton.isEnabled = enabled
        if (action.isLoading) androidx.core.view.ViewCompat.setStateDescription(labelButton, accessibility.loadingValue)
        addView(labelButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        if (action.showsDisclosure) {
            val chevron = QWIcon(context).apply {
                designAsset = QWDesignAsset.QW_ICON_CHEVRON_DOWN
                imageTintList = ColorStateList.valueOf(textColor)
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            addView(chevron, LayoutParams(dpToPx(context, 24f), dpToPx(context, 24f)).apply {
                marginStart = dpToPx(context, 4f)
            })
        }
    }

    fun measureContentWidth(): Int {
        // Text width is rounded up so the reported width never falls short of the drawn text.
        val text = kotlin.math.ceil(labelButton.paint.measureText(action.title).toDouble()).toInt()
        return text + fixedWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The label may use only what is left after fixedWidth, floored at 0; a 200 px spec with a
        // 92 px fixedWidth leaves 108 px for text.
        val maxContentWidth = (MeasureSpec.getSize(widthMeasureSpec) - fixedWidth).coerceAtLeast(0)
        labelButton.maxWidth = maxContentWidth
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
